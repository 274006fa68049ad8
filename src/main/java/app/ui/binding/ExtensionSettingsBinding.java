/*
 * Binds the extension settings screen. It covers switches and texts for sequential and
 * simultaneous calling, a RecyclerView of numbers, add-number controls, an E911 message area and a
 * main layout. bind resolves fourteen required children under a RelativeLayout root, in the same
 * order the fields are declared. It throws NullPointerException naming the first absent ID. Only
 * after every lookup succeeds does it cast the root. The root is stored twice: as getRoot's value
 * and as the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Viewbinder over extension_settings_activity.xml
 */
public final class ExtensionSettingsBinding implements ViewBinding {

    /**
     * Same object as container; getRoot returns this field.
     */
    @NonNull private final RelativeLayout root;

    /**
     * Required: bind fails if add_new_number_layout is absent from the layout.
     */
    @NonNull public final LinearLayout addNewNumberLayout;

    /** Button to add a number for sequential calling. */
    @NonNull public final Button addNumberButton;

    /**
     * The sub-text, switch and title for sequential calling come from three separate IDs, and each
     * must exist or bind throws.
     */
    @NonNull public final TextView callSequentiallySubText;

    @NonNull public final SwitchCompat callSequentiallySwitch;

    @NonNull public final TextView callSequentiallyTitle;

    /**
     * The simultaneous-calling trio mirrors the sequential one: three separate required IDs,
     * looked up in the same sub-text, switch, title order.
     */
    @NonNull public final TextView callSimultaneouslySubText;

    @NonNull public final SwitchCompat callSimultaneouslySwitch;

    @NonNull public final TextView callSimultaneouslyTitle;

    /** Drag-and-drop list of numbers. */
    @NonNull public final RecyclerView dragAndDropList;

    /**
     * Resolved from drag_number_sort_order, an ID separate from the list itself.
     */
    @NonNull public final TextView dragNumberSortOrder;

    /** E911 message layout. */
    @NonNull public final LinearLayout e911MsgLayout;

    /**
     * A TextView, while extensionNumbersLayout below comes from a separate LinearLayout ID; both
     * are required.
     */
    @NonNull public final TextView extensionNumbers;

    @NonNull public final LinearLayout extensionNumbersLayout;

    /** Main layout; its ID comes from com.solmetro.gd.resources.R. */
    @NonNull public final LinearLayout mainLayout;

    /** The root layout itself, exposed as a field. */
    @NonNull public final RelativeLayout container;

