/*
 * Binds the new-password fragment layout: the children listed on the class, plus a nested binding
 * for the included master layout. bind casts the root first, then looks up each child by ID,
 * throwing NullPointerException with the resource name of any missing ID. For master, it finds the
 * included view and delegates to MasterAppbarLayoutBinding.bind, whose exceptions propagate out of
 * this bind. The root LinearLayout is stored as both root and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

/**
 * Viewbinder over fragment_new_password.xml
 *
 * <ul>
 *   <li>({@code forgot_password}) — forgot-password text</li>
 *   <li>({@code master})          — included master layout</li>
 *   <li>({@code ok_enter})        — OK button</li>
 *   <li>({@code passcode})        — the passcode EditText</li>
 *   <li>({@code visible_off})     — visibility checkbox</li>
 * </ul>
 */
public final class NewPasswordBinding implements ViewBinding {

    /**
     * Same object as container; getRoot returns this field.
     */
    private final @NonNull LinearLayout root;

    /** The root layout itself, exposed as a field. */
    @NonNull
    public final LinearLayout  container;
    @NonNull public final TextView       forgotPassword;
    /**
     * A nested binding rather than a view; reach the included layout's children through it.
     */
    @NonNull public final MasterAppbarLayoutBinding master;
    @NonNull public final Button         okButton;
    @NonNull public final NorrizoGenricEditText passcodeInput;
    @NonNull public final CheckBox       visibleOffCheckBox;

    private NewPasswordBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout container,
            @NonNull TextView forgotPassword,
            @NonNull MasterAppbarLayoutBinding master,
            @NonNull Button okButton,
            @NonNull NorrizoGenricEditText passcodeInput,
            @NonNull CheckBox visibleOffCheckBox) {
        this.root = root;
        this.container = container;
        this.forgotPassword = forgotPassword;
        this.master = master;
        this.okButton = okButton;
        this.passcodeInput = passcodeInput;
        this.visibleOffCheckBox = visibleOffCheckBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static NewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewPasswordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout root reaches bind. attachToParent true with a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewPasswordBinding bind(@NonNull View view) {
        int id;

        // Cast before any lookup, so a root of the wrong type throws ClassCastException even if
        // children are also missing. Despite its name, names holds the root layout.
        LinearLayout names = (LinearLayout) view;

        id = R.id.forgot_password;
        // A view of another type under this ID fails with ClassCastException, not the missing-view
        // NullPointerException.
        TextView forgotPassword = (TextView) ViewBindings.findChildViewById(view, id);
        if (forgotPassword == null) {
            throw new NullPointerException(getMissing(view, id));
        }

        id = R.id.master;
        // Found as a plain View, and its type is left to MasterAppbarLayoutBinding.bind. The null
        // check runs first, so a missing master is reported with this layout's ID.
        View masterRoot = ViewBindings.findChildViewById(view, id);
        if (masterRoot == null) throw new NullPointerException(getMissing(view, id));
        MasterAppbarLayoutBinding master = MasterAppbarLayoutBinding.bind(masterRoot);

        id = R.id.ok_enter;
        Button okButton = (Button) ViewBindings.findChildViewById(view, id);
        if (okButton == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.passcode;
        // No explicit cast here, but the generic return type still casts to NorrizoGenricEditText,
        // so any other EditText under passcode throws ClassCastException.
        NorrizoGenricEditText passcodeInput = ViewBindings.findChildViewById(view, id);
        if (passcodeInput == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.visible_off;
        CheckBox visibleOffCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (visibleOffCheckBox == null) throw new NullPointerException(getMissing(view, id));

        // names fills both root and container, so getRoot() and the container field return the
        // same view.
        return new NewPasswordBinding(
                names,
                names,
                forgotPassword,
                master,
                okButton,
                passcodeInput,
                visibleOffCheckBox);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
