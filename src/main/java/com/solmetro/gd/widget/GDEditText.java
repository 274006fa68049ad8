package com.solmetro.gd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;
import android.widget.EditText;

import com.solmetro.gd.content_Impl.GDClipboardUtils;
import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * EditText with the same DLP delegation as GDAppCompatTextView, plus input connection filtering
 * and per-action edit control.
 */
public class GDEditText extends EditText {

    /**
     * Instance of the object delegated with performing most of the work necessary for this view.
     */
    private GDDLPWidgetUtil gdDLPWidgetUtil;

    public GDEditText(Context context) {
        super(context);
        GDViewSetup();
    }

    public GDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        GDViewSetup();
    }

    public GDEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GDViewSetup();
    }

    public GDEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        GDViewSetup();
    }

    /**
     * Pass the "configureInputConnection" call down to the DLP keyboard controller.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The base connection is built first and passed to the DLP keyboard controller. Whatever
        // it returns is what the input method receives.
        return GDDLPKeyboardControl.getInstance().configureInputConnection(super.onCreateInputConnection(editorInfo), getContext());
    }

    @Override
    public TextDirectionHeuristic getTextDirectionHeuristic()
    {
        /**
         * The text direction follows the view's layout direction.
         */

        int layoutDirection = getLayoutDirection();

        // A resolved RTL or LTR layout direction fixes the text direction regardless of the
        // characters typed. Any other value falls through to the base heuristic.
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() set text layout to RTL\n");
            return TextDirectionHeuristics.RTL;
        } else if (layoutDirection == LAYOUT_DIRECTION_LTR) {
            GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() set text layout to LTR\n");
            return TextDirectionHeuristics.LTR;
        }

        GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() call super method\n");

        return super.getTextDirectionHeuristic(); // default
    }

    /**
     * Sets up the {@link #gdDLPWidgetUtil} used to implement the custom interception of touch events.
     */
    private void GDViewSetup() {
        // In the layout editor gdDLPWidgetUtil stays null, so the methods that check it fall back
        // or do nothing.
        if (isInEditMode()) {
            return;
        }

        gdDLPWidgetUtil = new GDDLPWidgetUtil(this, new GDDLPWidgetUtil.LongClickDelegate() {
            @Override
            public void setLongClickListener(OnLongClickListener l) {
                // Goes through super, avoiding the override below that would hand the listener
                // back to gdDLPWidgetUtil.
                setPrivateLongClickListenerImp(l);
            }
        });
        // Configure DLP Filter
        GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(this);
        // Runs after the field is assigned. Overrides reached from the superclass constructor
        // still see null.
        gdDLPWidgetUtil.initialize();
    }

    private void setPrivateLongClickListenerImp(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    /**
     * Call into {@link #gdDLPWidgetUtil} to perform the work necessary to implement setEditActionEnabled.
     */
    public void setEditActionEnabled(EditAction action, boolean enabled) {
        // Ignored while gdDLPWidgetUtil is null, so the setting is not kept for later.
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.setEditActionEnabled(action, enabled);
        }
    }

    /**
     * Call into {@link #gdDLPWidgetUtil} to perform the work necessary to implement onSelectionChanged.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The base selection update completes before gdDLPWidgetUtil sees the new range.
        super.onSelectionChanged(selStart, selEnd);
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.handleSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * Call into {@link #gdDLPWidgetUtil} to perform the work necessary to implement interception of Touch events.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (gdDLPWidgetUtil == null) {
            return super.onTouchEvent(event);
        }
        GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleTouchEvent(event);

        // Only a result other than RETURN_FALSE or RETURN_TRUE reaches the base EditText touch
        // handling.
        switch (eventResult) {
            case RETURN_FALSE:
                return false;
            case RETURN_TRUE:
                return true;
            default:
                // Continue onto the super class
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Passes the listener to {@link #gdDLPWidgetUtil}, which decides how it is installed on this view.
     *
     * @param l the long click listener
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // While gdDLPWidgetUtil is null the listener is dropped, not passed to super.
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.setLongClickListener(l);
        }
    }

    /**
     * Call into {@link #gdDLPWidgetUtil} to perform the work necessary to implement onVisibilityChanged.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.handleVisibilityChanged(changedView, visibility);
        }
    }

    /**
     * Call into {@link #gdDLPWidgetUtil} to perform the work necessary to implement Drag Event operation.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        // In the layout editor every drag event goes straight to super.
        if (gdDLPWidgetUtil != null) {
            GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleDragEvent(event);
            switch (eventResult) {
                case RETURN_FALSE:
                    return false;
                case RETURN_TRUE:
                    return true;
                case RETURN_SUPER:
                default:
                    break;
            }
        }
        return super.onDragEvent(event);
    }

    /**
     * Disable Autofill API
     */
    @Override
    public final int getAutofillType() {
        // These final overrides give autofill no type, value or fill path, and subclasses cannot
        // re-enable them.
        return AUTOFILL_TYPE_NONE;
    }

    @Override
    public final void autofill(AutofillValue autofillValue) {
    }

    @Override
    public final void autofill(SparseArray<AutofillValue> values) {
    }

    @Override
    public final AutofillValue getAutofillValue() {
        return null;
    }

    /**
     * Disable getImportantForAutofill API
     */
    @Override
    public final int getImportantForAutofill() {
        // Excludes both this view and any descendants from autofill.
        return IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS;
    }

    /**
     * Use the no-op TextClassifier while the secure clipboard is enabled.
     */
    @Override
    public final TextClassifier getTextClassifier() {
        // The classifier is set again on every call, following the current secure clipboard state
        setTextClassifier(  (GDClipboardUtils.getInstance(getContext()).isGDSecureClipBoardEnabled())
                ? TextClassifier.NO_OP : null);
        // NO_OP while the secure clipboard is on. Otherwise null was set and the base view
        // supplies its default classifier.
        return super.getTextClassifier();
    }

    @Override
    public void onProvideAutofillStructure(ViewStructure structure, int flags) {
        // Only delegates. Autofill exclusion comes from getImportantForAutofill above.
        super.onProvideAutofillStructure(structure, flags);
    }

    /**
     * Handle click on menu item
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // The base menu handling is never reached. Without gdDLPWidgetUtil no menu item runs.
        if (gdDLPWidgetUtil != null) {
            return gdDLPWidgetUtil.handleTextContextMenuItem(id);
        }
        return false;
    }

    /**
     * Set android classifier by calling the original method.
     */
    @Override
    public final void setTextClassifier(TextClassifier classifier) {
        // Any classifier set here is overwritten the next time getTextClassifier is called.
        super.setTextClassifier(classifier);
    }
}
