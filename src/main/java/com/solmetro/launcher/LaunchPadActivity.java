/*
 * Runs the launcher screen, which has a grid of section items and a horizontal favorites strip,
 * with drag and drop between them, a search mode and an optional quick-actions pane. onCreate
 * first checks authorization and wires the controller and event bus. It then builds the
 * quick-actions tab, binds both recyclers with their drag listeners and applies movementMode. From
 * then on, movementMode, whether favorites are empty and whether the favorites popup was dismissed
 * decide the visibility of views in refreshLayout and setBottomBarVisible, with separate branches
 * for phone and for tablet landscape. Each drop saves the items of both adapters through the
 * section manager and sends them.
 */
package com.solmetro.launcher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.gd.GDAndroid;
import com.solmetro.launcher.personalization2.AppsAdapter;
import com.solmetro.launcher.button.LauncherButtonView;
import com.solmetro.launcher.certificates.view.CertificatesMarkView;
import com.solmetro.launcher.controller.LauncherController;
import com.solmetro.launcher.customization.CustomizationManager;
import com.solmetro.launcher.customization.IconStore;
import com.solmetro.launcher.dragdrop.DragDropListener;
import com.solmetro.launcher.dragdrop.DragMarker;
import com.solmetro.launcher.dragdrop.DragSessionCallbacks;
import com.solmetro.launcher.dragdrop.EmptyStateListener;
import com.solmetro.launcher.dragmode.DropAction;
import com.solmetro.launcher.expiration.ExpirationStatusSource;
import com.solmetro.launcher.expiration.ExpirationStatusSourceFactory;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.list.ItemListFragment;
import com.solmetro.launcher.ordering.PersonalizationManager;
import com.solmetro.launcher.personalization.ConvertedItemRepository;
import com.solmetro.launcher.ui.view.AppsSearchView;
import com.solmetro.launcher.ui.view.RightPaneLayout;
import com.solmetro.launcher.util.DeviceUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.utils.EventBus;
import com.solmetro.launcher.widget.ItemSpacingDecoration;
import filter.FilterType;
import filter.ItemFilter;
import filter.SearchItemFilter;
import filter.TypeFilter;
import layout.LayoutUtils;
import reorder.ReorderCallback;
import settings.SettingsNavigator;
import status.BadgeStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click, long-click, empty-state, drag-session and dismiss listener, so
 * the drag listeners, adapters and section manager all call back into this one instance.
 */
