/*
 * Binds the start_activity layout, whose root FrameLayout is the only view referenced. That root
 * is exposed both through getRoot and through the layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydera.moviusgood.R;

import java.util.Objects;

/**
 * View binding for R.layout.start_activity (simple ViewGroup root).
 */
public final class StartActivityBinding implements ViewBinding {
    @NonNull private final FrameLayout root;
    @NonNull public final FrameLayout layout;
    private StartActivityBinding(@NonNull FrameLayout root, @NonNull FrameLayout layout) {
        this.root = root; this.layout = layout;
    }
    @NonNull @Override public FrameLayout getRoot() { return root; }
    /**
     * No child lookups happen. A null view fails requireNonNull with the message rootView, and a
     * root that is not a FrameLayout fails the cast with ClassCastException. The same FrameLayout
     * fills both fields.
     */
    @NonNull public static StartActivityBinding bind(@NonNull View v) {
        Objects.requireNonNull(v,"rootView");
        FrameLayout fl = (FrameLayout) v; return new StartActivityBinding(fl, fl);
    }
    @NonNull public static StartActivityBinding inflate(@NonNull LayoutInflater inf){ return inflate(inf,null,false);}    
    /**
     * Unattached inflation returns the FrameLayout itself for bind. attach true needs a non-null
     * parent.
     */
    @NonNull public static StartActivityBinding inflate(@NonNull LayoutInflater inf, @Nullable ViewGroup parent, boolean attach){ View r = inf.inflate(R.layout.start_activity,parent,false); if(attach)parent.addView(r); return bind(r);} 
}