    private ExtensionSettingsBinding(
            @NonNull RelativeLayout root,
            @NonNull LinearLayout addNewNumberLayout,
            @NonNull Button addNumberButton,
            @NonNull TextView callSequentiallySubText,
            @NonNull SwitchCompat callSequentiallySwitch,
            @NonNull TextView callSequentiallyTitle,
            @NonNull TextView callSimultaneouslySubText,
            @NonNull SwitchCompat callSimultaneouslySwitch,
            @NonNull TextView callSimultaneouslyTitle,
            @NonNull RecyclerView dragAndDropList,
            @NonNull TextView dragNumberSortOrder,
            @NonNull LinearLayout e911MsgLayout,
            @NonNull TextView extensionNumbers,
            @NonNull LinearLayout extensionNumbersLayout,
            @NonNull LinearLayout mainLayout,
            @NonNull RelativeLayout container) {
        this.root = root;
        this.addNewNumberLayout = addNewNumberLayout;
        this.addNumberButton = addNumberButton;
        this.callSequentiallySubText = callSequentiallySubText;
        this.callSequentiallySwitch = callSequentiallySwitch;
        this.callSequentiallyTitle = callSequentiallyTitle;
        this.callSimultaneouslySubText = callSimultaneouslySubText;
        this.callSimultaneouslySwitch = callSimultaneouslySwitch;
        this.callSimultaneouslyTitle = callSimultaneouslyTitle;
        this.dragAndDropList = dragAndDropList;
        this.dragNumberSortOrder = dragNumberSortOrder;
        this.e911MsgLayout = e911MsgLayout;
        this.extensionNumbers = extensionNumbers;
        this.extensionNumbersLayout = extensionNumbersLayout;
        this.mainLayout = mainLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExtensionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtensionSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the inflated root reaches bind. attachToParent true requires a
        // non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.extension_settings_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtensionSettingsBinding bind(@NonNull View view) {
        int id;

        id = R.id.add_new_number_layout;
        LinearLayout addNewNumberLayout = ViewBindings.findChildViewById(view, id);
        if (addNewNumberLayout == null) throw new NullPointerException(getMissing(view, id));

        // The field name differs from the layout ID addnumber_for_sequential, so search the layout
        // for the ID, not the field name.
        id = R.id.addnumber_for_sequential;
        Button addNumberButton = ViewBindings.findChildViewById(view, id);
        if (addNumberButton == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.call_sequentially_sub_text;
        TextView callSequentiallySubText = ViewBindings.findChildViewById(view, id);
        if (callSequentiallySubText == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.call_sequentially_switch;
        SwitchCompat callSequentiallySwitch = ViewBindings.findChildViewById(view, id);
        if (callSequentiallySwitch == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.call_sequentially_title;
        TextView callSequentiallyTitle = ViewBindings.findChildViewById(view, id);
        if (callSequentiallyTitle == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.call_simultaneously_sub_text;
        TextView callSimultaneouslySubText = ViewBindings.findChildViewById(view, id);
        if (callSimultaneouslySubText == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.call_simultaneously_switch;
        SwitchCompat callSimultaneouslySwitch = ViewBindings.findChildViewById(view, id);
        if (callSimultaneouslySwitch == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.call_simultaneously_title;
        TextView callSimultaneouslyTitle = ViewBindings.findChildViewById(view, id);
        if (callSimultaneouslyTitle == null) throw new NullPointerException(getMissing(view, id));

        // The ID drag_and_drop_numberslist maps to dragAndDropList. The found view must be a
        // RecyclerView, or the generic assignment throws ClassCastException rather than
        // NullPointerException.
        id = R.id.drag_and_drop_numberslist;
        RecyclerView dragAndDropList = ViewBindings.findChildViewById(view, id);
        if (dragAndDropList == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.drag_number_sort_order;
        TextView dragNumberSortOrder = ViewBindings.findChildViewById(view, id);
        if (dragNumberSortOrder == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.e911_msg_layout;
        LinearLayout e911MsgLayout = ViewBindings.findChildViewById(view, id);
        if (e911MsgLayout == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.extension_numbers;
        TextView extensionNumbers = ViewBindings.findChildViewById(view, id);
        if (extensionNumbers == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.extensionNumberslayout;
        LinearLayout extensionNumbersLayout = ViewBindings.findChildViewById(view, id);
        if (extensionNumbersLayout == null) throw new NullPointerException(getMissing(view, id));

        // This ID comes from com.solmetro.gd.resources.R, not the app's R. The layout must use that
        // library's main_layout ID for the lookup to succeed.
        id = com.solmetro.gd.resources.R.id.main_layout;
        LinearLayout mainLayout = ViewBindings.findChildViewById(view, id);
        if (mainLayout == null) throw new NullPointerException(getMissing(view, id));

        // Cast after all fourteen lookups, so a missing child is reported first. A root that is
        // not a RelativeLayout throws ClassCastException.
        RelativeLayout container = (RelativeLayout) view;

        // container is passed twice, once as the private root and once as the public container
        // field. Arguments must follow the constructor's order, because many share a type and a
        // swap would still compile.
        return new ExtensionSettingsBinding(
                container,
                addNewNumberLayout,
                addNumberButton,
                callSequentiallySubText,
                callSequentiallySwitch,
                callSequentiallyTitle,
                callSimultaneouslySubText,
                callSimultaneouslySwitch,
                callSimultaneouslyTitle,
                dragAndDropList,
                dragNumberSortOrder,
                e911MsgLayout,
                extensionNumbers,
                extensionNumbersLayout,
                mainLayout,
                container);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        // Runs only after a lookup has already failed, so building the message adds no cost to a
        // successful bind.
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