public class LaunchPadActivity extends AppCompatActivity implements View.OnClickListener,
                                                                    EmptyStateListener,
                                                                    DragSessionCallbacks,
                                                                    View.OnLongClickListener,
                                                                    PersonalizationManager.DismissListener {
    /**
     * Raw list of LaunchPadTab objects, cast back in every loop; only the quick-actions presenters
     * add to it, and only when launch actions exist, so it can be empty.
     */
    private final LinkedList tabs = new LinkedList();
    /**
     * One instance is reused for every query; onQueryTextChange replaces its query in place.
     */
    private final SearchItemFilter searchFilter = new SearchItemFilter();
    private final TypeFilter sectionsFilter = new TypeFilter(FilterType.SECTIONS);
    /**
     * Added once to the favorites recycler in initFavoritesRecycler; refreshLayout only changes
     * its margins.
     */
    private final ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration();

    /**
     * Chooses the exit transition in finish; back and the close button set it true, and
     * onUserLeaveHint sets it false.
     */
    private boolean exitAnimated;
    /**
     * True from a tap on the certificate mark until the next onStart; while true, onStop skips the
     * hidden-visibility event and onUserLeaveHint does not finish.
     */
    private boolean settingsOpened;
    private RecyclerView sectionsRecycler;
    private RecyclerView favoritesRecycler;
    private TextView emptyStateView;
    private TextView sectionsTitleView;
    private TextView dismissFavoritesButton;
    private AppsSearchView searchView;
    /**
     * Starts as MOVE_OUTSIDE and is replaced from the saved bundle on recreation; SEARCH hides the
     * favorites container and pauses drag reveal.
     */
    private DropAction movementMode = DropAction.MOVE_OUTSIDE;
    private AppsAdapter favoritesAdapter;
    private AppsAdapter sectionsAdapter;
    private LauncherController controller;
    /**
     * Read in onCreate; applied as bottom padding of the sections grid only when the popup is
     * dismissed and favorites are empty.
     */
    private int favoritesPaddingBottom = 0;
    /**
     * Set through setDragging; while true, refreshLayout does nothing, so the layout stays as it
     * was at drag start.
     */
    private boolean dragInProgress = false;
    private CertificateMarkController certificateMarkController;
    /**
     * Holds either "APPS" or "NEW"; "NEW" means the quick-actions pane is shown, and
     * onSaveInstanceState stores it as a boolean.
     */
    private String currentTab;
    /**
     * True only from onCreate until setupTabs clears it; it stops updateActivated from treating a
     * re-activation as a toggle off.
     */
    private boolean restoredState;
    /**
     * Set in onPause and cleared at the end of onResume, so the tab resync in onResume cannot
     * toggle the current tab off.
     */
    private boolean paused;
    /**
     * Registered in onCreate for Boolean events on the authorization channel and removed in
     * onDestroy; a false value closes the screen.
     */
    private final EventBus.Listener gdAuthorizationListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object e) {
            onAuthorized((Boolean) e);
        }

        public void onAuthorized(Boolean isAuthorized) {// Here we define an event handler for 'authorization event'
            if (!isAuthorized) {
                finish();
            }
        }
    };
    private final AppsAdapter.ActionCallback adapterListener = new AppsAdapter.ActionCallback() { // Callbacks shared by both adapters.
        @Override
        public void onDragStarted() {
            // While searching, starting a drag leaves the favorites area hidden.
            if (movementMode == DropAction.SEARCH) {
                return;
            }
            // With no favorites and a dismissed popup, refreshLayout hides the container; showing
            // it here gives the drag a drop target, and clearDragState hides it again.
            if (favoritesAdapter.getItems().isEmpty() && controller.getSectionManager().isFavPopupDismissed()) {
                findViewById(R.id.favorites_container).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClicked(LauncherItem item) {
            // A null item is ignored.
            if (item != null) {
                item.launch(LaunchPadActivity.this);
            }

        }
    };

    /**
     * Swaps the header for the search panel; only on tablet landscape are the four toolbar groups
     * also hidden and focus moved into the search input.
     */
    private void showSearchViews() {
        findViewById(R.id.search_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.apps_header).setVisibility(View.GONE);

        if (!DeviceUtils.isPhone(this) && DeviceUtils.isLandscape(this)) {
            findViewById(R.id.toolbar_end).setVisibility(View.GONE);
            findViewById(R.id.toolbar_start).setVisibility(View.GONE);
            findViewById(R.id.toolbar_middle).setVisibility(View.GONE);
            findViewById(R.id.toolbar_extra).setVisibility(View.GONE);
            searchView.requestSearchFocus();
        }
    }

    /**
     * Asks for the bottom bar when not searching or when favorites exist; for example SEARCH with
     * no favorites yields false.
     */
    private void updateBottomControls() {
        boolean visibility = movementMode == DropAction.MOVE_OUTSIDE || !favoritesAdapter.getItems().isEmpty();
        setBottomBarVisible(visibility);
    }

    /**
     * Picks one of three favorites states, then sizes the favorites strip and the spacing of its
     * items from the item count and the column count.
     */
    private void refreshLayout() {
        // Skipped during a drag so the visibility set for the drag in onDragStarted is not undone.
        if (dragInProgress) {
            return;
        }
        // On phones and in portrait the container is at least half the screen wide.
        if (DeviceUtils.isPhone(this) || !DeviceUtils.isLandscape(this)) {
            findViewById(R.id.favorites_container).setMinimumWidth(LayoutUtils.getScreenWidth(this) / 2);
        }
        // Popup not yet dismissed and no favorites: the popup invites the first drop, and the
        // container is hidden only in SEARCH.
        if (!controller.getSectionManager().isFavPopupDismissed() && favoritesAdapter.getItems().isEmpty()) {
            findViewById(R.id.favorites_container).setVisibility(movementMode == DropAction.SEARCH ? View.GONE : View.VISIBLE);
            findViewById(R.id.favorites_popup).setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
            sectionsRecycler.setPadding(0, 0, 0, 0);
        } else if (controller.getSectionManager().isFavPopupDismissed() && favoritesAdapter.getItems().isEmpty()) {
            findViewById(R.id.favorites_container).setVisibility(View.GONE);
            findViewById(R.id.favorites_popup).setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
            sectionsRecycler.setPadding(0, 0, 0, favoritesPaddingBottom);
        } else {
            findViewById(R.id.favorites_container).setVisibility(movementMode == DropAction.SEARCH ? View.GONE : View.VISIBLE);
            findViewById(R.id.favorites_popup).setVisibility(View.GONE);
            emptyStateView.setVisibility(View.GONE);
            sectionsRecycler.setPadding(0, 0, 0, 0);
        }
        Resources resources = getResources();
        // Clamped to 1 so an empty strip is laid out as if it held one item.
        int itemCount = Integer.max(favoritesAdapter.getItemCount(), 1);
        int columnCount = LayoutUtils.getColumnCount(this);
        final ViewGroup.LayoutParams layoutParams = favoritesRecycler.getLayoutParams();
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int itemMargin;
        // With fewer items than columns, a fixed margin from resources is used; the width set here
        // is replaced at the end of this method.
        if (itemCount < columnCount) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemMargin = resources.getDimensionPixelOffset(R.dimen.favorites_item_margin);
        } else {
            int itemWidth = resources.getDimensionPixelSize(R.dimen.favorites_item_width);
            // Here itemCount is at least columnCount, so this is columnCount.
            int maxDisplayedItemCount = Integer.min(columnCount, itemCount);
            int screenWidth = LayoutUtils.getScreenWidth(this);
            // The space of one column is shared around one item, for example screen 1080, 4
            // columns and item 200 give (270 - 200) / 2 = 35 px on each side.
            itemMargin = (screenWidth / maxDisplayedItemCount - itemWidth) / 2;
        }
        // Tablet outside multi-window gets screen width minus the inset when all items fit, and
        // otherwise wraps; phone outside multi-window fills its parent; multi-window always wraps.
        if (!DeviceUtils.isPhone(this) && !isInMultiWindowMode()) {
            if (itemCount <= columnCount) {
                width = LayoutUtils.getScreenWidth(this) - (int) getResources().getDimension(R.dimen.favorites_list_inset);
            }
        } else if (!isInMultiWindowMode()) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        layoutParams.width = width;
        itemDecoration.setMargins(itemMargin, itemMargin);

        favoritesRecycler.setLayoutParams(layoutParams);
        favoritesAdapter.setItemWidth(resources.getDimensionPixelSize(R.dimen.favorites_item_width));
        // A new layout manager is installed on each refresh; horizontal scrolling is allowed on
        // phones, in multi-window, or when items outnumber columns, using the counts captured
        // above.
        favoritesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return DeviceUtils.isPhone(LaunchPadActivity.this) || LaunchPadActivity.this.isInMultiWindowMode() || itemCount > columnCount;
            }
        });
    }

    /**
     * Called on every onResume, so the button helper is rebound to this instance each time it
     * becomes active.
     */
    private void registerDataListener() {
        LauncherButtonController.getInstance().getButtonHelper().bindActivity(this);
    }

    /**
     * Runs only when the saved bundle flagged quick-actions mode; it runs after setupTabs in
     * onCreate, so it overrides the "APPS" default set there.
     */
    private void restoreQuickActionsMode(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("QUICK_ACTIONS_MODE_KEY")) {
            // A new ItemListFragment is shown, not the fragment held by the quick-actions tab.
            showRightPane(new ItemListFragment());
            currentTab = "NEW";
            int id = R.id.quick_actions_button;
            findViewById(id).setActivated(true);

            String newString = getResources().getString(R.string.quick_actions_shown_description);
            findViewById(id).setContentDescription(newString);

            if (DeviceUtils.isPhone(this)) {
                ((TextView) findViewById(R.id.pane_title)).setText(newString);
            }

            // On tablet landscape the search button is hidden while quick actions show; onClick
            // shows it again when the pane is toggled off.
            if (!DeviceUtils.isPhone(this) && DeviceUtils.isLandscape(this)) {
                findViewById(R.id.search_button).setVisibility(View.GONE);
            }
        }
    }

    /**
     * On phones it swaps the apps pane for the quick-actions pane and gives RightPaneLayout a
     * count read from the current controller's launch actions; on tablets the apps pane is made
     * INVISIBLE, not GONE.
     */
    private void showRightPane(Fragment fragment) {
        int holderId;
        if (DeviceUtils.isPhone(this)) {
            findViewById(R.id.phone_apps_pane).setVisibility(View.GONE);
            findViewById(R.id.phone_quick_actions_pane).setVisibility(View.VISIBLE);

            RightPaneLayout paneLayout = (RightPaneLayout) findViewById(R.id.right_pane_layout);
            paneLayout.setQuickActionCountGetter(new RightPaneLayout.QuickActionCountGetter() {
                @Override
                public int getCount() {
                    return LauncherController.getCurrentInstance().getLaunchActionsData().getItems().size();
                }
            });
            holderId = R.id.phone_quick_actions_pane;


        } else {
            findViewById(R.id.tablet_apps_pane).setVisibility(View.INVISIBLE);
            findViewById(R.id.tablet_quick_actions_pane).setVisibility(View.VISIBLE);

            holderId = R.id.tablet_quick_actions_pane;
        }
        replaceFragment(fragment, holderId);
    }

    /**
     * The transaction runs only when a different fragment instance is in the holder, so showing
     * the tab's own fragment again does not replace it.
     */
    private void replaceFragment(Fragment fragment, int holderId) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentById(holderId) != fragment) {
            fragmentManager
                    .beginTransaction()
                    .replace(holderId, fragment)
                    .commit();
        }
    }

    /**
     * Stores the mode and pushes it to both adapters; it does not re-lay out, so callers follow it
     * with applyMovementMode or refreshLayout, and entering SEARCH hides the favorites container
     * at once.
     */
    private void setMovementMode(DropAction mode) {
        if (mode == DropAction.SEARCH) {
            findViewById(R.id.favorites_container).setVisibility(View.GONE);
        }
        this.movementMode = mode;
        sectionsAdapter.setDropMode(mode);
        favoritesAdapter.setDropMode(mode);
    }

    /**
     * Syncs the visibility of the favorites list and asks for the bottom bar.
     */
    private void updateEmptyState() {
        setFavoritesEmpty(favoritesAdapter.getItems().isEmpty());
        setBottomBarVisible(true);
    }

    /**
     * SEARCH swaps in the search views; any other mode recomputes the bottom bar; both end in
     * refreshLayout.
     */
    private void applyMovementMode(DropAction mode) {
        if (mode == DropAction.SEARCH) {
            showSearchViews();
        } else {
            updateBottomControls();
        }
        refreshLayout();
    }

    private void reapplyMovementMode() {
        applyMovementMode(movementMode);
    }

    /**
     * Needs controller, favoritesRecycler and emptyStateView already set. One drag listener
     * instance goes on every favorites-area view, so a drop on the popup, hint, list or container
     * reaches the same code, and an ItemTouchHelper with ReorderCallback handles reordering inside
     * the strip.
     */
    private void initFavoritesRecycler() {
        int maxFavorites = getResources().getInteger(R.integer.max_favorites);
        final LaunchPadFavoritesAdapter listener = new LaunchPadFavoritesAdapter(this, this, this, maxFavorites);
        // Uses the same repository as the sections adapter; the FAVORITES type filter picks this
        // adapter's subset.
        favoritesAdapter = new AppsAdapter(this, controller.getSectionsSource(), listener, true);
        favoritesAdapter.setFilter(new TypeFilter(FilterType.FAVORITES));
        favoritesAdapter.setDropMode(movementMode);
        favoritesAdapter.setLongClickListener(this);
        favoritesRecycler.setAdapter(favoritesAdapter);

        emptyStateView.setOnDragListener(listener);
        findViewById(R.id.favorites_popup).setOnDragListener(listener);
        findViewById(R.id.favorites_popup_content).setOnDragListener(listener);
        findViewById(R.id.favorites_popup_dismiss).setOnDragListener(listener);
        Logger.debug(this, "Customization Service", "initFavoritesRecyclerView, isFirstTimeFavPopupDismissed(): " + controller.getSectionManager().isFavPopupDismissed());
        favoritesRecycler.setOnDragListener(listener);
        favoritesRecycler.addItemDecoration(itemDecoration);
        findViewById(R.id.favorites_container).setOnDragListener(listener);

        final ItemTouchHelper dragHelper = new ItemTouchHelper(new ReorderCallback(favoritesAdapter, this));
        dragHelper.attachToRecyclerView(favoritesRecycler);

        favoritesAdapter.setRepository(new DragMarker() {
        });
        favoritesAdapter.setActionCallback(adapterListener);
        // When the drop mode changes, the emptiness of the list is synced first. Then the bottom
        // bar is shown unless searching: in MOVE_OUTSIDE an empty repository still counts as
        // non-empty, so empty favorites with MOVE_OUTSIDE give true, and SEARCH always gives
        // false.
        favoritesAdapter.setListener(new AppsAdapter.DropModeListener() {
            @Override
            public void onDropModeChanged(DropAction dropAction, boolean isRepositoryEmpty) {
                setFavoritesEmpty(isRepositoryEmpty);
                isRepositoryEmpty = isRepositoryEmpty && movementMode != DropAction.MOVE_OUTSIDE;
                setBottomBarVisible(!isRepositoryEmpty && movementMode != DropAction.SEARCH);
                refreshLayout();
            }
        });

        // Sets the initial state from the adapter's current items.
        setBottomBarVisible(!favoritesAdapter.getItems().isEmpty() && movementMode != DropAction.SEARCH);
        setFavoritesEmpty(favoritesAdapter.getItems().isEmpty());
        refreshLayout();
    }

    /**
     * Called from onCreate before bindViews, when currentTab is "APPS", so the apps pane shows and
     * every tab's view is synced to currentTab.
     */
    private void setupTabs() {
        if (currentTab.equals("APPS")) {
            if (DeviceUtils.isPhone(this)) {
                findViewById(R.id.phone_apps_pane).setVisibility(View.VISIBLE);
                findViewById(R.id.phone_quick_actions_pane).setVisibility(View.GONE);
            } else {
                showAppsTabView();
            }
        }
        
        for (Object o_tab : tabs) {
            LaunchPadTab tab = (LaunchPadTab) o_tab;
            tab.updateActivated(tab.tag.equals(currentTab));
        }
        // Cleared only after the tab sync above, so later taps on a tab can toggle it.
        restoredState = false;
        paused = false;
        final LauncherButtonView buttonView = LauncherButtonView.findInActivity(this);
        // With customization enabled, the launcher button gets the active icon for this device
        // type; a missing drawable keeps the default and logs a warning.
        if (CustomizationManager.getInstance().isEnabled()) {
            final DeviceUtils.Resolution deviceType = DeviceUtils.getDeviceType(this);
            Drawable drawable = CustomizationManager.getInstance().getDrawable(deviceType, IconStore.IconState.ACTIVE);
            if (drawable != null) {
                buttonView.setButtonImageDrawable(drawable);
            } else {
                Logger.warning(this, "Customization Service", "Failed to apply customization : load icon for " + deviceType + " failed");
            }
        }
        buttonView.setOnClickListener(this);

    }

    private void initGdActivity() {
        GDAndroid.getInstance().activityInit(this);
    }

    /**
     * Joins the section items, then the favorite items, in that order. It always saves locally and
     * sends only when asked: drops save and send, and onSaveInstanceState only saves.
     */
    private void saveChanges(boolean sendChanges) {
        Logger.info(this, "Customization Service", "saveChanges called, it will save and send changes");
        List<LauncherItem> items = new ArrayList<>();
        items.addAll(sectionsAdapter.getItems());
        items.addAll(favoritesAdapter.getItems());
        controller.getSectionManager().saveChanges(items);
        if (sendChanges) {
            controller.getSectionManager().sendChanges(items);
        }
    }

    private void initController() {
        this.controller = LauncherController.getInstance();
    }

    /**
     * Acts only on tablet landscape and only when asked to show: false is a no-op there, since
     * hiding these views is done by showSearchViews. Each view is checked for null before use.
     */
    private void setBottomBarVisible(boolean isVisible) {
        if (!DeviceUtils.isPhone(this) && DeviceUtils.isLandscape(this) && isVisible) {
            if (findViewById(R.id.toolbar_start) != null) {
                findViewById(R.id.toolbar_start).setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.toolbar_middle) != null) {
                findViewById(R.id.toolbar_middle).setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.toolbar_end) != null) {
                findViewById(R.id.toolbar_end).setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.search_panel) != null) {
                findViewById(R.id.search_panel).setVisibility(View.GONE);
            }
            if (findViewById(R.id.toolbar_extra) != null) {
                findViewById(R.id.toolbar_extra).setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupSearchListeners() {
        // The dedicated search button is wired only on tablet landscape, where it enters SEARCH
        // and lays the screen out for it.
        if (!DeviceUtils.isPhone(this) && DeviceUtils.isLandscape(this)) {
            findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMovementMode(DropAction.SEARCH);
                    applyMovementMode(movementMode);
                }
            });
        }

        searchView = (AppsSearchView) findViewById(R.id.apps_search_view);
        searchView.setOnQueryTextListener(new AppsSearchView.QueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Lowercased with the default locale before filtering.
                query = query.toLowerCase(Locale.getDefault());
                AppsAdapter adapter;
                ItemFilter filter;
                // An empty query restores the sections type filter, and any other text filters by
                // the query; both branches change only the sections adapter, so favorites are
                // never filtered.
                if (TextUtils.isEmpty(query)) {
                    adapter = sectionsAdapter;
                    filter = sectionsFilter;
                } else {
                    searchFilter.setQuery(query);
                    adapter = sectionsAdapter;
                    filter = searchFilter;
                }
                adapter.setFilter(filter);
                updateSearchVisibility(!TextUtils.isEmpty(query));
                return false;
            }
        });

        searchView.setOnCloseListener(new AppsSearchView.CloseListener() {
            @Override
            public boolean onClose() {
                setMovementMode(DropAction.MOVE_OUTSIDE);
                applyMovementMode(movementMode);
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMovementMode(DropAction.SEARCH);
            }
        });
        searchView.setOnFocusChangedListener(new AppsSearchView.FocusChangeListener() {
            @Override
            public boolean onFocusChanged(boolean focused) {
                // Losing focus with empty text returns to MOVE_OUTSIDE; losing focus with text, or
                // gaining focus, keeps SEARCH.
                setMovementMode(!focused && searchView.getText().isEmpty() ? DropAction.MOVE_OUTSIDE : DropAction.SEARCH);
                refreshLayout();
                return false;
            }
        });
    }

    /**
     * On phones or in portrait, the bottom bar is asked for only when a query is typed, favorites
     * exist and the mode is SEARCH.
     */
    private void updateSearchVisibility(final boolean hasQuery) {
        boolean hasItems = !favoritesAdapter.getItems().isEmpty();
        if (DeviceUtils.isPhone(this) || !DeviceUtils.isLandscape(this)) {
            setBottomBarVisible(hasQuery && hasItems && movementMode == DropAction.SEARCH);
        }
    }

    /**
     * Builds a grid with one column per LayoutUtils column and the controller's shared sections
     * source. The drag listener also sits on the sections empty view, so drops land there when the
     * grid has no items.
     */
    private void initSectionsRecycler() {
        int columnCount = LayoutUtils.getColumnCount(this);
        sectionsRecycler.setLayoutManager(new GridLayoutManager(this, columnCount));
        final ConvertedItemRepository repository = controller.getSectionsSource();
        final LaunchPadSectionAdapter dragAdapter = new LaunchPadSectionAdapter(this, this, this, repository);

        sectionsAdapter = new AppsAdapter(this, repository, dragAdapter, false);
        sectionsAdapter.setDropMode(movementMode);
        sectionsAdapter.setFilter(new TypeFilter(FilterType.SECTIONS));
        sectionsAdapter.setLongClickListener(this);
        sectionsRecycler.setAdapter(sectionsAdapter);
        sectionsTitleView.setOnDragListener(dragAdapter);
        sectionsRecycler.setOnDragListener(dragAdapter);

        final ItemTouchHelper dragHelper = new ItemTouchHelper(new ReorderCallback(sectionsAdapter, this));
        dragHelper.attachToRecyclerView(sectionsRecycler);

        sectionsAdapter.setRepository(new DragMarker() {
        });
        sectionsAdapter.setActionCallback(adapterListener);
        sectionsAdapter.setListener(new AppsAdapter.DropModeListener() {
            @Override
            public void onDropModeChanged(DropAction dropAction, boolean isRepositoryEmpty) {
                setSectionsEmpty(isRepositoryEmpty);
            }
        });
        setSectionsEmpty(sectionsAdapter.getItems().isEmpty());
    }

    /**
     * Views are found first because both init methods use them; sections are set up first because
     * favorites setup ends in refreshLayout, which pads the sections grid.
     */
    private void bindViews() {
        sectionsRecycler = (RecyclerView) findViewById(R.id.apps_list);
        favoritesRecycler = (RecyclerView) findViewById(R.id.favorites_list);

        sectionsTitleView = (TextView) findViewById(R.id.apps_empty_view);
        emptyStateView = (TextView) findViewById(R.id.favorites_empty_hint);
        dismissFavoritesButton = (TextView) findViewById(R.id.favorites_popup_dismiss);

        initSectionsRecycler();
        initFavoritesRecycler();

        // Only in MOVE_OUTSIDE are favorites emptiness and the bottom bar synced here.
        if (movementMode == DropAction.MOVE_OUTSIDE) {
            updateEmptyState();
        }
    }

    private void showAppsTabView() {
        findViewById(R.id.tablet_apps_pane).setVisibility(View.VISIBLE);
        findViewById(R.id.tablet_quick_actions_pane).setVisibility(View.INVISIBLE);
    }
    /**
     * Ends a drag: the favorites container revealed by onDragStarted is hidden again when there
     * are still no favorites and the popup is dismissed.
     */
    @Override
    public void clearDragState() {
        if (favoritesAdapter.getItems().isEmpty() && controller.getSectionManager().isFavPopupDismissed()) {
            findViewById(R.id.favorites_container).setVisibility(View.GONE);
        }
        dragInProgress = false;
    }

    /**
     * Runs after each drop. It saves and sends all items every time.
     */
    @Override
    public void onItemDropped(boolean fromDismiss) {
        Logger.info(this, "Customization Service", "onItemStateChanged called after onDrag finished");
        setBottomBarVisible(!favoritesAdapter.getItems().isEmpty());
        reapplyMovementMode();
        saveChanges(true);

        // If the popup is still active and a drop arrives with fromDismiss while the popup content
        // is visible, the popup is dismissed for good, the layout is refreshed and the dismissal
        // is sent.
        if (!controller.getSectionManager().isFavPopupDismissed() && fromDismiss && findViewById(R.id.favorites_popup_content).getVisibility() == View.VISIBLE) {
            Logger.verbose(this, "onItemStateChanged: user dragged the icon on dismiss popup before clicking the dismiss button");
            controller.getSectionManager().setFavPopupDismissed(true);
            refreshLayout();
            controller.getSectionManager().sendDismissChanges();
        }
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish; exitAnimated chooses the launchpad exit
        // animation or none.
        super.finish();
        if (exitAnimated) {
            overridePendingTransition(0, R.anim.launchpad_exit);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDismissStatusChanged(boolean dismissed) {
        Logger.trace(LaunchPadActivity.class, "favDismissStatusReceived received from PersonalizationManager dismissStatus: " + dismissed);
        // A local dismissal is never undone by the server: false is ignored when the local flag is
        // true, and any other value is stored and laid out.
        if (!dismissed && controller.getSectionManager().isFavPopupDismissed()) {
            Logger.warning(this, "Customization Service", "local setting for dismiss already true but server returned false. just ignore");
        } else {
            controller.getSectionManager().setFavPopupDismissed(dismissed);
            refreshLayout();
        }
    }

    @Override
    public void onBackPressed() {
        exitAnimated = true;
        finish();
    }

    /**
     * Close sets the animated exit and falls through to finish. Settings sets result 100, notifies
     * the host and also finishes. Any other id is treated as a tab button, toggled, and the screen
     * stays open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {
            exitAnimated = true;
        } else if (id == R.id.settings_button) {
            setResult(100);
            LauncherButtonController.getInstance().getHostCallbacks().onSettingsCommand();
        } else {
            if (id == R.id.quick_actions_button) {
                boolean activated = false;
                // Reads the state before the tab toggle below, so "activated" means the pane is
                // about to be hidden and gets the hidden description.
                for (int state : v.getDrawableState()) {
                    if (state == android.R.attr.state_activated) {
                        activated = true;
                        break;
                    }
                }

                if (!DeviceUtils.isPhone(this) && DeviceUtils.isLandscape(this)) {
                    findViewById(R.id.search_button).setVisibility(
                            activated ? View.VISIBLE : View.GONE);
                }

                String newString = activated ? v.getResources().getString(
                        R.string.quick_actions_hidden_description) : v.getResources().getString(R.string.quick_actions_shown_description);
                v.sendAccessibilityEvent(1024);
                v.setContentDescription(newString);

                if (DeviceUtils.isPhone(this)) {
                    ((TextView) findViewById(R.id.pane_title)).setText(newString);
                }
            }

            // The tab whose view id matches the click is toggled through updateActivated(true);
            // every other tab is deactivated.
            for (Object o_tab : tabs) {
                LaunchPadTab tab = (LaunchPadTab) o_tab;
                tab.updateActivated(tab.tabViewId == id);
            }
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before any view is set, so certificateMarkController stays null, which
        // onDestroy checks.
        if (!LauncherManager.getInstance().isAuthorized()) {
            finish();
            return;
        }
        favoritesPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.favorites_padding_bottom);
        setContentView(R.layout.activity_launchpad);

        initGdActivity();
        initController();
        EventBus.post(new EventBus.Event("launcher_opened"));
        EventBus.add(gdAuthorizationListener, Boolean.class, "gd_authorized_state_changed");

        // On recreation the saved movement mode replaces the MOVE_OUTSIDE default.
        restoredState = savedInstanceState != null;
        if (restoredState) {
            movementMode = (DropAction) savedInstanceState.getSerializable("MOVEMENT_MODE_EXTRA_KEY");
        }

        if (currentTab == null) {
            currentTab = "APPS";
        }

        findViewById(R.id.settings_button).setOnClickListener(this);

        QuickActionsPresenter quickActionsPresenter;

        // The presenter runs before setupTabs because initialize is what adds the quick-actions
        // tab to tabs.
        if (DeviceUtils.isPhone(this)) {
            quickActionsPresenter = new PhoneQuickActionsPresenter();
        } else {
            quickActionsPresenter = new TabletQuickActionsPresenter();
        }
        quickActionsPresenter.initialize();
        // The order matters: setupSearchListeners assigns searchView, which applyMovementMode uses
        // in SEARCH on tablet landscape, and restoreQuickActionsMode comes last to override the
        // tab setup.
        setupTabs();
        bindViews();
        setupSearchListeners();
        applyMovementMode(movementMode);
        restoreQuickActionsMode(savedInstanceState);

        ExpirationStatusSource statusSource = ExpirationStatusSourceFactory.create();
        controller.getSectionManager().setDismissListener(this);
        // A tap dismisses the popup locally, re-lays out the screen, then sends the change.
        dismissFavoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(this, "Customization Service", "mDismissFirstTimeFavPopup onClick received");
                controller.getSectionManager().setFavPopupDismissed(true);
                refreshLayout();
                controller.getSectionManager().sendDismissChanges();
            }
        });

        // Sets settingsOpened before navigating so that onStop and onUserLeaveHint do not treat
        // the switch to settings as leaving.
        View.OnClickListener settingsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsOpened = true;
                SettingsNavigator.open(LaunchPadActivity.this);
            }
        };

        // The constructor sets the mark's description, registers the listener and attaches the
        // click handler; the refresh then sets the initial visibility.
        certificateMarkController = DeviceUtils.isPhone(this)
                ? new PhoneCertificateMarkController(statusSource, settingsClickListener)
                : new TabletCertificateMarkController(statusSource, settingsClickListener);
        certificateMarkController.refreshMarkVisibility();


        // The soft keyboard starts hidden unless the activity was restored in SEARCH.
        if (!movementMode.equals(DropAction.SEARCH)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and the status source so neither keeps calling a destroyed
        // activity.
        EventBus.remove(gdAuthorizationListener);
        if (certificateMarkController != null) {
            certificateMarkController.detachListener();
        }
        super.onDestroy();
    }

    /**
     * In SEARCH the long click is not consumed; otherwise it forces MOVE_OUTSIDE, lays the screen
     * out again and consumes the event.
     */
    @Override
    public boolean onLongClick(View view) {
        if (movementMode == DropAction.SEARCH) {
            return false;
        }
        setMovementMode(DropAction.MOVE_OUTSIDE);
        applyMovementMode(movementMode);
        return true;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        refreshLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * After a pause the tab views are resynced to currentTab; paused is still true during that
     * loop, so the current tab is re-activated rather than toggled off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerDataListener();
        if (paused) {
            for (Object o_tab : tabs) {
                LaunchPadTab tab = (LaunchPadTab) o_tab;
                tab.updateActivated(tab.tag.equals(currentTab));
            }
        }
        paused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Items are saved locally, without sending, before the tab and mode are written to the
        // bundle.
        saveChanges(false);
        outState.putBoolean("QUICK_ACTIONS_MODE_KEY", "NEW".equals(currentTab));
        outState.putSerializable("MOVEMENT_MODE_EXTRA_KEY", movementMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        settingsOpened = false;
        // Every start reports the screen as visible; onStop reports hidden unless settings were
        // opened from here.
        EventBus.publish(Boolean.TRUE,
                "launchpad_activity_visibility_change");
    }

    @Override
    protected void onStop() {
        if (!settingsOpened) {
            EventBus.publish(Boolean.FALSE, "launchpad_activity_visibility_change");
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN while the search input has focus, the event is handed to the search view
        // and its result returned.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            final View currentFocus = getCurrentFocus();
            if (currentFocus != null && currentFocus.getId() == R.id.search_input) {
                return searchView.dispatchTouchEvent(event);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Leaving the app finishes without an animation, unless settings were opened from here; in
     * that case an active search is cleared and the mode reset, without a re-layout.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!settingsOpened) {
            exitAnimated = false;
            finish();
        } else if (movementMode == DropAction.SEARCH) {
            searchView.clearSearch();
            setMovementMode(DropAction.MOVE_OUTSIDE);
        }
    }

    @Override
    public void setSectionsEmpty(boolean empty) {
        this.sectionsTitleView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the drag flag for refreshLayout and disables search while a drag runs.
     */
    @Override
    public void setDragging(boolean dragging) {
        dragInProgress = dragging;
        searchView.setEnabled(!dragging);
    }

    @Override
    public void setFavoritesEmpty(final boolean empty) {
        favoritesRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Base of both drag listeners. It passes this activity to DragDropListener and tells it which
     * view ids and recyclers belong to favorites and to sections; the classes in this package
     * build it with outerActivity.super.
     */
    abstract class LaunchPadRecyclerAdapter extends DragDropListener {
        LaunchPadRecyclerAdapter(EmptyStateListener emptyViewListener, DragSessionCallbacks sessionCallback) {
            super(emptyViewListener, sessionCallback, LaunchPadActivity.this);
        }

        @Override
        public List getFavoriteIds() {
            // Every view in the favorites area, including the popup, its dismiss control and the
            // empty hint, is listed.
            return Arrays.asList(R.id.favorites_popup,
                    R.id.favorites_popup_content,
                    R.id.favorites_popup_dismiss,
                    R.id.favorites_empty_hint,
                    R.id.favorites_list,
                    R.id.favorites_container);
        }

        @Override
        public RecyclerView getFavoritesView() {
            return favoritesRecycler;
        }

        @Override
        public List getSectionIds() {
            return Arrays.asList(R.id.apps_empty_view,
                    R.id.apps_list);
        }

        @Override
        public RecyclerView getSectionsView() {
            return sectionsRecycler;
        }
    }

    /**
     * One toggle tab: its view, its tag and the fragment shown when a "NEW" tab activates.
     */
    private class LaunchPadTab {
        private final Fragment fragment;
        private final View tabView;
        private final String tag;
        final int tabViewId;

        private LaunchPadTab(Fragment fragment, String tag, View tabView) {
            this.fragment = fragment;
            this.tag = tag;
            this.tabView = tabView;
            this.tabViewId = tabView.getId();
        }

        /**
         * Activating a tab that is already current, outside restore and pause, toggles back to the
         * apps pane. Otherwise the tab view is activated, "NEW" shows its fragment, and currentTab
         * takes the tag. For example, two taps on quick actions go APPS to NEW, then back to APPS.
         */
        void updateActivated(boolean activated) {
            if (activated) {
                if (this.tag.equals(currentTab) && !restoredState && !paused) {
                    this.tabView.setActivated(false);
                    if (DeviceUtils.isPhone(LaunchPadActivity.this)) {
                        findViewById(R.id.phone_apps_pane).setVisibility(View.VISIBLE);
                        findViewById(R.id.phone_quick_actions_pane).setVisibility(View.GONE);
                    } else {
                        showAppsTabView();
                    }
                    currentTab = "APPS";
                } else {
                    this.tabView.setActivated(true);
                    if (this.tag.equals("NEW")) {
                        showRightPane(fragment);
                    }
                    currentTab = this.tag;
                }
            } else {
                this.tabView.setActivated(false);
            }
        }
    }

    /**
     * initialize shows the quick-actions button only when the controller reports at least one
     * launch action; createFragment builds a new list fragment on each call.
     */
    private abstract class QuickActionsPresenter {
        Fragment createFragment() {
            return new ItemListFragment();
        }

        protected abstract void applyVisibility(boolean visible);

        public void initialize() {
            applyVisibility(controller.getLaunchActionCount() != 0);
        }
    }

    private class PhoneQuickActionsPresenter extends QuickActionsPresenter {
        @Override
        protected void applyVisibility(boolean visible) {
            // When visible, the button routes clicks to onClick and a "NEW" tab is registered;
            // when hidden, it stays INVISIBLE with no click handler.
            View v = findViewById(R.id.quick_actions_button);
            if (visible) {
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(LaunchPadActivity.this);
                tabs.add(new LaunchPadTab(createFragment(), "NEW", v));
            } else {
                v.setVisibility(View.INVISIBLE);
                v.setOnClickListener(null);
            }
        }
    }

    private class TabletQuickActionsPresenter extends QuickActionsPresenter {
        @Override
        protected void applyVisibility(boolean visible) {
            // Same steps as the phone presenter, on the same button id.
            View v = findViewById(R.id.quick_actions_button);
            if (visible) {
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(LaunchPadActivity.this);
                tabs.add(new LaunchPadTab(createFragment(), "NEW", v));
            } else {
                v.setVisibility(View.INVISIBLE);
                v.setOnClickListener(null);
            }
        }
    }

    /**
     * The constructor calls getMarkView from the superclass constructor, so subclasses must find
     * their view from the activity alone. The description is set once at attach, while status
     * changes only refresh visibility.
     */
    private abstract class CertificateMarkController implements ExpirationStatusSource.Listener {
        private final ExpirationStatusSource statusSource;

        public CertificateMarkController(ExpirationStatusSource statusSource, View.OnClickListener settingsClickListener) {
            this.statusSource = statusSource;
            attachMark();
            setMarkClickListener(settingsClickListener);
        }

        private CharSequence buildContentDescription(BadgeStatus status) {
            return getString(R.string.certificates_mark_description, status.getText());
        }

        private void attachMark() {
            getMarkView().setContentDescription(buildContentDescription(statusSource.getStatus()));
            statusSource.addListener(this);
        }

        @Override
        public void onStatusChanged(BadgeStatus status) {
            refreshMarkVisibility();
        }

        ExpirationStatusSource getCertificateManager() {
            return statusSource;
        }

        void setMarkClickListener(View.OnClickListener settingsClickListener) {
            getMarkView().setOnClickListener(settingsClickListener);
        }

        protected abstract View getMarkView();

        void detachListener() {
            statusSource.removeListener(this);
        }

        public void refreshMarkVisibility() {
            // The mark shows only when the status source reports assigned profiles.
            boolean show = getCertificateManager().hasAssignedProfiles();
            Logger.info(this, "LAUNCHER_LIB LCERT", "show mark:" + show);
            getMarkView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private class PhoneCertificateMarkController extends CertificateMarkController {
        PhoneCertificateMarkController(ExpirationStatusSource statusSource, View.OnClickListener settingsClickListener) {
            super(statusSource, settingsClickListener);
        }

        @Override
        protected View getMarkView() {
            // The phone mark is a plain view found by id.
            return findViewById(R.id.certificates_mark);
        }
    }

    private class TabletCertificateMarkController extends CertificateMarkController {
        TabletCertificateMarkController(ExpirationStatusSource statusSource, View.OnClickListener settingsClickListener) {
            super(statusSource, settingsClickListener);
        }

        @Override
        protected View getMarkView() {
            // The tablet mark is obtained through CertificatesMarkView from this activity.
            return CertificatesMarkView.fromActivity(LaunchPadActivity.this);
        }
    }
}
