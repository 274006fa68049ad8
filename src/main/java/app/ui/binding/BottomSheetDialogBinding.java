/*
 * Holds typed references to the close image, the manuSigninBtn button and two text views of the
 * bottom_sheet_dialog layout, whose root is a ConstraintLayout. Callers either inflate the layout
 * through one of the inflate overloads, which end in bind, or pass an existing root view to bind
 * directly. bind looks up each child by ID and stops at the first one missing. A binding is
 * therefore only ever built when all four children were found, because the private constructor is
 * reached from bind alone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * View binding for R.layout.bottom_sheet_dialog.
 */
public final class BottomSheetDialogBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final ImageView closeImg;
    @NonNull public final Button manuSigninBtn;
    @NonNull public final TextView shareFile;
    @NonNull public final TextView textTv;
    private BottomSheetDialogBinding(@NonNull ConstraintLayout r, @NonNull ImageView closeImg,
                                     @NonNull Button manuSigninBtn, @NonNull TextView shareFile,
                                     @NonNull TextView textTv) {
        this.root = r; this.closeImg = closeImg; this.manuSigninBtn = manuSigninBtn; this.shareFile = shareFile; this.textTv = textTv; }
    @NonNull @Override public ConstraintLayout getRoot() { return root; }
    /**
     * Checks the four children in a fixed order: close_img, manu_signin_btn, shareFile, then
     * text_tv. It throws on the first one absent, with a message that carries the resource entry
     * name from getResourceName. The root is cast to ConstraintLayout only after every child is
     * found, so a wrong root type surfaces as a ClassCastException rather than as the missing-view
     * message.
     */
    @NonNull public static BottomSheetDialogBinding bind(@NonNull View v) {
        int closeId = R.id.close_img; int btnId = R.id.manu_signin_btn; int shareId = R.id.shareFile; int textId = R.id.text_tv;
        ImageView close = (ImageView) ViewBindings.findChildViewById(v, closeId);
        if (close == null) { String n = v.getResources().getResourceName(closeId); throw new NullPointerException("Missing required view with ID: " + n); }
        Button btn = (Button) ViewBindings.findChildViewById(v, btnId);
        if (btn == null) { String n = v.getResources().getResourceName(btnId); throw new NullPointerException("Missing required view with ID: " + n); }
        TextView share = (TextView) ViewBindings.findChildViewById(v, shareId);
        if (share == null) { String n = v.getResources().getResourceName(shareId); throw new NullPointerException("Missing required view with ID: " + n); }
        TextView text = (TextView) ViewBindings.findChildViewById(v, textId);
        if (text == null) { String n = v.getResources().getResourceName(textId); throw new NullPointerException("Missing required view with ID: " + n); }
        return new BottomSheetDialogBinding((ConstraintLayout) v, close, btn, share, text);
    }
    /**
     * Passes a null parent and no attachment, so the inflater drops the layout params declared on
     * the root in XML.
     */
    @NonNull public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inf) { return inflate(inf,null,false); }
    @NonNull public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inf, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is fixed false so the inflater returns the layout's own root, which bind
        // needs, rather than the parent. Attaching is done afterwards by hand, so attach true with
        // a null parent throws NullPointerException from addView.
        View root = inf.inflate(R.layout.bottom_sheet_dialog, parent, false); if (attach) parent.addView(root); return bind(root);
    }
}
