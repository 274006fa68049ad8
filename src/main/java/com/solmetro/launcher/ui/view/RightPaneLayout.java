/*
 * A linear layout that, after measuring, decides how its bottom items pane is sized from the
 * number of quick actions. It compares the space the actions need with the gap between the all
 * apps button and the launchpad title, less a margin: if the actions fit, the pane wraps its
 * content, otherwise it takes the remaining space with weight 1. Nothing changes until a count
 * getter is set.
 */
package com.solmetro.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.solmetro.launcher.R;
import com.solmetro.launcher.widget.ViewGapUtils;

public class RightPaneLayout extends LinearLayout {
    private QuickActionCountGetter quickActionCountGetter;

    public RightPaneLayout(Context context) {
        this(context, null);
    }

    public RightPaneLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightPaneLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RightPaneLayout(Context context,
                           AttributeSet attrs,
                           int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(final boolean changed,
                            final int left,
                            final int top,
                            final int right,
                            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Without a count getter the measured layout is left as is.
        if(null == quickActionCountGetter){
            return;
        }

        final ViewGroup bottomItemsPane = (ViewGroup) findViewById(R.id.bottom_items_pane);
        final View allAppsButton = findViewById(R.id.all_apps_button);
        final View launchpadTitle = findViewById(R.id.launchpad_title);
        final int actionsCount = quickActionCountGetter.getCount();

        // Each action takes its height plus one spacing; example: 3 actions at 48 px height and 8
        // px spacing need 3 * 56 = 168 px.
        final int actionsSize = actionsCount * (getResources().getDimensionPixelSize(R.dimen.launcher_quick_action_height) +
                                                getResources().getDimensionPixelSize(R.dimen.launcher_quick_action_spacing));
        // Gap between the all apps button and the launchpad title as ViewGapUtils reports it,
        // minus the right pane gap margin.
        final int gapAroundActions = ViewGapUtils.gapBetweenViews(allAppsButton, launchpadTitle, false)
                                     - getResources().getDimensionPixelSize(R.dimen.launcher_right_pane_gap_margin);

        final LayoutParams bottomItemsLayoutParams = (LayoutParams) bottomItemsPane.getLayoutParams();

        // Equal sizes count as not fitting and take the weighted branch.
        if (actionsSize < gapAroundActions) {
            bottomItemsLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomItemsLayoutParams.weight = 0;
        } else {
            bottomItemsLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomItemsLayoutParams.weight = 1;
        }
        // super.onMeasure already ran with the previous parameters, so the change takes effect in
        // the layout pass that setLayoutParams requests.
        bottomItemsPane.setLayoutParams(bottomItemsLayoutParams);
    }

    public void setQuickActionCountGetter(QuickActionCountGetter quickActionCountGetter) {
        this.quickActionCountGetter = quickActionCountGetter;
    }

    public interface QuickActionCountGetter {
        int getCount();
    }
}
