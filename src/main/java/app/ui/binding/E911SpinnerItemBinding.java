/*
 * Binds the e911_spinner_item layout, whose root is itself a TextView and has no children looked
 * up, so rootView and textView name the same object. inflate and inflateAndAttach inflate the
 * layout and pass the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class E911SpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView textView;

    private E911SpinnerItemBinding(@NonNull TextView rootView,
                                   @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static E911SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static E911SpinnerItemBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.e911_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static E911SpinnerItemBinding bind(@NonNull View rootView) {
        // Throws NullPointerException with the message rootView for a null argument. The cast
        // below then throws ClassCastException if the view is not a TextView.
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;
        return new E911SpinnerItemBinding(textView, textView);
    }
}
