/*
 * Binds the three text views of R.layout.fragment_purchase_confirm, which hold plan, cost and
 * validity, to final fields under a RelativeLayout root. inflate creates the layout and passes it
 * to bind. bind finds the children by id in that order and throws a NullPointerException naming
 * the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class FragmentPurchaseConfirmBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cartPlan;

    @NonNull
    public final TextView cost;

    @NonNull
    public final TextView validity;

    private FragmentPurchaseConfirmBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView cartPlan, @NonNull TextView cost, @NonNull TextView validity) {
        this.rootView = rootView;
        this.cartPlan = cartPlan;
        this.cost = cost;
        this.validity = validity;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater. attachToParent set to true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_purchase_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPurchaseConfirmBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. For example,
        // a layout without valid passes cartplan and cost, then reports valid.
        missingId: {
            id = R.id.cartplan;
            TextView cartPlan = ViewBindings.findChildViewById(rootView, id);
            if (cartPlan == null) {
                break missingId;
            }

            id = R.id.cost;
            TextView cost = ViewBindings.findChildViewById(rootView, id);
            if (cost == null) {
                break missingId;
            }

            id = R.id.valid;
            TextView validity = ViewBindings.findChildViewById(rootView, id);
            if (validity == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root is not a RelativeLayout, even when all three
            // children exist.
            return new FragmentPurchaseConfirmBinding((RelativeLayout) rootView, cartPlan, cost,
                    validity);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
