/*
 * Shows the launch actions as a vertical RecyclerView list, backed by an ActionsAdapter built from
 * the attached activity and the current LauncherController's launch action data. On tablets it
 * also adds bottom spacing between rows through an item decoration, which reads the adapter's item
 * count to leave the last row flush. The activity reference is set in onAttach and cleared in
 * onDetach, so onCreateView relies on attach having happened first.
 */
package com.solmetro.launcher.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.launcher.R;
import com.solmetro.launcher.controller.LauncherController;
import com.solmetro.launcher.personalization2.ActionsAdapter;
import com.solmetro.launcher.util.DeviceUtils;

public class ItemListFragment extends Fragment {
    private Activity mActivity;
    private ActionsAdapter mAdapter;

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
        // The cast requires the host context to be an Activity and throws ClassCastException
        // otherwise; onCreateView passes this reference to the adapter.
        this.mActivity = ( Activity ) context;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.launcher_fragment_item_list, container, false );
        RecyclerView recyclerView = ( RecyclerView ) view.findViewById( R.id.item_list );
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip re-measuring itself.
        recyclerView.setHasFixedSize( true );
        recyclerView.setLayoutManager( createLayoutManager() );

        this.mAdapter = new ActionsAdapter( this.mActivity, LauncherController.getCurrentInstance().getLaunchActionsData() );
        recyclerView.setAdapter( this.mAdapter );

        // Spacing is added only on tablets, so phones show the rows with no extra gap.
        if ( DeviceUtils.isTablet( getContext() ) ) {
            int spacing = getContext().getResources().getDimensionPixelSize( R.dimen.launcher_item_spacing );
            recyclerView.addItemDecoration( new ItemSpacingDecoration( spacing ) );
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager( getContext() );
    }

    // Adds bottom spacing below every item except the last one
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public ItemSpacingDecoration( int spacing ) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
            // mAdapter is assigned before this decoration is added, so it is set when offsets are
            // requested. With 5 items, positions 0 to 3 get the spacing and position 4 keeps its
            // bottom offset at zero.
            if ( parent.getChildLayoutPosition( view ) < ItemListFragment.this.mAdapter.getItemCount() - 1 ) {

                outRect.bottom = spacing;

            }
        }

    }

}
