/*
 * A frame layout that, after each normal layout pass, hands its navigation action views to
 * ViewGapUtils.distributeSpacing in a chosen order, together with an optional view to keep clear
 * of. The views come from a stored action map or, while none is stored, from a map built by child
 * ID lookups on each call. The order comes from a stored list or from a default that starts with
 * SETTINGS and adds CERT and CREATE_NEW only when their views are visible.
 */
package com.solmetro.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmetro.launcher.R;
import com.solmetro.launcher.widget.ViewGapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavigationItemsLayout extends FrameLayout {

    /**
     * While these stay null, getActionsOrder and getNavigationActionsMap fall back to defaults
     * rebuilt on each call.
     */
    private List actionsOrder;
    private Map navigationActionsMap;
    private View overlappingView;

    enum NavigationAction {
        SETTINGS,
        CREATE_NEW,
        CERT
    }

    public NavigationItemsLayout(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationItemsLayout(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NavigationItemsLayout(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Maps each action in order to its view; an action missing from the map adds a null entry, so
     * list positions stay aligned with the order.
     */
    private List toViews(Map actionMap, List actionOrder) {
        Iterator actionOrderIterator = actionOrder.iterator();
        List orderedViews = new ArrayList();

        while (actionOrderIterator.hasNext()) {
            NavigationAction navAction = (NavigationAction) actionOrderIterator.next();
            orderedViews.add(actionMap.get(navAction));
        }

        return orderedViews;
    }

    /**
     * An action counts as visible only if its view exists and is VISIBLE; INVISIBLE and GONE both
     * count as hidden.
     */
    private boolean isActionVisible(NavigationAction action) {
        View actionView = getNavigationActionsMap().get(action);
        return null != actionView && actionView.getVisibility() == View.VISIBLE;
    }

    private List<NavigationAction> getActionsOrder() {
        return null != actionsOrder ? actionsOrder : getDefaultOrder();
    }

    private Map<NavigationAction, View> getDefaultNavigationActionMap() {
        Map<NavigationAction, View> defaultMap = new HashMap<>();
        defaultMap.put(NavigationAction.SETTINGS, findViewById(R.id.navigation_settings));
        defaultMap.put(NavigationAction.CERT, findViewById(R.id.navigation_cert));
        defaultMap.put(NavigationAction.CREATE_NEW, findViewById(R.id.navigation_create_new));
        return defaultMap;
    }

    /**
     * SETTINGS is added without a visibility check; example: with CERT gone and CREATE_NEW visible
     * the order is [SETTINGS, CREATE_NEW].
     */
    private List<NavigationAction> getDefaultOrder() {
        List<NavigationAction> defaultOrder = new ArrayList<>();
        defaultOrder.add(NavigationAction.SETTINGS);
        if (isActionVisible(NavigationAction.CERT)) {
            defaultOrder.add(NavigationAction.CERT);
        }
        if (isActionVisible(NavigationAction.CREATE_NEW)) {
            defaultOrder.add(NavigationAction.CREATE_NEW);
        }
        return defaultOrder;
    }

    private Map<NavigationAction, View> getNavigationActionsMap() {
        return null != navigationActionsMap
               ? navigationActionsMap
               : getDefaultNavigationActionMap();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The count passed is the map size, three for the default map, even when the ordered list
        // holds fewer views.
        Map<NavigationAction, View> actionViewMap = getNavigationActionsMap();
        List orderedViews = toViews(actionViewMap, getActionsOrder());
        ViewGapUtils.distributeSpacing(this,
                                       actionViewMap.size(),
                                       orderedViews,
                                       overlappingView
                                      );
    }

    public void setOverlappingView(View viewToAvoid) {
        this.overlappingView = viewToAvoid;
    }
}
