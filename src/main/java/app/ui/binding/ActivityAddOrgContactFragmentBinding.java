/*
 * Holds typed, final references to the views of R.layout.activity_add_org_contact_fragment, so
 * callers can reach them without repeated lookups. The inflate overloads build the layout and pass
 * its root to bind; callers that already have the root can call bind directly. bind looks up seven
 * required children by id in a fixed order. It throws a NullPointerException naming the first id
 * it cannot find. The child under R.id.master is exposed through its own MasterAppbarLayoutBinding
 * rather than as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.messaging.util.HorizontalFlowAdapterView;

public final class ActivityAddOrgContactFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final HorizontalFlowAdapterView recipientsView;

    @NonNull
    public final MasterAppbarLayoutBinding masterLayout;

    @NonNull
    public final RecyclerView orgUserList;

    @NonNull
    public final LinearLayout participantLayout;

    @NonNull
    public final SwitchCompat shareChatSwitch;

    @NonNull
    public final LinearLayout shareChatSwitchLayout;

    private ActivityAddOrgContactFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView scrollView, @NonNull HorizontalFlowAdapterView recipientsView,
            @NonNull MasterAppbarLayoutBinding masterLayout, @NonNull RecyclerView orgUserList,
            @NonNull LinearLayout participantLayout, @NonNull SwitchCompat shareChatSwitch,
            @NonNull LinearLayout shareChatSwitchLayout) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.recipientsView = recipientsView;
        this.masterLayout = masterLayout;
        this.orgUserList = orgUserList;
        this.participantLayout = participantLayout;
        this.shareChatSwitch = shareChatSwitch;
        this.shareChatSwitchLayout = shareChatSwitchLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddOrgContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddOrgContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot and attaches by hand afterwards; a non-null parent
        // still supplies layout params for the root. Passing attachToParent as true with a null
        // parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_add_org_contact_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddOrgContactFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each failed lookup breaks out of the labeled block straight to the error path. Because
        // id is reassigned just before each lookup, after a break it names the view that was
        // missing. Reaching the return means all seven lookups succeeded.
        missingId: {
            id = R.id.cnm_recipients_scroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.cnm_recipients_view;
            HorizontalFlowAdapterView recipientsView = ViewBindings.findChildViewById(rootView, id);
            if (recipientsView == null) {
                break missingId;
            }

            id = R.id.master;
            View master = ViewBindings.findChildViewById(rootView, id);
            if (master == null) {
                break missingId;
            }
            // Only reached once master is found, so the sub-binding is never handed null.
            MasterAppbarLayoutBinding masterLayout = MasterAppbarLayoutBinding.bind(master);

            id = R.id.org_user_list;
            RecyclerView orgUserList = ViewBindings.findChildViewById(rootView, id);
            if (orgUserList == null) {
                break missingId;
            }

            id = R.id.participant_layout;
            LinearLayout participantLayout = ViewBindings.findChildViewById(rootView, id);
            if (participantLayout == null) {
                break missingId;
            }

            id = R.id.share_chat_switch;
            SwitchCompat shareChatSwitch = ViewBindings.findChildViewById(rootView, id);
            if (shareChatSwitch == null) {
                break missingId;
            }

            id = R.id.share_chat_switch_layout;
            LinearLayout shareChatSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareChatSwitchLayout == null) {
                break missingId;
            }

            // The root cast runs only after every child is found, so a wrong root type surfaces as
            // a ClassCastException here rather than as a missing-id error.
            return new ActivityAddOrgContactFragmentBinding((LinearLayout) rootView, scrollView,
                    recipientsView, masterLayout, orgUserList, participantLayout, shareChatSwitch,
                    shareChatSwitchLayout);
        }
        // Turns the numeric id left by the last lookup into its full resource name for the
        // message. For example, if org_user_list is absent, id still holds R.id.org_user_list and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
