package com.solmetro.gd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.autofill.AutofillValue;
import android.view.textclassifier.TextClassifier;

import androidx.appcompat.widget.AppCompatTextView;

import com.solmetro.gd.content_Impl.GDClipboardUtils;

/**
 * This class implements a wrapper for a TextView that can add an optional interception of touch events. It does this
 * by overriding {@link #onTouchEvent(MotionEvent)} and calling {@link GDDLPWidgetUtil#handleTouchEvent(MotionEvent)}.
 * The decision on whether to consume the event or to pass it down to the TextView is made by
 * {@link GDDLPWidgetUtil#handleTouchEvent(MotionEvent)}.
 */
public class GDAppCompatTextView extends AppCompatTextView {
    /**
     * Instance of the object delegated with performing most of the work necessary for this view.
     */
    private GDDLPWidgetUtil gdDLPWidgetUtil;

    public GDAppCompatTextView(Context context) {
        super(context);
        GDViewSetup();
    }

    public GDAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GDViewSetup();
    }

    public GDAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GDViewSetup();
    }

    /**
     * Sets up the {@link #gdDLPWidgetUtil} used to implement the custom interception of touch events.
     */
    private void GDViewSetup() {
        // In the layout editor setup stops here and gdDLPWidgetUtil stays null, which is why most
        // overrides check it before use.
        if (isInEditMode()) {
            return;
        }

        // The delegate installs listeners through super, so the setOnLongClickListener override
        // below does not route the listener back into gdDLPWidgetUtil.
        gdDLPWidgetUtil = new GDDLPWidgetUtil(this, new GDDLPWidgetUtil.LongClickDelegate() {
            @Override
            public void setLongClickListener(OnLongClickListener l) {
                setPrivateLongClickListenerImpl(l);
            }
        });
        // Configure DLP Filter
        GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(this);
        // Runs last, once the field is assigned. Any override reached during the superclass
        // constructor sees a null gdDLPWidgetUtil.
        gdDLPWidgetUtil.initialize();
    }

    private void setPrivateLongClickListenerImpl(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    /**
     * Call into {@link #gdDLPWidgetUtil} to perform the work necessary to implement interception of Touch events.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil != null
                ? gdDLPWidgetUtil.handleTouchEvent(event) : GDDLPWidgetUtil.EventResult.RETURN_SUPER;

        // RETURN_FALSE and RETURN_TRUE end handling here. Any other result lets the base TextView
        // process the touch.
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
        // The base view updates first, then gdDLPWidgetUtil reacts to the new visibility.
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

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super.onTextContextMenuItem is never called here. Without gdDLPWidgetUtil every menu
        // item is ignored and reported as unhandled.
        if (gdDLPWidgetUtil != null) {
            return gdDLPWidgetUtil.handleTextContextMenuItem(id);
        }
        return false;
    }

    /**
     * Disable AutoFill API
     */
    @Override
    public final int getAutofillType() {
        // These final autofill overrides give the framework no type, no value and no way to fill
        // the view, and subclasses cannot re-enable them.
        return AUTOFILL_TYPE_NONE;
    }

    @Override
    public final void autofill(AutofillValue value) {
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
        // Returns NO_OP while the secure clipboard is on. Otherwise null was set and the base view
        // supplies its default classifier.
        return super.getTextClassifier();
    }

    /**
     * Any classifier set here is replaced on the next getTextClassifier call.
     */
    @Override
    public final void setTextClassifier(TextClassifier classifier) {
        super.setTextClassifier(classifier);
    }

    @Override
    public void setTextIsSelectable(boolean selectable) {
        if (gdDLPWidgetUtil != null) {
            // A caller's true becomes false when gdDLPWidgetUtil disallows selection. The refresh
            // runs after super so it sees the new state.
            super.setTextIsSelectable(gdDLPWidgetUtil.isTextSelectionAllowed() ? selectable : false);
            gdDLPWidgetUtil.refreshTextSelection();
        } else {
            super.setTextIsSelectable(selectable);
        }
    }
}
