/*
 * Binds the setting_carousel layout: a LinearLayout root with a LinearLayout (carousel) and a
 * HorizontalScrollView (carousel_sv), exposed as typed fields. The inflate overloads inflate the
 * layout and call bind, which resolves both IDs and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * View binding for R.layout.setting_carousel.
 */
public final class SettingCarouselBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final LinearLayout carousel;
    @NonNull public final HorizontalScrollView carouselScrollView;

    private SettingCarouselBinding(@NonNull LinearLayout root, @NonNull LinearLayout carousel, @NonNull HorizontalScrollView sv) {
        this.root = root; this.carousel=carousel; this.carouselScrollView=sv;
    }
    @NonNull @Override public LinearLayout getRoot() { return root; }
    /**
     * Resolves carousel before carousel_sv, so when both are absent the message names carousel.
     * Each view must also be of the declared class, or the assignment fails with
     * ClassCastException.
     */
    @NonNull public static SettingCarouselBinding bind(@NonNull View v) {
        int carId = R.id.carousel; int svId = R.id.carousel_sv;
        LinearLayout carousel = ViewBindings.findChildViewById(v, carId); if(carousel==null){ String n=v.getResources().getResourceName(carId); throw new NullPointerException("Missing required view with ID: " + n);} 
        HorizontalScrollView sv = ViewBindings.findChildViewById(v, svId); if(sv==null){ String n=v.getResources().getResourceName(svId); throw new NullPointerException("Missing required view with ID: " + n);} 
        return new SettingCarouselBinding((LinearLayout) v, carousel, sv);
    }
    @NonNull public static SettingCarouselBinding inflate(@NonNull LayoutInflater inf){ return inflate(inf,null,false);}    
    /**
     * Inflates unattached so the returned view is this layout's root. When attach is true it is
     * added to parent by hand, which requires a non-null parent.
     */
    @NonNull public static SettingCarouselBinding inflate(@NonNull LayoutInflater inf, @Nullable ViewGroup parent, boolean attach){ View v=inf.inflate(R.layout.setting_carousel,parent,false); if(attach)parent.addView(v); return bind(v);} 
}
