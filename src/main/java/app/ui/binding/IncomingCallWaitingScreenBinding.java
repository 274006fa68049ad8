/*
 * Binds the incoming_call_waiting_screen_fragment layout, whose root must be a RelativeLayout, to
 * twenty-one required child views exposed as final public fields. inflate calls inflateAndAttach
 * with no parent; inflateAndAttach inflates the layout, optionally adds it to a parent and passes
 * the root to bind. bind resolves every child in a fixed order and either returns a fully
 * populated binding or throws, naming the first view it could not find. The binding holds only
 * view references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncomingCallWaitingScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView contactNumber;
    @NonNull
    public final TextView contactName;
    @NonNull
    public final ImageView contactIcon;
    @NonNull
    public final ImageView contactIconInside;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView id1;
    @NonNull
    public final ImageView id2;
    @NonNull
    public final ImageView id3;
    @NonNull
    public final ImageView id5;
    @NonNull
    public final ImageView id6;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final LinearLayout incomingCallScreenLayout1;
    @NonNull
    public final LinearLayout incomingCallScreenLayout2;
    @NonNull
    public final LinearLayout incomingCallScreenLayout3;
    @NonNull
    public final TextView incomingTextView;
    @NonNull
    public final ImageView inside;
    @NonNull
    public final LinearLayout mainCallLayout;
    @NonNull
    public final ImageView radioButton;
    @NonNull
    public final ImageView radioButton2;
    @NonNull
    public final ImageView radioButton3;
    @NonNull
    public final ImageView radioButton4;

    /**
     * Private, so instances come only from bind after every view is found. Parameter order must
     * match the argument order in bind's return statement: many parameters share the type
     * ImageView, and a swap would still compile.
     */
    private IncomingCallWaitingScreenBinding(@NonNull RelativeLayout rootLayout,
                                             @NonNull TextView contactNumber, @NonNull TextView contactName, @NonNull ImageView contactIcon,
                                             @NonNull ImageView contactIconInside, @NonNull ImageView icon, @NonNull ImageView id1,
                                             @NonNull ImageView id2, @NonNull ImageView id3, @NonNull ImageView id5, @NonNull ImageView id6,
                                             @NonNull ImageView imageView1, @NonNull LinearLayout incomingCallScreenLayout1,
                                             @NonNull LinearLayout incomingCallScreenLayout2,
                                             @NonNull LinearLayout incomingCallScreenLayout3, @NonNull TextView incomingTextView,
                                             @NonNull ImageView inside, @NonNull LinearLayout mainCallLayout,
                                             @NonNull ImageView radioButton, @NonNull ImageView radioButton2,
                                             @NonNull ImageView radioButton3, @NonNull ImageView radioButton4) {
        this.rootLayout = rootLayout;
        this.contactNumber = contactNumber;
        this.contactName = contactName;
        this.contactIcon = contactIcon;
        this.contactIconInside = contactIconInside;
        this.icon = icon;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.id5 = id5;
        this.id6 = id6;
        this.imageView1 = imageView1;
        this.incomingCallScreenLayout1 = incomingCallScreenLayout1;
        this.incomingCallScreenLayout2 = incomingCallScreenLayout2;
        this.incomingCallScreenLayout3 = incomingCallScreenLayout3;
        this.incomingTextView = incomingTextView;
        this.inside = inside;
        this.mainCallLayout = mainCallLayout;
        this.radioButton = radioButton;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IncomingCallWaitingScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root receives no layout params from a container and is not
        // attached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static IncomingCallWaitingScreenBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent while
        // keeping the root detached. The explicit addView afterwards attaches it only on request,
        // and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.incoming_call_waiting_screen_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child view is absent the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts an already inflated view and inflates nothing itself. It can therefore bind a root
     * obtained elsewhere, as long as that root's subtree holds every id below.
     */
    @NonNull
    public static IncomingCallWaitingScreenBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so it always names the view being sought. When a
        // lookup yields null, the nested ifs are skipped, control leaves the labeled block and id
        // identifies the first absent view.
        int id;
        missingId: {
            id = R.id.ContactNumber;
            // findChildViewById searches the root's children and their descendants, not the root,
            // and yields null when the root is not a ViewGroup. Because its result is generic,
            // assigning it to a TextView local casts it and throws ClassCastException for a view
            // of another class.
            TextView contactNumber = ViewBindings.findChildViewById(rootView, R.id.ContactNumber);
            if (contactNumber != null) {
                id = R.id.Contactname;
                TextView contactName = ViewBindings.findChildViewById(rootView, R.id.Contactname);
                if (contactName != null) {
                    id = R.id.contact_icon;
                    ImageView contactIcon = ViewBindings.findChildViewById(rootView, R.id.contact_icon);
                    if (contactIcon != null) {
                        id = R.id.contact_icon_inside;
                        ImageView contactIconInside = ViewBindings.findChildViewById(rootView, R.id.contact_icon_inside);
                        if (contactIconInside != null) {
                            id = R.id.icon;
                            ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
                            if (icon != null) {
                                // Example: if the views for both id2 and id5 are absent, the chain
                                // stops at id2, so id is R.id.id2 and id5 is never searched.
                                id = R.id.id1;
                                ImageView id1 = ViewBindings.findChildViewById(rootView, R.id.id1);
                                if (id1 != null) {
                                    id = R.id.id2;
                                    ImageView id2 = ViewBindings.findChildViewById(rootView, R.id.id2);
                                    if (id2 != null) {
                                        id = R.id.id3;
                                        ImageView id3 = ViewBindings.findChildViewById(rootView, R.id.id3);
                                        if (id3 != null) {
                                            id = R.id.id5;
                                            ImageView id5 = ViewBindings.findChildViewById(rootView, R.id.id5);
                                            if (id5 != null) {
                                                id = R.id.id6;
                                                ImageView id6 = ViewBindings.findChildViewById(rootView, R.id.id6);
                                                if (id6 != null) {
                                                    id = R.id.imageView1;
                                                    ImageView imageView1 = ViewBindings.findChildViewById(rootView, R.id.imageView1);
                                                    if (imageView1 != null) {
                                                        // The resource id incomingCallScreenlayout1 has a
                                                        // lowercase l, unlike the field
                                                        // incomingCallScreenLayout1; the same holds for the
                                                        // next two.
                                                        id = R.id.incomingCallScreenlayout1;
                                                        // Assigning to LinearLayout casts the result. If the
                                                        // layout changes this container's class, update the
                                                        // field type here and in the constructor.
                                                        LinearLayout incomingCallScreenLayout1 = ViewBindings.findChildViewById(rootView, R.id.incomingCallScreenlayout1);
                                                        if (incomingCallScreenLayout1 != null) {
                                                            id = R.id.incomingCallScreenlayout2;
                                                            LinearLayout incomingCallScreenLayout2 = ViewBindings.findChildViewById(rootView, R.id.incomingCallScreenlayout2);
                                                            if (incomingCallScreenLayout2 != null) {
                                                                id = R.id.incomingCallScreenlayout3;
                                                                LinearLayout incomingCallScreenLayout3 = ViewBindings.findChildViewById(rootView, R.id.incomingCallScreenlayout3);
                                                                if (incomingCallScreenLayout3 != null) {
                                                                    id = R.id.incomingTextview;
                                                                    TextView incomingTextView = ViewBindings.findChildViewById(rootView, R.id.incomingTextview);
                                                                    if (incomingTextView != null) {
                                                                        id = R.id.inside;
                                                                        ImageView inside = ViewBindings.findChildViewById(rootView, R.id.inside);
                                                                        if (inside != null) {
                                                                            id = R.id.mainCalllayout;
                                                                            LinearLayout mainCallLayout = ViewBindings.findChildViewById(rootView, R.id.mainCalllayout);
                                                                            if (mainCallLayout != null) {
                                                                                // The four radio-button fields are typed ImageView,
                                                                                // not RadioButton, so check-state methods are not
                                                                                // available through them.
                                                                                id = R.id.radioButton;
                                                                                ImageView radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
                                                                                if (radioButton != null) {
                                                                                    id = R.id.radioButton2;
                                                                                    ImageView radioButton2 = ViewBindings.findChildViewById(rootView, R.id.radioButton2);
                                                                                    if (radioButton2 != null) {
                                                                                        id = R.id.radioButton3;
                                                                                        ImageView radioButton3 = ViewBindings.findChildViewById(rootView, R.id.radioButton3);
                                                                                        if (radioButton3 != null) {
                                                                                            // Lookup order decides which id is reported. Moving
                                                                                            // a lookup earlier makes its absence take precedence
                                                                                            // over views checked later.
                                                                                            id = R.id.radioButton4;
                                                                                            ImageView radioButton4 = ViewBindings.findChildViewById(rootView, R.id.radioButton4);
                                                                                            // Only this innermost branch returns; reaching it
                                                                                            // means all twenty-one lookups found views.
                                                                                            if (radioButton4 != null) {
                                                                                                // The cast throws ClassCastException if the root is
                                                                                                // not a RelativeLayout, even after every child was
                                                                                                // found.
                                                                                                return new IncomingCallWaitingScreenBinding((RelativeLayout) rootView, contactNumber, contactName, contactIcon,
                                                                                                        contactIconInside, icon, id1, id2, id3, id5, id6,
                                                                                                        imageView1, incomingCallScreenLayout1, incomingCallScreenLayout2,
                                                                                                        incomingCallScreenLayout3, incomingTextView, inside, mainCallLayout,
                                                                                                        radioButton, radioButton2, radioButton3, radioButton4);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the integer id into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException if the id is not among the resources.
        String missingIdName = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps every field non-null, as annotated.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
