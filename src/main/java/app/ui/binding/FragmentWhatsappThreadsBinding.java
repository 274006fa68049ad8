/*
 * Binds R.layout.fragment_whatsapp_threads, whose LinearLayout root contains a RecyclerView for
 * the thread list. bind looks up only thread_list and fails with a NullPointerException if it is
 * absent. The root fills both rootView and threadsContainer, so getRoot and threadsContainer
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class FragmentWhatsappThreadsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind passes the cast root for both parameters.
     */
    @NonNull
    public final LinearLayout threadsContainer;

    @NonNull
    public final RecyclerView threadList;

    private FragmentWhatsappThreadsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout threadsContainer, @NonNull RecyclerView threadList) {
        this.rootView = rootView;
        this.threadsContainer = threadsContainer;
        this.threadList = threadList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWhatsappThreadsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWhatsappThreadsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches to parent only on request, and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_whatsapp_threads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWhatsappThreadsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before the lookup, so a wrong root type throws a ClassCastException
            // even if thread_list exists.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.thread_list;
            RecyclerView threadList = ViewBindings.findChildViewById(rootView, id);
            if (threadList == null) {
                break missingId;
            }

            // root is passed twice, once as the root and once as threadsContainer.
            return new FragmentWhatsappThreadsBinding(root, root, threadList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
