package com.solmetro.gd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;

import androidx.annotation.Nullable;

import com.solmetro.gd.content_Impl.GDClipboardUtils;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Text edit field that extends the material {@link TextInputEditText} to add DLP support.
 */
public class GDTextInputEditText extends TextInputEditText {

    /**
     * Each prefix is followed by the enclosing TextInputLayout's id to form a bundle key. For
     * example, a layout id of 42 gives "TextInputFieldText42" and "PasswordVisibilityToggled42".
     * Fields that share a bundle need distinct layout ids.
     */
    static private final String INPUT_FIELD_TEXT_KEY_PREFIX = "TextInputFieldText";
    static private final String VISIBILITY_TOGGLED_KEY_PREFIX = "PasswordVisibilityToggled";

    private GDDLPWidgetUtil gdDLPWidgetUtil;

    public GDTextInputEditText(Context context) {
        super(context);

        GDViewSetup();
    }

    public GDTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        GDViewSetup();
    }

    public GDTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        GDViewSetup();
    }

    private void GDViewSetup() {

        // In layout editor previews no DLP setup is done and gdDLPWidgetUtil stays null. This is
        // why most overrides below check it for null.
        if (isInEditMode()) {
            return;
        }

        // The delegate installs the helper's listener through super.setOnLongClickListener. Going
        // through this class's own override would hand the listener back to the helper instead of
        // the framework.
        gdDLPWidgetUtil = new GDDLPWidgetUtil(this, new GDDLPWidgetUtil.LongClickDelegate() {
            @Override
            public void setLongClickListener(OnLongClickListener listener) {
                setPrivateLongClickListenerImp(listener);
            }
        });
        GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(this);

        gdDLPWidgetUtil.initialize();
    }


    /**
     * Skips the overridden setOnLongClickListener, so only listeners passed by the helper reach
     * the framework.
     */
    private void setPrivateLongClickListenerImp(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
    }

    /**
     * Prevents Android autofill feature from modifying the text view.
     */
    @Override
    public final void autofill(SparseArray<AutofillValue> values) {
        //  don't allow auto fill
    }

    /**
     * Prevents Android autofill feature from modifying the text view.
     */
    @Override
    public final void autofill(AutofillValue value) {
        // don't allow auto fill
    }

    /**
     * Prevents Android autofill feature from modifying the text view.
     */
    @Override
    public final int getAutofillType() {
        // Together with the overrides around it, this reports no autofill type or value, so the
        // field neither supplies nor accepts autofill data.
        return AUTOFILL_TYPE_NONE;
    }

    /**
     * Prevents Android autofill feature from modifying the text view.
     */
    @Override
    public final AutofillValue getAutofillValue() {
        return null;
    }

    /**
     * Prevents Android IME Autofill from completing the field from previously typed values.
     *
     * @return {@link View#IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS}
     */
    @Override
    public final int getImportantForAutofill() {
        return View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS;
    }


    /**
     * Returns the text classifier attached to this TextView.
     * <p>
     * The classifier is first set to TextClassifier.NO_OP when the secure clipboard is enabled,
     * otherwise to null (the default classifier).
     * </p>
     *
     * @return the classifier returned by the super method
     */
    @Override
    public final TextClassifier getTextClassifier() {
        // The choice is redone on every call, so a change to the secure clipboard setting applies
        // the next time the classifier is read. NO_OP is used while it is enabled; null brings
        // back the default classifier.
        setTextClassifier(GDClipboardUtils.getInstance(getContext()).isGDSecureClipBoardEnabled() ?
                TextClassifier.NO_OP :
                null);

        return super.getTextClassifier();
    }

    /**
     * Returns the RTL heuristic for the text displayed.
     * <p>
     * If {@link #getLayoutDirection()} returns {@link View#LAYOUT_DIRECTION_RTL}
     * then this method returns {@link TextDirectionHeuristics#RTL}; if it returns
     * {@link View#LAYOUT_DIRECTION_LTR} then this method returns {@link TextDirectionHeuristics#LTR};
     * if it returns anything else then this method calls the super method.
     * </p>
     *
     * @return The heuristic used for determining paragraph text direction
     */
    @Override
    public TextDirectionHeuristic getTextDirectionHeuristic() {

        // Only RTL and LTR are pinned; any other direction value falls through to the super
        // method.
        int direction = getLayoutDirection();
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            // renderer decided that the display layout is RTL
            GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() set text layout to RTL\n");

            return TextDirectionHeuristics.RTL;
        }

        if (direction == View.LAYOUT_DIRECTION_LTR) {
            // renderer decided that the display layout is LTR
            GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() set text layout to LTR\n");

            return TextDirectionHeuristics.LTR;
        }

        // else, call the super method
        GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() call super method\n");
        return super.getTextDirectionHeuristic();
    }

    /**
     * Returns the {@link TextInputLayout} associated with this view.
     */
    @Nullable
    protected TextInputLayout getTextInputLayout() {

        // Search the parents until we find a TextInputLayout.
        for (ViewParent vp = getParent(); vp instanceof View; vp = vp.getParent()) {
            // The walk stops at the first parent that is not a View, returning null if no
            // TextInputLayout encloses this field.
            if (vp instanceof TextInputLayout) {
                return (TextInputLayout) vp;
            }
        }

        return null;
    }

    /**
     * Creates the input connection and lets the DLP keyboard control configure it.
     *
     * @param outAttrs Fill in with attribute information about the connection.
     * @return the configured {@link android.view.inputmethod.InputConnection}
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);

        // The connection from super is passed to the keyboard control, and whatever it returns is
        // the connection the IME gets.
        return GDDLPKeyboardControl.getInstance().configureInputConnection(ic, getContext());
    }


    /**
     * This method handles drag and drop attempts as configured by the policy.
     *
     * @param event Object sent to object for Drag and Drop attempts
     * @return the result decided by the DLP helper, or the super method's result
     */
    @Override
    public boolean onDragEvent(DragEvent event) {

        if (null != gdDLPWidgetUtil) {
            GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleDragEvent(event);

            // A result not matched here leaves the switch and reaches the super call below.
            switch (eventResult) {

                case RETURN_FALSE:
                    return false;
                case RETURN_TRUE:
                    return true;
                case RETURN_SUPER:
                    return super.onDragEvent(event);
            }

        }

        return super.onDragEvent(event);
    }

    /**
     * Passes through unchanged; autofill is blocked by the overrides above.
     */
    @Override
    public void onProvideAutofillStructure(ViewStructure structure, int flags) {
        super.onProvideAutofillStructure(structure, flags);
    }

    /**
     * Called when the selection has changed; forwards the change to the DLP helper.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (null != gdDLPWidgetUtil) {
            gdDLPWidgetUtil.handleSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * Catches the onTextContextMenuItem event to check DLP policies
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (gdDLPWidgetUtil != null) {
            // When the helper exists, its answer is final and the super menu handling is not
            // called from here. Without it, the item is reported as not handled.
            return gdDLPWidgetUtil.handleTextContextMenuItem(id);
        }

        return false;
    }

    /**
     * This method overrides the base implementation to add support for the DLP policy.
     * <p>
     * @return True if the event was handled by the view, false otherwise.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {

        GDDLPWidgetUtil.EventResult eventResult = null != gdDLPWidgetUtil ?
                gdDLPWidgetUtil.handleTouchEvent(ev) :
                GDDLPWidgetUtil.EventResult.RETURN_SUPER;

        // RETURN_SUPER and any other result fall through to the super touch handling.
        switch (eventResult) {
            case RETURN_FALSE:
                return false;
            case RETURN_TRUE:
                return true;
            case RETURN_SUPER:
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (null != gdDLPWidgetUtil) {
            gdDLPWidgetUtil.handleVisibilityChanged(changedView, visibility);
        }

    }

    /**
     * Resets the password visibility state and the text of this field.
     */
    public void resetState() {

        TextInputLayout textInputLayout = getTextInputLayout();

        // Reset visibility state if necessary
        if (!(getTransformationMethod() instanceof PasswordTransformationMethod)) {
            textInputLayout.passwordVisibilityToggleRequested(true);
        }

        // Reset text if necessary
        setText("");
    }

    /**
     * This method restores the text and password visibility state when back navigation occurs.
     */
    public void restoreState(Bundle savedState) {

        // The field must sit inside a TextInputLayout, whose id selects the bundle keys.
        TextInputLayout textInputLayout = getTextInputLayout();
        int layoutId = textInputLayout.getId();

        // restore text if necessary
        String textValue = savedState.getString(INPUT_FIELD_TEXT_KEY_PREFIX + layoutId);
        // Absent or empty saved text leaves the current text untouched.
        if (!TextUtils.isEmpty(textValue)) {
            setText(textValue);
            // Places the cursor after the last restored character.
            setSelection(textValue.length());
        }

        // restore text visibility state if necessary
        if (savedState.getBoolean(VISIBILITY_TOGGLED_KEY_PREFIX + layoutId, false)) {
            textInputLayout.passwordVisibilityToggleRequested(true);
        }

        // Both keys are removed once read, so restoring again from the same bundle changes
        // nothing.
        savedState.remove(INPUT_FIELD_TEXT_KEY_PREFIX + layoutId);
        savedState.remove(VISIBILITY_TOGGLED_KEY_PREFIX + layoutId);
    }

    /**
     * Save field specific state to the provided bundle
     *
     * @param outState the Bundle in which to store state
     */
    public void saveState(Bundle outState) {

        // Uses the same layout id keys that restoreState reads.
        int layoutId = getTextInputLayout().getId();

        // Save text field value if necessary
        String text = getText().toString();
        // Empty text is not stored, which restoreState treats as nothing to restore.
        if (!TextUtils.isEmpty(text)) {
            outState.putString(INPUT_FIELD_TEXT_KEY_PREFIX + layoutId, text);
        }

        // Save visibility state
        outState.putBoolean(VISIBILITY_TOGGLED_KEY_PREFIX + layoutId, !(getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    /**
     * This method enables or disables a specific {@link EditAction}
     * @param action edit action to be enabled/disabled per policy
     * @param enabled boolean storing enabled state
     */
    public void setEditActionEnabled(EditAction action, boolean enabled) {

        if (gdDLPWidgetUtil != null ) {

            gdDLPWidgetUtil.setEditActionEnabled(action, enabled);
        }
    }

    /**
     * Hands the long click listener to the DLP helper so that copy, cut and paste
     * menu item selections can be intercepted
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {

        // The listener is not given to super here; the helper installs its wrapper through the
        // delegate. Without the helper, the listener is dropped.
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.setLongClickListener(listener);
        }

    }

    /**
     * Set the text classifier for this TextView.
     *
     * @param textClassifier text classifier to be used
     */
    @Override
    public final void setTextClassifier(TextClassifier textClassifier) {
        // getTextClassifier overwrites whatever is set here each time it is called.
        super.setTextClassifier(textClassifier);

    }

}
