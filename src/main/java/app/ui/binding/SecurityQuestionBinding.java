/*
 * Binds the security_question layout, a LinearLayout root holding three children: an included
 * master view, an answer edit field and a TextView bound under the id spinner. Inflation ends in
 * bind, which looks up the three children in order and throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SecurityQuestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Holds the result of MasterBinding.bind on the view with id master rather than a plain view,
     * so that layout's own views are reached through it.
     */
    @NonNull
    public final MasterBinding settingItem;
    @NonNull
    public final NorrizoGenricEditText securityAnswer;
    /**
     * Despite its id, this is typed TextView, so spinner adapter methods are not available on it.
     */
    @NonNull
    public final TextView spinner;

    private SecurityQuestionBinding(@NonNull LinearLayout rootLayout, @NonNull MasterBinding settingItem,
                                    @NonNull NorrizoGenricEditText securityAnswer,
                                    @NonNull TextView spinner) {
        this.rootLayout = rootLayout;
        this.settingItem = settingItem;
        this.securityAnswer = securityAnswer;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SecurityQuestionBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.security_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityQuestionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.master;
            // The master view is fetched as a plain View because it is handed to
            // MasterBinding.bind. That call comes before the later lookups, so anything it throws
            // surfaces before security_answer or spinner are checked.
            View settingItemView = ViewBindings.findChildViewById(rootView, R.id.master);
            if (settingItemView != null) {
                MasterBinding settingItem = MasterBinding.bind(settingItemView);
                id = R.id.security_answer;
                NorrizoGenricEditText securityAnswer = ViewBindings.findChildViewById(rootView, R.id.security_answer);
                if (securityAnswer != null) {
                    id = R.id.spinner;
                    TextView spinner = ViewBindings.findChildViewById(rootView, R.id.spinner);
                    if (spinner != null) {
                        return new SecurityQuestionBinding((LinearLayout) rootView, settingItem, securityAnswer, spinner);
                    }
                }
            }
        }
        // id names the first lookup that returned null; it is turned into its full resource name
        // for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
