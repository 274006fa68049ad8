/*
 * Replaces the text field inside an AndroidX SearchView with a nested AutoCompleteTextView
 * subclass, then reimplements the search view's behaviour around that field: typing, key handling,
 * suggestion clicks, and building search, suggestion and voice intents. During construction the
 * superclass's own text field is read by reflection, hidden and removed. The replacement takes its
 * place at the same child index, and listeners on it and on the superclass's buttons route events
 * back into this class. State that the superclass keeps privately is mirrored in fields here. The
 * inner helper class reads and writes those fields, looks up the superclass's child views by id
 * name and recomputes button visibility. Superclass fields and AutoCompleteTextView methods
 * reached through ReflectionUtils are wrapped in try/catch blocks that log failures.
 */
package com.solmetro.gd.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.utils.ReflectionUtils;
import com.solmetro.gd.widget.impl.AppCompatSuggestionsAdapter;

import java.util.WeakHashMap;

public class GDAppCompatSearchView extends SearchView {
    private static final String TAG = "GDAppCompatSearchView";
    private static final String IME_OPTION_NO_MICROPHONE = "nm";
    /**
     * Sizes in dp, converted by dpToPixels, that widen and shift the suggestion drop-down when the
     * view is iconified by default.
     */
    private static final int DROP_DOWN_ITEM_ICON_WIDTH = 32;
    private static final int DROP_DOWN_TEXT_PADDING_LEFT = 8;


    /**
     * Cache handed to the suggestions adapter created in updateSearchAutoComplete; because the map
     * is weak, an entry can go once its String key is no longer referenced elsewhere.
     */
    private final WeakHashMap<String, Drawable.ConstantState> mOutsideDrawablesCache = new WeakHashMap<>();
    /**
     * Posted by postUpdateFocusedState rather than run directly, and removed again in
     * onDetachedFromWindow so a pending run does not happen after detach.
     */
    private final Runnable updateDrawableStateRunnable = new Runnable() {
        @Override
        public void run() {
            updateFocusedState();
        }
    };
    /**
     * Fires when a suggestion row is highlighted, for example during keyboard navigation; the
     * result of onItemSelected is dropped.
     */
    private final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            GDAppCompatSearchView.this.onItemSelected(position);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * One listener is shared by the search, close, submit and voice buttons and by the text field,
     * and it dispatches by identity against the helper's cached button lookups. A tap on the text
     * field itself re-runs suggestion filtering for the current text.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == getSearchButtonField()) {
                onSearchClicked();
            } else if (view == getCloseButton()) {
                onCloseClicked();
            } else if (view == getSubmitButton()) {
                onSubmitQuery();
            } else if (view == getVoiceButton()) {
                onVoiceClicked();
            } else if (view == gdSearchAutoCompleteTextView) {
                forceSuggestionQuery();
            }
        }
    };
    /**
     * Any editor action, whatever its id, submits the query and is reported as handled, so the
     * field's default handling of the action is skipped.
     */
    private final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            onSubmitQuery();
            return true;
        }
    };
    /**
     * Touch clicks carry no action key, so KEYCODE_UNKNOWN and a null message are passed, and
     * buildSearchIntent then adds no action key extras.
     */
    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onItemClicked(position, KeyEvent.KEYCODE_UNKNOWN, null);
        }
    };
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Only this callback is used; it forwards the new text so button visibility and the query
        // listener stay in step with each edit.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            GDAppCompatSearchView.this.onTextChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Checked in order. Without searchable info nothing is handled. With the drop-down open and a
     * row selected, the key goes to onSuggestionsKey. Otherwise, for non-blank text and no
     * modifiers, Enter on key-up launches a search with the typed text. A key-down that matches an
     * action key with a query message launches a search carrying that message. Anything else
     * returns false, so normal editing goes on.
     */
    private final OnKeyListener textKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (mSearchable == null) {
                return false;
            }

            if (gdSearchAutoCompleteTextView.isPopupShowing() && gdSearchAutoCompleteTextView.getListSelection() != ListView.INVALID_POSITION) {
                return onSuggestionsKey(v, keyCode, event);
            }

            if (!gdSearchAutoCompleteTextView.isQueryEmpty() && event.hasNoModifiers()) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    v.cancelLongPress();
                    launchQuerySearch(KeyEvent.KEYCODE_UNKNOWN, null, gdSearchAutoCompleteTextView.getText().toString());
                    return true;
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Object actionKey = mSuggestionAdapterPrivateApi.findActionKey(getSearchable(), keyCode);
                    if ((actionKey != null) && (mSuggestionAdapterPrivateApi.getQueryActionMsg(actionKey) != null)) {
                        launchQuerySearch(keyCode, mSuggestionAdapterPrivateApi.getQueryActionMsg(actionKey), gdSearchAutoCompleteTextView.getText().toString());
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Final and assigned only after super(...) returns, so it is null while the superclass
     * constructor runs; the null checks in getImeOptions, setImeOptions, getInputType,
     * setInputType, updateQueryHint and updateViewsVisibility cover that window.
     */
    private final GDSearchAppCompatAutoCompleteTextView gdSearchAutoCompleteTextView;

    /**
     * Set before being handed to the superclass in setSearchableInfo, and read by the key
     * handlers, voice checks and intent builders here.
     */
    private SearchableInfo mSearchable;
    private SearchView.OnCloseListener mOnCloseListener;
    private SearchView.OnQueryTextListener mOnQueryChangeListener;
    private OnClickListener mOnSearchClickListener;
    private SearchView.OnSuggestionListener mOnSuggestionListener;

    /**
     * Written only by setIconifiedByDefaultValue and read only by updateSearchMagIconVisibility;
     * other code asks the superclass through isIconfiedByDefault.
     */
    private boolean mIconifiedByDefault;
    private boolean mExpandedInActionView;
    /**
     * Holds the IME options that were in force before onActionViewExpanded added
     * IME_FLAG_NO_FULLSCREEN; onActionViewCollapsed restores them.
     */
    private int mCollapsedImeOptions;
    private boolean mSubmitButtonEnabled;
    private boolean mVoiceButtonEnabled;
    /**
     * mOldQueryText is the previous text compared in onTextChanged; mUserQuery is the text last
     * recorded by typing or setQuery and is sent as SearchManager.USER_QUERY by buildSearchIntent.
     */
    private CharSequence mOldQueryText;
    private CharSequence mUserQuery;
    /**
     * Base voice intents built once in GDViewSetup; both voice builders copy them with new
     * Intent(...) before adding extras, so a launch leaves these unchanged.
     */
    private Intent mVoiceWebSearchIntent;
    private Intent mVoiceAppSearchIntent;
    /**
     * Helper for action keys, cursor columns and adapter creation, kept apart from
     * mSuggestionsAdapter, which is the CursorAdapter currently bound to the text field.
     */
    private AppCompatSuggestionsAdapter mSuggestionAdapterPrivateApi;
    private GDSearchViewPrivateApi searchViewPrivateApi;
    private CursorAdapter mSuggestionsAdapter;



    /**
     * Values from setImeOptions and setInputType calls made while the text field was still null;
     * the boolean flags tell a stored 0 apart from no call at all.
     */
    private int gdPendingIMEOptions;
    private int gdPendingInputType;
    private boolean gdHasPendingIMEOptions;
    private boolean gdHasPendingInputType;


    /**
     * Each constructor builds the replacement text field with the same arguments it passed to the
     * superclass, then runs the shared setup.
     */
    public GDAppCompatSearchView(Context context) {
        super(context);
        gdSearchAutoCompleteTextView = new GDSearchAppCompatAutoCompleteTextView(context);
        GDViewSetup();
    }

    public GDAppCompatSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gdSearchAutoCompleteTextView = new GDSearchAppCompatAutoCompleteTextView(context, attrs);
        GDViewSetup();
    }

    public GDAppCompatSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gdSearchAutoCompleteTextView = new GDSearchAppCompatAutoCompleteTextView(context, attrs, defStyleAttr);
        GDViewSetup();
    }

    /**
     * In layout preview mode nothing is set up. Otherwise the helper, the back-reference and the
     * voice intents are prepared before the field is swapped, and the stored IME options and input
     * type are applied last.
     */
    private void GDViewSetup() {
        if (isInEditMode()) {
            return;
        }

        mSuggestionAdapterPrivateApi = createSuggestionAdapter();

        // Gives the text field the back-reference that its focus, back-key and window-focus
        // handlers dereference.
        gdSearchAutoCompleteTextView.setSearchView(this);

        mVoiceWebSearchIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        mVoiceWebSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mVoiceWebSearchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        mVoiceAppSearchIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mVoiceAppSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        replaceAutoCompleteTextView();
        checkAndSetXMLValues();
    }

    /**
     * Aligns and sizes the suggestion drop-down against the anchor view, and skips the work until
     * the anchor has a real width. Example at density 2.0, iconified by default, LTR: icon offset
     * 64+16=80 px; with plate left padding 10 and background padding 4 left and 4 right, the
     * offset is 10-(4+80)=-74 and a 500 px anchor gives width 500+4+4+80-10=578.
     */
    private void adjustDropDownSizeAndPosition() {
        final View dropDownAnchor = getDropDownAnchor();
        if (dropDownAnchor.getWidth() > 1) {
            int searchPlatePaddingLeft = 0;
            final View searchPlate = getSearchPlate();
            if (searchPlate != null) {
                searchPlatePaddingLeft = getSearchPlate().getPaddingLeft();
            }

            final Rect dropDownPadding = new Rect();

            final boolean isLayoutRtl = isLayoutRtl();

            // Adjust drop down item padding.
            int iconOffset = 0;
            if (getIconifiedByDefaultField()) {
                final int searchIconWidth = dpToPixels(DROP_DOWN_ITEM_ICON_WIDTH);
                final int textPaddingLeft = dpToPixels(DROP_DOWN_TEXT_PADDING_LEFT);
                iconOffset = searchIconWidth + textPaddingLeft;
            }

            // The drop-down background's padding is read into the Rect so the popup's own inset
            // can be cancelled out in the offset and width below.
            gdSearchAutoCompleteTextView.getDropDownBackground().getPadding(dropDownPadding);

            // Align the dropdown-left border with the search widget if LTR, or right border if RTL
            final int offset;
            if (isLayoutRtl) {
                // In RTL only the background's left padding is negated; plate padding and the icon
                // offset are not applied on this side.
                int dropDownPaddingRight = -dropDownPadding.left;
                offset = dropDownPaddingRight;
            } else {
                int dropDownPaddingLeft = dropDownPadding.left;
                offset = searchPlatePaddingLeft - (dropDownPaddingLeft + iconOffset);
            }

            gdSearchAutoCompleteTextView.setDropDownHorizontalOffset(offset);

            // Link its width with the anchor's width.
            int dropDownPaddingLeft = dropDownPadding.left;
            int dropDownPaddingRight = dropDownPadding.right;
            // Adds both background paddings and the icon offset to the anchor width and removes
            // the plate padding, matching the shift made to the left edge in LTR.
            final int width = dropDownAnchor.getWidth() + dropDownPaddingLeft + dropDownPaddingRight + iconOffset - searchPlatePaddingLeft;
            gdSearchAutoCompleteTextView.setDropDownWidth(width);
        }
    }

    /**
     * Runs after replaceAutoCompleteTextView because initGdSearchAutoCompleteView copies the
     * original view's IME options and input type onto the text view; applying stored values before
     * that copy would let it overwrite them. The has-pending flags record whether a value was
     * stored.
     */
    private void checkAndSetXMLValues() {
        if (gdHasPendingIMEOptions) {
            setImeOptions(gdPendingIMEOptions);
        }

        if (gdHasPendingInputType) {
            setInputType(gdPendingInputType);
        }
    }

    /**
     * Returns a new helper on every call; GDViewSetup calls it once.
     */
    private AppCompatSuggestionsAdapter createSuggestionAdapter() {
        return new AppCompatSuggestionsAdapter();
    }

    private void dismissSuggestions() {
        gdSearchAutoCompleteTextView.dismissDropDown();
    }

    /**
     * The cast truncates toward zero: 8 dp at density 1.5 gives 12 px, and at 1.33 gives 10 px
     * (10.64 cut down).
     */
    private int dpToPixels(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) ((float) dp * scale);
    }

    /**
     * The autofill entry points are final no-ops; together with type NONE, a null value and
     * NO_EXCLUDE_DESCENDANTS below, the view and its children take no part in autofill.
     */
    @Override
    public final void autofill(SparseArray<AutofillValue> values) {
    }

    @Override
    public final void autofill(AutofillValue value) {
    }

    /**
     * Raises the superclass's mClearingFocus flag for the whole sequence, so the requestFocus
     * override refuses focus while focus is being cleared. The keyboard is hidden first, then the
     * view and the text field lose focus, and the flag is lowered last.
     */
    @Override
    public void clearFocus() {
        setClearingFocus(true);
        setImeVisibility(false);
        super.clearFocus();
        gdSearchAutoCompleteTextView.clearFocus();
        setClearingFocus(false);
    }

    /**
     * Calls AutoCompleteTextView's internal before and after text-change hooks by reflection,
     * replaying a text change without editing so filtering runs again for the current text; a
     * reflection failure is only logged.
     */
    private void forceSuggestionQuery() {
        gdSearchAutoCompleteTextView.callDoBeforeTextChanged();
        gdSearchAutoCompleteTextView.callDoAfterTextChanged();
    }

    /**
     * Looks up the message for an action key on the cursor's current row. It uses the key's own
     * column when the key names one and the row holds a value there, else the key's fixed message;
     * it returns null when neither exists.
     */
    private String getActionKeyMessage(Cursor c, Object actionKey) {
        String result = null;
        // check first in the source-specific column and
        // then in the suggest defaults column
        String column = mSuggestionAdapterPrivateApi.getSuggestActionMsgColumn(actionKey);
        if (column != null) {
            result = mSuggestionAdapterPrivateApi.getColumnString(c, column);
        }

        if (result == null) {
            result = mSuggestionAdapterPrivateApi.getSuggestActionMsg(actionKey);
        }
        return result;
    }

    @Override
    public final int getAutofillType() {
        return View.AUTOFILL_TYPE_NONE;
    }

    @Override
    public final AutofillValue getAutofillValue() {
        return null;
    }

    /**
     * Reads the superclass's private flag; any reflection failure yields false, so requestFocus
     * then acts as if no clear were in progress.
     */
    private boolean getClearingFocus() {
        try {
            return (boolean) ReflectionUtils.getFieldValue(SearchView.class, this, "mClearingFocus");
        } catch (Exception e) {
            logFieldAccessException("mClearingFocus");
        }
        return false;
    }

    /**
     * Thin pass-throughs like this one go to the helper, which caches most of the child views it
     * looks up.
     */
    private ImageView getCloseButton() {

        return getSearchViewPrivateApi().getCloseButton();
    }

    private int getCollapsedImeOption() {

        return getSearchViewPrivateApi().getCollapsedImeOptions();
    }

    /**
     * Prefixes three spaces and draws the hint icon over the middle one (characters 1 to 2), sized
     * 1.25 times the text size: a 40 px text size gives a 50 px square icon. With no icon, the
     * three spaces still precede the hint. When the view is not iconified by default, the hint
     * comes back unchanged.
     */
    private CharSequence getDecoratedHint(CharSequence hintText) {
        // If the field is always expanded, then don't add the search icon to the hint.
        if (!getIconifiedByDefaultField()) {
            return hintText;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder("   "); // for the search icon
        ssb.append(hintText);

        final int textSize = (int) (gdSearchAutoCompleteTextView.getTextSize() * 1.25);
        Drawable searchIcon = getSearchHintIcon();
        if (searchIcon != null) {
            searchIcon.setBounds(0, 0, textSize, textSize);
            ssb.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Resolves the anchor id copied from the superclass's text field; findViewById returns null
     * when no descendant carries that id.
     */
    private View getDropDownAnchor() {
        return findViewById(gdSearchAutoCompleteTextView.getDropDownAnchor());
    }

    private boolean getExpandedInActionView() {

        return getSearchViewPrivateApi().isExpandedInActionView();
    }

    /**
     * Returns 0 while the text field is still null, which is only the case during the superclass
     * constructor; getInputType below does the same.
     */
    @Override
    public int getImeOptions() {
        return gdSearchAutoCompleteTextView != null ? gdSearchAutoCompleteTextView.getImeOptions() : 0;
    }

    @Override
    public final int getImportantForAutofill() {
        return View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS;
    }

    @Override
    public int getInputType() {
        return gdSearchAutoCompleteTextView != null ? gdSearchAutoCompleteTextView.getInputType() : 0;
    }

    /**
     * Asks the superclass, whose value setIconifiedByDefaultValue keeps in step with the local
     * mirror.
     */
    private boolean getIconifiedByDefaultField() {
        return isIconfiedByDefault();
    }

    private CharSequence getOldQueryText() {

        return getSearchViewPrivateApi().getOldQueryText();
    }

    private OnCloseListener getOnCloseListener() {

        return mOnCloseListener;
    }

    private OnQueryTextListener getOnQueryTextListener() {

        return mOnQueryChangeListener;
    }

    private OnClickListener getOnSearchClickListener() {

        return mOnSearchClickListener;
    }

    private OnSuggestionListener getOnSuggestionListener() {

        return getSearchViewPrivateApi().getOnSuggestionListener();
    }

    /**
     * Reads the superclass's own text field from its private mSearchSrcTextView field; any
     * reflection failure gives null, and replaceAutoCompleteTextView then leaves the layout
     * untouched.
     */
    private AutoCompleteTextView getOriginalAutoCompleteTextView() {
        String fieldName = null;
        try {
            fieldName = "mSearchSrcTextView";
            return (AutoCompleteTextView) ReflectionUtils.getFieldValue(SearchView.class, this, fieldName);
        } catch (Exception e) {
            logFieldAccessException(fieldName);
            return null;
        }
    }

    private WeakHashMap<String, Drawable.ConstantState> getOutsideDrawablesCache() {

        return getSearchViewPrivateApi().getOutsideDrawablesCache();
    }

    /**
     * Reports the replacement field's text, since that is where typing goes once the swap is done.
     */
    @Override
    public CharSequence getQuery() {
        return gdSearchAutoCompleteTextView.getText();
    }

    private CursorAdapter getPrivateSuggestionsAdapter() {

        return getSearchViewPrivateApi().getSuggestionsAdapter();
    }

    private Runnable getReleaseCursorRunnable() {

        return getSearchViewPrivateApi().getReleaseCursorRunnable();
    }

    private View getSearchButtonField() {

        return getSearchViewPrivateApi().getSearchButton();
    }

    private View getSearchEditFrame() {

        return getSearchViewPrivateApi().getSearchEditFrame();
    }

    private Drawable getSearchHintIcon() {

        return getSearchHintIconDrawable();
    }

    /**
     * Reflection read of the superclass's hint icon; on failure it returns null, and
     * getDecoratedHint then adds spacing but no icon.
     */
    private Drawable getSearchHintIconDrawable() {
        try {
            return (Drawable) ReflectionUtils.getFieldValue(SearchView.class, this, "mSearchHintIcon");
        } catch (Exception e) {
            logFieldAccessException("mSearchHintIcon");
            return null;
        }
    }

    /**
     * Reflection read of the superclass's search plate; null on failure, which drops the plate
     * padding from drop-down layout and skips the plate's state updates.
     */
    private View getSearchPlate() {
        try {
            return (View) ReflectionUtils.getFieldValue(SearchView.class, this, "mSearchPlate");
        } catch (Exception e) {
            logFieldAccessException("mSearchPlate");
            return null;
        }
    }

    /**
     * Created lazily rather than in a field initializer. A call that arrives while the superclass
     * constructor runs still gets an instance, and that instance is kept, because the field has no
     * initializer that would overwrite it afterwards.
     */
    private GDSearchViewPrivateApi getSearchViewPrivateApi() {
        if(searchViewPrivateApi == null)
            searchViewPrivateApi = new  GDSearchViewPrivateApi();
        return searchViewPrivateApi;
    }

    private SearchableInfo getSearchable() {

        return getSearchViewPrivateApi().getSearchable();
    }

    private View getSubmitArea() {

        return getSearchViewPrivateApi().getSubmitArea();
    }

    private View getSubmitButton() {

        return getSearchViewPrivateApi().getSubmitButton();
    }

    /**
     * Finds a child by resource id name in the application's package. An unknown name gives id 0
     * and so null; any exception is logged and also gives null.
     */
    @SuppressLint("DiscouragedApi")
    private View getViewFieldByIdName(String idName) {
        try {
            int resID = getResources().getIdentifier(idName, "id", getContext().getPackageName());
            if (resID != 0) {
                return findViewById(resID);
            }
        } catch (Exception e) {
            GDLog.DBGPRINTF(13, "getViewFieldByIdName " + idName + ": " + e);
        }
        return null;
    }

    private Intent getVoiceAppSearchIntent() {

        return getSearchViewPrivateApi().getVoiceAppSearchIntent();
    }

    private View getVoiceButton() {

        return getSearchViewPrivateApi().getVoiceButton();
    }

    private Intent getVoiceWebSearchIntent() {

        return getSearchViewPrivateApi().getVoiceWebSearchIntent();
    }

    /**
     * True only when voice search is enabled, web search or the recognizer is named, and an
     * activity resolves for the matching base intent with MATCH_DEFAULT_ONLY; web search is
     * checked first when both are set.
     */
    private boolean hasVoiceSearch() {
        if (mSearchable != null && mSearchable.getVoiceSearchEnabled()) {
            Intent testIntent = null;
            if (mSearchable.getVoiceSearchLaunchWebSearch()) {
                testIntent = getVoiceWebSearchIntent();
            } else if (mSearchable.getVoiceSearchLaunchRecognizer()) {
                testIntent = getVoiceAppSearchIntent();
            }
            if (testIntent != null) {
                PackageManager pm = getContext().getPackageManager();
                int flag = PackageManager.MATCH_DEFAULT_ONLY;
                ResolveInfo info = pm.resolveActivity(testIntent, flag);
                return info != null;
            }
        }
        return false;
    }

    /**
     * Makes the replacement look and act like the original. Copying the id keeps id-based lookups
     * working, and the focus listener, layout params, padding, ellipsis, input type, IME options
     * and drop-down geometry carry over too. Single-line is forced and the background made
     * transparent.
     */
    private void initGdSearchAutoCompleteView(AutoCompleteTextView originalView, GDSearchAppCompatAutoCompleteTextView customView) {
        customView.setId(originalView.getId());
        customView.setOnFocusChangeListener(originalView.getOnFocusChangeListener());
        customView.setLayoutParams(originalView.getLayoutParams());
        customView.setPadding(originalView.getPaddingLeft(), originalView.getPaddingTop(), originalView.getPaddingRight(), originalView.getPaddingBottom());
        customView.setSingleLine(true);
        customView.setEllipsize(originalView.getEllipsize());
        customView.setInputType(originalView.getInputType());
        customView.setImeOptions(originalView.getImeOptions());
        customView.setDropDownHeight(originalView.getDropDownHeight());
        customView.setDropDownAnchor(originalView.getDropDownAnchor());
        customView.setDropDownVerticalOffset(originalView.getDropDownVerticalOffset());
        customView.setDropDownHorizontalOffset(originalView.getDropDownHorizontalOffset());
        customView.setContentDescription(originalView.getContentDescription());
        customView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Goes through the override, which returns early when the superclass already reports
        // iconified by default; otherwise the layout and hint are refreshed for the change.
        setIconifiedByDefault(true);

        // The superclass's buttons get this class's click listener, replacing whatever was set on
        // them, so their clicks are handled by the dispatch above.
        if (getSearchButtonField() != null)
            getSearchButtonField().setOnClickListener(mOnClickListener);
        if (getCloseButton() != null)
            getCloseButton().setOnClickListener(mOnClickListener);
        if (getSubmitButton() != null)
            getSubmitButton().setOnClickListener(mOnClickListener);
        if (getVoiceButton() != null)
            getVoiceButton().setOnClickListener(mOnClickListener);

        // Listeners go on the replacement field, since the original has been taken out of the
        // layout by the time this runs.
        gdSearchAutoCompleteTextView.setOnClickListener(mOnClickListener);
        gdSearchAutoCompleteTextView.setOnKeyListener(textKeyListener);
        gdSearchAutoCompleteTextView.setOnItemClickListener(onItemClickListener);
        gdSearchAutoCompleteTextView.addTextChangedListener(textWatcher);
        gdSearchAutoCompleteTextView.setOnEditorActionListener(onEditorActionListener);
        gdSearchAutoCompleteTextView.setOnItemSelectedListener(onItemSelectedListener);

        // The drop-down is resized after every layout change of the anchor, so width and offset
        // follow resizes and rotations.
        final View dropDownAnchor = getDropDownAnchor();
        if (dropDownAnchor != null) {
            dropDownAnchor.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDropDownSizeAndPosition();
                }
            });
        }
    }

    /**
     * Compares the resolved layout direction; adjustDropDownSizeAndPosition uses it to pick which
     * edge of the drop-down to align.
     */
    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns the helper's own flag, which updateViewsVisibility sets, rather than the
     * superclass's state.
     */
    @Override
    public boolean isIconified() {
        return getSearchViewPrivateApi().isIconified();
    }

    /**
     * The submit area can show only when the view is expanded and at least one of the submit and
     * voice buttons is enabled.
     */
    private boolean isSubmitAreaEnabled() {
        return (mSubmitButtonEnabled || mVoiceButtonEnabled) && !isIconified();
    }

    private void launchQuerySearch(int actionKey, String actionMsg, String query) {
        getSearchViewPrivateApi().launchQuerySearch(actionKey, actionMsg, query);
    }

    private void launchSuggestion(int position, int actionKey, String actionMsg) {
        getSearchViewPrivateApi().launchSuggestion(position, actionKey, actionMsg);
    }

    /**
     * Static log helpers at level 16, used when reflection fails; each names the class, field or
     * method that could not be reached.
     */
    public static void logClassAccessException(String className) {
        GDLog.DBGPRINTF(16, TAG + ": Can't access " + className + " class. Make sure that class exists ");
    }

    public static void logClassInstantiationException(String className) {
        GDLog.DBGPRINTF(16, TAG + ": Can't access " + className + " class. Make sure that class exists and constructor name and parameters are valid.");
    }

    public static void logFieldAccessException(String fieldName) {
        GDLog.DBGPRINTF(16, TAG + ": Can't access " + fieldName + " field. Make sure that field exists and given type and actual field types are the same");
    }

    public static void logMethodAccessException(String methodName) {
        GDLog.DBGPRINTF(16, TAG + ": Can't access " + methodName + " method. Make sure that method name exists and parameter and return types are valid.");
    }

    /**
     * With empty text, the view collapses only when iconified by default and no close listener
     * consumes the event; a listener returning true keeps it open. With text, the text is cleared,
     * the field refocused and the keyboard shown, and the view stays expanded.
     */
    private void onCloseClicked() {
        if (TextUtils.isEmpty(gdSearchAutoCompleteTextView.getText())) {
            if (getIconifiedByDefaultField() && (getOnCloseListener() == null || !getOnCloseListener().onClose())) {
                clearFocus();
                updateViewsVisibility(true);
            }
        } else {
            gdSearchAutoCompleteTextView.setText("");
            gdSearchAutoCompleteTextView.requestFocus();
            setImeVisibility(true);
        }
    }

    /**
     * The suggestion listener gets first refusal: if it returns true, nothing is launched and
     * false is returned. Otherwise the row's intent is launched, the keyboard hidden and the
     * drop-down closed, and true is returned.
     */
    private boolean onItemClicked(int position, int actionKey, String actionMsg) {
        OnSuggestionListener listener = getOnSuggestionListener();
        if (listener != null && listener.onSuggestionClick(position)) {
            return false;
        }
        launchSuggestion(position, actionKey, actionMsg);
        setImeVisibility(false);
        dismissSuggestions();
        return true;
    }

    /**
     * Highlighting a row copies its text into the field unless the suggestion listener consumes
     * the selection.
     */
    private boolean onItemSelected(int position) {
        if (getOnSuggestionListener() != null && getOnSuggestionListener().onSuggestionSelect(position)) {
            return false;
        }
        rewriteQueryFromSuggestion(position);
        return true;
    }

    /**
     * Expands the view, focuses the field and shows the keyboard before notifying the search-click
     * listener with this view.
     */
    private void onSearchClicked() {
        updateViewsVisibility(false);
        gdSearchAutoCompleteTextView.requestFocus();
        setImeVisibility(true);
        if (getOnSearchClickListener() != null) {
            getOnSearchClickListener().onClick(this);
        }
    }

    /**
     * Whitespace-only text is ignored, since "   " has a trimmed length of 0. If the query
     * listener returns true, the submit counts as handled and nothing else happens. Otherwise a
     * search intent is launched when searchable info exists, and the drop-down is dismissed either
     * way.
     */
    private void onSubmitQuery() {
        CharSequence query = gdSearchAutoCompleteTextView.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (getOnQueryTextListener() == null || !getOnQueryTextListener().onQueryTextSubmit(query.toString())) {
                if (getSearchable() != null) {
                    launchQuerySearch(0, null, query.toString());
                    setImeVisibility(false);
                }
                dismissSuggestions();
            }
        }
    }

    /**
     * Handles keys while a suggestion row is selected, considering only key-down without
     * modifiers. Enter, numpad Enter, search and Tab click the selected row. Left and right return
     * to the text with the cursor at the start or end. Up on the first row is left to the
     * AutoCompleteTextView. A configured action key launches the row with its message.
     */
    private boolean onSuggestionsKey(View v, int keyCode, KeyEvent event) {
        if (mSearchable == null) {
            return false;
        }
        if (getSuggestionsAdapter() == null) {
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.hasNoModifiers()) {
            // First, check for enter, search or tab (all of which we'll treat as a "click")
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || keyCode == KeyEvent.KEYCODE_SEARCH
                    || keyCode == KeyEvent.KEYCODE_TAB) {
                int position = gdSearchAutoCompleteTextView.getListSelection();
                return onItemClicked(position, KeyEvent.KEYCODE_UNKNOWN, null);
            }

            // Next, check for left/right moves, which we use to "return" the user to the edit view
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // give "focus" to text editor, with cursor at the beginning if
                // left key, at end if right key
                int selPoint = (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) ? 0 : gdSearchAutoCompleteTextView.length();
                gdSearchAutoCompleteTextView.setSelection(selPoint);
                // Selecting row 0 and then clearing the selection leaves no row highlighted, and
                // ensureImeVisible is invoked by reflection to bring the keyboard back.
                gdSearchAutoCompleteTextView.setListSelection(0);
                gdSearchAutoCompleteTextView.clearListSelection();
                gdSearchAutoCompleteTextView.requestImeVisible(true);
                return true;
            }

            // Next, check for an "up and out" move
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && 0 == gdSearchAutoCompleteTextView.getListSelection()) {
                // let ACTV complete the move
                return false;
            }

            // Next, check for an "action key"
            Object actionKey = mSuggestionAdapterPrivateApi.findActionKey(getSearchable(), keyCode);
            // Accepted when the action key has either a fixed suggestion message or a column
            // naming where to read one.
            if ((actionKey != null)
                    && ((mSuggestionAdapterPrivateApi.getSuggestActionMsg(actionKey) != null)
                    || (mSuggestionAdapterPrivateApi.getSuggestActionMsgColumn(actionKey) != null))) {
                // launch the action message for this item
                int position = gdSearchAutoCompleteTextView.getListSelection();
                if (position != ListView.INVALID_POSITION) {
                    Cursor cursor = getPrivateSuggestionsAdapter().getCursor();
                    // The row must be reachable, and a message of length 0 counts as no message,
                    // so the key falls through to false.
                    if (cursor != null ? cursor.moveToPosition(position) : false) {
                        String actionMsg = getActionKeyMessage(cursor, actionKey);
                        if (actionMsg != null && (actionMsg.length() > 0)) {
                            return onItemClicked(position, keyCode, actionMsg);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs on every edit. It records the user query and recomputes the submit, voice, close and
     * submit-area visibility from whether text exists. The query listener is called only when the
     * text differs from the previous value, so setting "ab" twice notifies once. The previous text
     * is stored after the comparison, so the next edit compares against this one.
     */
    private void onTextChanged(CharSequence newText) {
        Editable text = gdSearchAutoCompleteTextView.getText();
        setUserQueryField(text); // for Q refinements
        boolean hasText = !TextUtils.isEmpty(text);
        updateSubmitButton(hasText);
        updateVoiceButton(!hasText);
        updateCloseButton();
        updateSubmitArea();
        if (getOnQueryTextListener() != null && !TextUtils.equals(newText, getOldQueryText())) {
            getOnQueryTextListener().onQueryTextChange(newText.toString());
        }
        setOldQueryText(newText.toString());
    }

    /**
     * Called from the text field's onFocusChanged. It reapplies the layout for the current
     * iconified state, posts the drawable-state update and, when focus was gained, refreshes the
     * suggestions.
     */
    private void onTextFocusChanged() {
        updateViewsVisibility(isIconified());
        // Delayed update to make sure changes occur in the correct sequence
        postUpdateFocusedState();
        if (gdSearchAutoCompleteTextView.hasFocus()) {
            forceSuggestionQuery();
        }
    }

    private void onVoiceClicked() {
        getSearchViewPrivateApi().launchVoiceSearch();
    }

    private void postUpdateFocusedState() {
        post(updateDrawableStateRunnable);
    }

    /**
     * Hands the bound adapter to the helper for release; this runs through the runnable posted by
     * onDetachedFromWindow.
     */
    private void releaseCursor() {
        mSuggestionAdapterPrivateApi.releaseCursor(mSuggestionsAdapter);
    }

    /**
     * The original field is hidden and its index recorded before removal, so the replacement takes
     * the same slot in the same parent and the layout order is kept. The original's parent must be
     * a ViewGroup. Layout and hint are then recomputed for the new field.
     */
    private void replaceAutoCompleteTextView() {
        AutoCompleteTextView originalAutoCompleteTextView = getOriginalAutoCompleteTextView();
        if (originalAutoCompleteTextView == null) {
            return;
        }
        originalAutoCompleteTextView.setVisibility(GONE);
        ViewGroup parent = (ViewGroup) originalAutoCompleteTextView.getParent();
        int indexOfChild = parent.indexOfChild(originalAutoCompleteTextView);
        parent.removeView(originalAutoCompleteTextView);
        removeView(originalAutoCompleteTextView);
        initGdSearchAutoCompleteView(originalAutoCompleteTextView, gdSearchAutoCompleteTextView);
        parent.addView(gdSearchAutoCompleteTextView, indexOfChild);
        updateViewsVisibility(getIconifiedByDefaultField());
        updateQueryHint();
    }

    /**
     * Clears the query without submitting, drops focus, collapses, and restores the IME options
     * saved by onActionViewExpanded.
     */
    @Override
    public void onActionViewCollapsed() {
        setQuery("", false);
        clearFocus();
        updateViewsVisibility(true);
        gdSearchAutoCompleteTextView.setImeOptions(getCollapsedImeOption());
        setExpandedInActionView(false);
    }

    /**
     * Ignored when already expanded, so a second call does not overwrite the saved options with
     * ones that already carry NO_FULLSCREEN. For example, IME_ACTION_SEARCH is saved and becomes
     * IME_ACTION_SEARCH | IME_FLAG_NO_FULLSCREEN while expanded.
     */
    @Override
    public void onActionViewExpanded() {
        if (getExpandedInActionView()) {
            return;
        }

        setExpandedInActionView(true);
        setCollapsedImeOption(gdSearchAutoCompleteTextView.getImeOptions());
        gdSearchAutoCompleteTextView.setImeOptions(getCollapsedImeOption() | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        gdSearchAutoCompleteTextView.setText("");
        setIconified(false);
    }

    /**
     * The connection from the superclass is passed through GDDLPKeyboardControl, and whatever that
     * returns goes to the input method.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        return GDDLPKeyboardControl.getInstance().configureInputConnection(ic, getContext());
    }

    /**
     * Cancels any pending focus-state update and posts the cursor release, so the release runs on
     * a later turn of the message queue rather than during the detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updateDrawableStateRunnable);
        Runnable runnableField = getReleaseCursorRunnable();
        if (runnableField != null) {
            post(runnableField);
        }
        super.onDetachedFromWindow();
    }

    /**
     * A key with a query action message launches a search carrying that message and the current
     * text, and other keys go to the superclass. Without searchable info every key returns false,
     * and the superclass never sees it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mSearchable == null) {
            return false;
        }
        Object actionKey = mSuggestionAdapterPrivateApi.findActionKey(getSearchable(), keyCode);
        // if this key would trigger a search message for this activity, then send it
        if ((actionKey != null) && (mSuggestionAdapterPrivateApi.getQueryActionMsg(actionKey) != null)) {
            launchQuerySearch(keyCode, mSuggestionAdapterPrivateApi.getQueryActionMsg(actionKey), gdSearchAutoCompleteTextView.getText().toString());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The given text replaces the query with filtering left on and the cursor placed at the end.
     */
    public void onQueryRefine(CharSequence queryText) {
        setQuery(queryText);
    }

    /**
     * Pushes the direction to the replacement field; this override does not call super.
     */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        gdSearchAutoCompleteTextView.setLayoutDirection(layoutDirection);
    }

    /**
     * Refreshes the focused drawable states after the window's focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        postUpdateFocusedState();
    }

    /**
     * Copies a suggestion row's text into the field. Without a cursor nothing changes. If the row
     * cannot be reached or converts to null, the current text is set again, which moves the cursor
     * to the end.
     */
    private void rewriteQueryFromSuggestion(int position) {
        Editable edit = gdSearchAutoCompleteTextView.getText();
        Cursor c = getSuggestionsAdapter().getCursor();
        if (c == null) {
            return;
        }
        if (c.moveToPosition(position)) {
            CharSequence newQuery = getSuggestionsAdapter().convertToString(c);
            if (newQuery != null) {
                setQuery(newQuery);
            } else {
                setQuery(edit);
            }
        } else {
            setQuery(edit);
        }
    }

    /**
     * Refuses focus while clearFocus is running or when the view is not focusable. When expanded,
     * focus goes straight to the text field and, on success, the expanded layout is reapplied;
     * when iconified, the superclass decides.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (getClearingFocus()) {
            return false;
        }

        if (!isFocusable()) {
            return false;
        }

        // When expanded, focus goes to the query text field.
        if (!isIconified()) {
            boolean result = gdSearchAutoCompleteTextView.requestFocus(direction, previouslyFocusedRect);
            if (result) {
                updateViewsVisibility(false);
            }
            return result;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    /**
     * Writes the superclass flag; a failure is only logged, and requestFocus then does not see the
     * clear in progress.
     */
    private void setClearingFocus(boolean value) {
        try {
            ReflectionUtils.setFieldValue(SearchView.class, this, "mClearingFocus", value);
        } catch (Exception e) {
            logFieldAccessException("mClearingFocus");
        }
    }

    private void setCollapsedImeOption(int collapsedImeOption) {
        getSearchViewPrivateApi().setCollapsedImeOptions(collapsedImeOption);
    }

    private void setExpandedInActionView(boolean expandedInActionView) {
        getSearchViewPrivateApi().setExpandedInActionView(expandedInActionView);
    }

    private void setIconifiedByDefaultField(boolean iconified) {
        getSearchViewPrivateApi().setIconifiedByDefaultValue(iconified);
    }

    private void setIconifiedField(boolean value) {
        getSearchViewPrivateApi().setIconifiedValue(value);
    }

    /**
     * Does nothing when the value is unchanged; otherwise it stores the value in both places
     * through the helper and refreshes the layout and hint.
     */
    @Override
    public void setIconifiedByDefault(boolean iconified) {
        if (getIconifiedByDefaultField() == iconified) {
            return;
        }
        setIconifiedByDefaultField(iconified);
        updateViewsVisibility(iconified);
        updateQueryHint();
    }

    /**
     * Shows the keyboard for the text field, or hides it using this view's window token; without
     * an InputMethodManager nothing happens.
     */
    private void setImeVisibility(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            imm.showSoftInput(gdSearchAutoCompleteTextView, 0);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Before the text field exists, the value is only stored and flagged for checkAndSetXMLValues;
     * later calls go straight to the field. setInputType below works the same way.
     */
    @Override
    public void setImeOptions(int imeOptions) {
        if (gdSearchAutoCompleteTextView != null) {
            gdSearchAutoCompleteTextView.setImeOptions(imeOptions);
        } else {
            gdPendingIMEOptions = imeOptions;
            gdHasPendingIMEOptions = true;
        }
    }

    @Override
    public void setInputType(int inputType) {
        if (gdSearchAutoCompleteTextView != null) {
            gdSearchAutoCompleteTextView.setInputType(inputType);
        } else {
            gdPendingInputType = inputType;
            gdHasPendingInputType = true;
        }
    }

    /**
     * Expanding acts as a search-button click and iconifying as a close click, so
     * setIconified(true) on a field with text only clears the text, and the view stays expanded.
     */
    @Override
    public void setIconified(boolean iconify) {
        if (iconify) {
            onCloseClicked();
        } else {
            onSearchClicked();
        }
    }

    private void setOldQueryText(CharSequence oldQuery) {

        getSearchViewPrivateApi().setOldQueryText(oldQuery);
    }

    /**
     * Each listener setter keeps its own copy for this class's dispatch and also registers the
     * listener with the superclass.
     */
    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
        super.setOnCloseListener(listener);
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
        super.setOnQueryTextListener(listener);
    }

    @Override
    public void setOnSearchClickListener(OnClickListener listener) {
        mOnSearchClickListener = listener;
        super.setOnSearchClickListener(listener);
    }

    @Override
    public void setOnSuggestionListener(OnSuggestionListener listener) {
        mOnSuggestionListener = listener;
        super.setOnSuggestionListener(listener);
    }

    /**
     * Used for suggestions: it keeps filtering on and places the cursor at the end, or at 0 for
     * empty or null text.
     */
    private void setQuery(CharSequence query) {
        gdSearchAutoCompleteTextView.setText(query, true);
        gdSearchAutoCompleteTextView.setSelection(TextUtils.isEmpty(query) ? 0 : query.length());
    }

    /**
     * A null query still clears the field but skips the cursor and user-query updates. Submitting
     * happens only for non-empty text, so setQuery("", true) just clears.
     */
    @Override
    public void setQuery(CharSequence query, boolean submit) {
        gdSearchAutoCompleteTextView.setText(query);
        if (query != null) {
            gdSearchAutoCompleteTextView.setSelection(gdSearchAutoCompleteTextView.length());
            setUserQueryField(query);
        }

        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    /**
     * The superclass stores the hint; updateQueryHint then reads it back and decorates it for the
     * replacement field.
     */
    @Override
    public void setQueryHint(CharSequence hint) {
        super.setQueryHint(hint);
        updateQueryHint();
    }

    private void setPrivateSuggestionsAdapter(CursorAdapter adapter) {

        getSearchViewPrivateApi().setPrivateSuggestionsAdapter(adapter);
    }

    /**
     * Stored before super is called, so any override the superclass calls from there already sees
     * the new value. With the DLP keyboard on, the field is configured by GDDLPKeyboardControl and
     * the voice flag is left as it was.
     */
    @Override
    public void setSearchableInfo(SearchableInfo searchable) {
        mSearchable = searchable;
        super.setSearchableInfo(searchable);

        if (mSearchable != null) {
            updateSearchAutoComplete();
            updateQueryHint();
        }

        if (GDDLPKeyboardControl.getInstance().isDLPKeyboardOn()) {
            GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(gdSearchAutoCompleteTextView);
        } else {
            // Traced: when hasVoiceSearch is true and incognito mode is on, the result is false;
            // in every other case it is hasVoiceSearch() itself.
            setVoiceButtonEnabled(hasVoiceSearch() && GDDLPKeyboardControl.getInstance().isDLPIncognitoModeOn() ? false : hasVoiceSearch());
        }

        updateViewsVisibility(isIconified());
    }

    private void setSubmitButtonState(boolean enabled) {
        getSearchViewPrivateApi().setSubmitButtonEnabled(enabled);
    }

    /**
     * Stores the flag, then recomputes all button visibility for the current iconified state.
     */
    @Override
    public void setSubmitButtonEnabled(boolean enabled) {
        setSubmitButtonState(enabled);
        updateViewsVisibility(isIconified());
    }


    /**
     * The helper stores the adapter, hands it to the superclass and clears it from the original
     * field; it is then bound to the replacement field.
     */
    @Override
    public void setSuggestionsAdapter(CursorAdapter adapter) {
        setPrivateSuggestionsAdapter(adapter);
        gdSearchAutoCompleteTextView.setAdapter(adapter);
    }

    private void setUserQueryField(CharSequence userQuery) {

        getSearchViewPrivateApi().setUserQuery(userQuery);
    }

    private void setVoiceButtonEnabled(boolean enabled) {
        getSearchViewPrivateApi().setVoiceButtonEnabledValue(enabled);
    }

    /**
     * Shown when there is text, or when the field is empty but iconified by default and not
     * expanded in an action view. The icon gets the enabled state only when there is text, and the
     * button is expected to have a drawable.
     */
    private void updateCloseButton() {
        final ImageView closeButton = getCloseButton();
        if (closeButton == null) {
            return;
        }
        boolean hasText = !TextUtils.isEmpty(gdSearchAutoCompleteTextView.getText());
        boolean showClose = hasText || (getIconifiedByDefaultField() && !getExpandedInActionView());
        closeButton.setVisibility(showClose ? VISIBLE : GONE);
        final Drawable closeIcon = closeButton.getDrawable();
        closeIcon.setState(hasText ? ENABLED_STATE_SET : EMPTY_STATE_SET);
    }

    /**
     * Runs from the posted runnable. With focus, the keyboard is requested and the result logged.
     * The plate and submit-area backgrounds get the focused or empty state, then the view is
     * redrawn.
     */
    private void updateFocusedState() {
        boolean hasFocus = gdSearchAutoCompleteTextView.hasFocus();
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean msg = imm.showSoftInput(gdSearchAutoCompleteTextView, 0);
            GDLog.DBGPRINTF(14, TAG, "updateFocusedState, view is focused, showed Android Keyboard, result = " + msg);
        }
        View searchPlateField = getSearchPlate();
        if (searchPlateField != null) {
            int[] state = hasFocus ? FOCUSED_STATE_SET : EMPTY_STATE_SET;
            Drawable bg = searchPlateField.getBackground();
            if (bg != null) {
                bg.setState(state);
            }
        }

        View submitAreaField = getSubmitArea();
        if (submitAreaField != null) {
            int[] state = hasFocus ? FOCUSED_STATE_SET : EMPTY_STATE_SET;
            Drawable bg = submitAreaField.getBackground();
            if (bg != null) {
                bg.setState(state);
            }
        }

        invalidate();
    }


    /**
     * Hint sources in order: the explicit hint, then the searchable's hint resource, then an empty
     * decorated hint. When searchable info exists but its hint id is 0, the current hint is left
     * unchanged.
     */
    private void updateQueryHint() {
        if (gdSearchAutoCompleteTextView == null) {
            // Can't set search text hint if field is not yet initialized
            return;
        }

        CharSequence hint = getQueryHint();
        if (hint != null) {
            gdSearchAutoCompleteTextView.setHint(getDecoratedHint(hint));
        } else if (getSearchable() != null) {
            String suggestHintField = null;
            int hintId = getSearchable().getHintId();
            if (hintId != 0) {
                suggestHintField = getContext().getString(hintId);
            }
            if (suggestHintField != null) {
                gdSearchAutoCompleteTextView.setHint(getDecoratedHint(suggestHintField));
            }
        } else {
            gdSearchAutoCompleteTextView.setHint(getDecoratedHint(""));
        }
    }

    /**
     * Applies the searchable settings to the field: drop-down animation style 0, the suggestion
     * threshold, IME options and input type. The old adapter's cursor is dropped through
     * changeCursor(null) before a new adapter is made for a suggestion authority.
     */
    private void updateSearchAutoComplete() {
        if (getSearchable() == null) {
            return;
        }
        gdSearchAutoCompleteTextView.applyDropDownAnimationStyle(0);
        gdSearchAutoCompleteTextView.setThreshold(getSearchable().getSuggestThreshold());
        gdSearchAutoCompleteTextView.setImeOptions(getSearchable().getImeOptions());
        int inputType = getSearchable().getInputType();
        // Only the auto-complete related flags of text input types are touched.
        if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            // Example: TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_AUTO_COMPLETE with no authority loses the
            // auto-complete flag; with an authority, it ends as TYPE_CLASS_TEXT | AUTO_COMPLETE |
            // NO_SUGGESTIONS.
            inputType &= ~InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE;
            if (getSearchable().getSuggestAuthority() != null) {
                // With a suggestions provider, receive auto complete events
                // and turn off the keyboard's own suggestions.
                inputType |= InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        }
        gdSearchAutoCompleteTextView.setInputType(inputType);

        if (getSuggestionsAdapter() != null) {
            getSuggestionsAdapter().changeCursor(null);
        }
        // attach the suggestions adapter, if suggestions are available
        // The existence of a suggestions authority is the proxy for "suggestions available here"
        if (getSearchable().getSuggestAuthority() != null) {
            // The new adapter gets the searchable info, the outside drawables cache, the context
            // and this view, and is stored and bound in the same way setSuggestionsAdapter does.
            CursorAdapter adapter = mSuggestionAdapterPrivateApi.createSuggestionsAdapter(getSearchable(), mOutsideDrawablesCache, getContext(), this);
            setPrivateSuggestionsAdapter(adapter);
            gdSearchAutoCompleteTextView.setAdapter(adapter);
            // Refine-all is used when the superclass has query refinement enabled, otherwise
            // refine-by-entry; the helper reads both values from the adapter.
            mSuggestionAdapterPrivateApi.setQueryRefinement(adapter, isQueryRefinementEnabled() ? mSuggestionAdapterPrivateApi.getQueryRefirementRefineAll(adapter) : mSuggestionAdapterPrivateApi.getQueryRefirementRefineByEntry(adapter));
        }
    }

    private void updateSubmitArea() {
        getSearchViewPrivateApi().updateSubmitArea();
    }

    private void updateSubmitButton(boolean hasText) {
        getSearchViewPrivateApi().updateSubmitButton(hasText);
    }

    private void updateVoiceButton(boolean empty) {
        getSearchViewPrivateApi().updateVoiceButton(empty);
    }

    /**
     * Stores the iconified flag first, because the button updates below read it. The search button
     * shows only when iconified, and the edit frame only when expanded. Submit is computed before
     * voice because a visible voice button hides submit, and the submit area goes last since it
     * depends on both buttons' final visibility.
     */
    private void updateViewsVisibility(boolean isIconified) {
        if (gdSearchAutoCompleteTextView == null) {
            return;
        }

        setIconifiedField(isIconified);
        int visIfIconified = isIconified ? VISIBLE : GONE;
        int visIfNotIconified = isIconified ? GONE : VISIBLE;
        boolean hasText = !TextUtils.isEmpty(gdSearchAutoCompleteTextView.getText());

        View searchButtonField = getSearchButtonField();
        if (searchButtonField != null) {
            searchButtonField.setVisibility(visIfIconified);
        }
        updateSubmitButton(hasText);
        View searchEditFrameField = getSearchEditFrame();
        if (searchEditFrameField != null) {
            searchEditFrameField.setVisibility(visIfNotIconified);
        }
        getSearchViewPrivateApi().updateSearchMagIconVisibility();
        updateCloseButton();
        updateVoiceButton(!hasText);
        updateSubmitArea();
    }


    /**
     * The replacement text field. It tracks its own threshold so that a threshold of 0 or less
     * filters on any text, including empty. It keeps completion from rewriting the text, and
     * reports focus, the back key and window focus to the owning search view.
     */
    private static class GDSearchAppCompatAutoCompleteTextView extends GDAppCompatAutoCompleteTextView {
        private int threshold;
        private GDAppCompatSearchView searchView;

        private GDSearchAppCompatAutoCompleteTextView(Context context) {
            super(context);
            // Starts from the superclass default; setThreshold keeps it current afterwards.
            threshold = getThreshold();
        }

        private GDSearchAppCompatAutoCompleteTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            threshold = getThreshold();
        }

        private GDSearchAppCompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            threshold = getThreshold();
        }

        private void callDoBeforeTextChanged() {
            try {
                ReflectionUtils.invokeVoidMethod(AutoCompleteTextView.class, this, "doBeforeTextChanged", null);
            } catch (Exception e) {
                logMethodAccessException("doBeforeTextChanged()");
            }
        }

        /**
         * Blank when only whitespace remains, for example "  " has a trimmed length of 0.
         */
        private boolean isQueryEmpty() {
            return TextUtils.getTrimmedLength(getText()) == 0;
        }

        private void callDoAfterTextChanged() {
            try {
                ReflectionUtils.invokeVoidMethod(AutoCompleteTextView.class, this, "doAfterTextChanged", null);
            } catch (Exception e) {
                logMethodAccessException("doAfterTextChanged()");
            }
        }

        private void applyDropDownAnimationStyle(int valueToSet) {
            try {
                ReflectionUtils.invokeVoidMethod(AutoCompleteTextView.class, this, "setDropDownAnimationStyle", new Class[]{int.class}, valueToSet);
            } catch (Exception e) {
                logMethodAccessException("setDropDownAnimationStyle(..)");
            }
        }

        private void setSearchView(GDAppCompatSearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public void setThreshold(int con){
            super.setThreshold(con);
            threshold = con;
        }

        @Override
        public boolean enoughToFilter() {
            // With threshold 0, filtering is allowed even for empty text, so suggestions can
            // appear as soon as a refresh runs; otherwise the standard length check applies.
            return (threshold <= 0) || super.enoughToFilter();
        }

        /**
         * Empty, so picking a suggestion does not overwrite the typed text; the search view's own
         * click and select handlers decide what happens.
         */
        @Override
        protected void replaceText(CharSequence text) {
        }

        @Override
        public void performCompletion() {
        }

        @Override
        protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            searchView.onTextFocusChanged();
        }

        /**
         * Handles the back key before the input method sees it. A key-down that is not a repeat
         * starts tracking and is consumed. A tracked, uncancelled key-up clears the search view's
         * focus and hides the keyboard. Other keys and untracked events go to the superclass.
         */
        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) {
                        state.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) {
                        state.handleUpEvent(event);
                    }

                    if (event.isTracking() && !event.isCanceled()) {
                        searchView.clearFocus();
                        searchView.setImeVisibility(false);
                        return true;
                    }
                }
            }
            return super.onKeyPreIme(keyCode, event);
        }

        /**
         * Reflective call to AutoCompleteTextView's internal ensureImeVisible; a failure is only
         * logged.
         */
        private void requestImeVisible(boolean visible){
            try {
                ReflectionUtils.invokeVoidMethod(AutoCompleteTextView.class, this, "ensureImeVisible", new Class[]{boolean.class}, visible);
            } catch (Exception e) {
                logMethodAccessException("ensureImeVisible(..)");
            }


        }

        private boolean isLandscape() {
            return getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
        }

        /**
         * When the window regains focus while the search view holds focus and this field is
         * visible, the keyboard is requested; in landscape, ensureImeVisible is invoked as well.
         */
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);

            if (hasWindowFocus && searchView.hasFocus() && getVisibility() == VISIBLE) {

                InputMethodManager imm = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // If in landscape mode, then make sure that
                // the ime is in front of the dropdown.

                imm.showSoftInput(this, 0);
                if (isLandscape()) {
                    requestImeVisible(true);
                }
            }
        }
    }

    /**
     * Helper bound to the outer instance. It reads and writes the outer mirror fields, caches
     * lookups of the superclass's child views by id name, builds and launches intents, and
     * recomputes submit, voice and submit-area visibility.
     */
    private class GDSearchViewPrivateApi {
        private View submitArea;
        private View submitButton;
        private View searchButton;
        private ImageView closeButton;
        private ImageView voiceButton;
        /**
         * Set by updateViewsVisibility through setIconifiedValue and read through isIconified.
         */
        private boolean iconified;
        /**
         * Created with the helper, so getReleaseCursorRunnable returns the same instance each
         * time.
         */
        private Runnable releaseCursorRunnable = new Runnable() {
            @Override
            public void run() {
                releaseCursor();
            }
        };

        /**
         * Copies the base intent and adds the search activity's short component name as the
         * calling package, or null when no search activity is set.
         */
        private Intent buildVoiceWebSearchIntent(Intent intent, SearchableInfo searchable) {
            final Intent voiceIntent = new Intent(intent);
            ComponentName searchActivity = searchable.getSearchActivity();
            voiceIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, searchActivity == null ? null : searchActivity.flattenToShortString());
            return voiceIntent;
        }

        /**
         * Not cached, so it is looked up on every visibility update.
         */
        private ImageView getSearchMagIcon() {
            return (ImageView) getViewFieldByIdName("search_mag_icon");
        }

        /**
         * Results go to a one-shot, mutable PendingIntent that sends ACTION_SEARCH to the search
         * activity. A resource id of 0 means not set: the language model defaults to free form,
         * prompt and language stay null, and max results defaults to 1.
         */
        private Intent buildVoiceAppSearchIntent(Intent baseIntent, SearchableInfo searchable) {
            final ComponentName searchActivity = searchable.getSearchActivity();

            // create the intent that the voice search system forwards its results to
            final Intent queryIntent = new Intent(Intent.ACTION_SEARCH);
            queryIntent.setComponent(searchActivity);
            final PendingIntent pending = PendingIntent.getActivity(
                    getContext(), 0, queryIntent, PendingIntent.FLAG_ONE_SHOT |
                            PendingIntent.FLAG_MUTABLE);

            // bundle that is inserted into the pending intent when the search is done
            final Bundle appSearchData = new Bundle();

            // Now build the intent to launch the voice search.  Add all necessary
            // extras to launch the speech recognizer, and also add the management
            // extras required by the search manager.
            final Intent voiceIntent = new Intent(baseIntent);
            final Resources resources = GDAppCompatSearchView.this.getResources();
            final String languageModel =
                    searchable.getVoiceLanguageModeId() != 0 ?
                            resources.getString(searchable.getVoiceLanguageModeId()) :
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM;
            final String prompt =
                    searchable.getVoicePromptTextId() != 0 ?
                            resources.getString(searchable.getVoicePromptTextId()) :
                            null;
            final String language =
                    searchable.getVoiceLanguageId() != 0 ?
                            resources.getString(searchable.getVoiceLanguageId()) :
                            null;
            final int maxResults =
                    searchable.getVoiceMaxResults() != 0 ?
                            searchable.getVoiceMaxResults() :
                            1;

            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    searchActivity == null ? null : searchActivity.flattenToShortString());

            // Add the values that configure forwarding the results
            voiceIntent.putExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT, pending);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT_BUNDLE,
                    appSearchData);

            return voiceIntent;
        }

        /**
         * Construct an Intent for a search suggestion.
         *
         * @param cursor The row that the suggestion item points to.
         * @param actionKey The key code of the action being triggered; 0 for none.
         * @param actionMsg The message associated with the action being triggered; null for none.
         *
         * @return Returns an intent, including action, data, and query.
         *   Returns null if a valid intent could not be constructed.
         */
        private Intent buildSuggestionIntent(Cursor cursor, int actionKey, String actionMsg) {
            try {
                // use specific action if supplied, or default action if supplied, or fixed default
                String action = mSuggestionAdapterPrivateApi.getColumnString(cursor, SearchManager.SUGGEST_COLUMN_INTENT_ACTION);

                if (action == null) {
                    action = mSearchable.getSuggestIntentAction();
                }
                if (action == null) {
                    action = Intent.ACTION_SEARCH;
                }

                // use specific data if supplied, or default data if supplied
                String data = mSuggestionAdapterPrivateApi.getColumnString(cursor, SearchManager.SUGGEST_COLUMN_INTENT_DATA);
                if (data == null) {
                    data = mSearchable.getSuggestIntentData();
                }
                // then, if an ID was provided, append it.
                if (data != null) {
                    String id = mSuggestionAdapterPrivateApi.getColumnString(cursor, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
                    if (id != null) {
                        data = data + "/" + Uri.encode(id);
                    }
                }
                Uri dataUri = (data == null) ? null : Uri.parse(data);

                String query = mSuggestionAdapterPrivateApi.getColumnString(cursor, SearchManager.SUGGEST_COLUMN_QUERY);
                String extraData = mSuggestionAdapterPrivateApi.getColumnString(cursor, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA);

                return buildSearchIntent(action, dataUri, extraData, query, actionKey, actionMsg);
            } catch (RuntimeException e ) {
                int rowNum;
                // Reading the position can throw too, so -1 stands for an unknown row in the log.
                try {                       // be really paranoid now
                    rowNum = cursor.getPosition();
                } catch (RuntimeException e2 ) {
                    rowNum = -1;
                }
                GDLog.DBGPRINTF(13, "Search suggestions cursor at row " + rowNum + " returned exception.", e);
                return null;
            }
        }

        /**
         *  Constructs an intent from the given information and the search dialog state.
         *
         * @param action Intent action.
         * @param data Intent data, or <code>null</code>.
         * @param extraData Data for {@link SearchManager#EXTRA_DATA_KEY} or <code>null</code>.
         * @param query Intent query, or <code>null</code>.
         * @param actionKey The key code of the action that triggered this query, or <code>0</code>
         *            if not triggered by a key.
         * @param actionMsg The message for the action that triggered this query.
         */
        private Intent buildSearchIntent(String action, Uri data, String extraData, String query, int actionKey, String actionMsg) {
            // USER_QUERY is always added, even when null, and the action key extras only when the
            // key is not KEYCODE_UNKNOWN. The intent targets the searchable's search activity, so
            // mSearchable must be non-null here.
            Intent intent = new Intent(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (data != null) {
                intent.setData(data);
            }
            intent.putExtra(SearchManager.USER_QUERY, mUserQuery);
            if (query != null) {
                intent.putExtra(SearchManager.QUERY, query);
            }
            if (extraData != null) {
                intent.putExtra(SearchManager.EXTRA_DATA_KEY, extraData);
            }
            if (actionKey != KeyEvent.KEYCODE_UNKNOWN) {
                intent.putExtra(SearchManager.ACTION_KEY, actionKey);
                intent.putExtra(SearchManager.ACTION_MSG, actionMsg);
            }
            intent.setComponent(mSearchable.getSearchActivity());
            return intent;
        }

        /**
         * Launch an intent, using {@link Context#startActivity(Intent)}.
         *
         * @param intent The intent to launch.
         */
        private void startIntentSafely(Intent intent) {
            // A null intent, such as the one buildSuggestionIntent returns on a cursor error, is
            // ignored; a RuntimeException from startActivity is logged instead of thrown.
            if (intent == null) {
                return;
            }

            try {
                getContext().startActivity(intent);
            } catch (RuntimeException ex) {
                GDLog.DBGPRINTF(12, "Failed launch activity: " + intent, ex );
            }
        }

        public void setUserQuery(CharSequence userQuery) {
            mUserQuery = userQuery;
        }

        /**
         * Writes both the local mirror and the superclass so the two agree.
         */
        public void setIconifiedByDefaultValue(boolean value) {
            mIconifiedByDefault = value;
            GDAppCompatSearchView.super.setIconifiedByDefault(value);
        }

        public int getCollapsedImeOptions() {
            return mCollapsedImeOptions;
        }

        public void setIconifiedValue(boolean value) {
            iconified = value;
        }

        /**
         * The magnifier icon shows only when it has a drawable and the view is not iconified by
         * default.
         */
        public void updateSearchMagIconVisibility() {
            ImageView searchMagIcon = getSearchMagIcon();
            if (searchMagIcon != null) {
                searchMagIcon.setVisibility(((searchMagIcon.getDrawable() != null) && !mIconifiedByDefault) ? VISIBLE : GONE);
            }
        }

        /**
         * The lookup is cached after the first non-null result, and a null result is retried on
         * the next call; the other cached getters below work the same way.
         */
        public View getSearchButton() {
            try {
                if (searchButton == null) {
                    searchButton = getViewFieldByIdName("search_button");
                }
                return searchButton;
            } catch (Exception e) {
                logFieldAccessException("search_button");
                return null;
            }
        }

        public Intent getVoiceAppSearchIntent() {
            return mVoiceAppSearchIntent;
        }

        public SearchableInfo getSearchable() {
            return mSearchable;
        }

        public Intent getVoiceWebSearchIntent() {
            return mVoiceWebSearchIntent;
        }

        public CursorAdapter getSuggestionsAdapter() {
            return mSuggestionsAdapter;
        }

        public ImageView getCloseButton() {
            try {
                if (closeButton == null) {
                    closeButton = (ImageView) getViewFieldByIdName("search_close_btn");
                }
                return closeButton;
            } catch (Exception e) {
                logFieldAccessException("search_close_btn");
                return null;
            }
        }

        public void setCollapsedImeOptions(int collapsedImeOptions) {
            mCollapsedImeOptions = collapsedImeOptions;
        }

        /**
         * Moves the bound cursor to the row and launches the built intent; with no cursor or an
         * unreachable row, nothing is launched.
         */
        public void launchSuggestion(int position, int actionKey, String actionMsg) {
            Cursor c = mSuggestionsAdapter.getCursor();
            if ((c != null) && c.moveToPosition(position)) {
                Intent intent = buildSuggestionIntent(c, actionKey, actionMsg);
                startIntentSafely(intent);
            }
        }

        /**
         * Builds an ACTION_SEARCH intent with no data or extra data and starts it directly with
         * the view's context.
         */
        public void launchQuerySearch(int actionKey, String actionMsg, String query){
            Intent intent = buildSearchIntent(Intent.ACTION_SEARCH, null, null, query, actionKey, actionMsg);
            getContext().startActivity(intent);
        }

        /**
         * Besides storing the adapter and registering it with the superclass, it clears the
         * adapter from the original field so that field does not hold it too.
         */
        public void setPrivateSuggestionsAdapter(CursorAdapter adapter) {
            mSuggestionsAdapter = adapter;
            GDAppCompatSearchView.super.setSuggestionsAdapter(mSuggestionsAdapter);
            AutoCompleteTextView autoCompleteTextView = getOriginalAutoCompleteTextView();
            if (autoCompleteTextView != null) {
                autoCompleteTextView.setAdapter(null);
            }
        }

        public void setOldQueryText(CharSequence oldQuery) {
            mOldQueryText = oldQuery;
        }

        public void setExpandedInActionView(boolean expandedInActionView) {
            mExpandedInActionView = expandedInActionView;
        }

        /**
         * Web search is checked before the recognizer, and if neither is enabled nothing starts; a
         * missing voice activity is logged.
         */
        public void launchVoiceSearch() {
            if (mSearchable == null) {
                return;
            }
            final SearchableInfo searchable = mSearchable;
            try {
                Intent voiceIntent=null;
                View view=null;
                if (searchable.getVoiceSearchLaunchWebSearch()) {
                    voiceIntent = buildVoiceWebSearchIntent(mVoiceWebSearchIntent, searchable);
                    view=GDAppCompatSearchView.this;
                } else if (searchable.getVoiceSearchLaunchRecognizer()) {
                    voiceIntent = buildVoiceAppSearchIntent(mVoiceAppSearchIntent, searchable);
                    view=GDAppCompatSearchView.this;
                }
                if (voiceIntent != null) {
                    view.getContext().startActivity(voiceIntent);
                }
            } catch (ActivityNotFoundException e) {
                GDLog.DBGPRINTF(13, "GDAppCompatSearchView Could not find voice search activity");
            }
        }

        public View getSubmitArea() {
            try {
                if (submitArea == null) {
                    submitArea = getViewFieldByIdName("submit_area");
                }
                return submitArea;
            } catch (Exception e) {
                logFieldAccessException("submit_area");
                return null;
            }
        }

        public View getSubmitButton() {
            try {
                if (submitButton == null) {
                    submitButton = getViewFieldByIdName("search_go_btn");
                }
                return submitButton;
            } catch (Exception e) {
                logFieldAccessException("search_go_btn");
                return null;
            }
        }

        public void setSubmitButtonEnabled(boolean enabled) {
            mSubmitButtonEnabled = enabled;
        }

        public boolean isExpandedInActionView() {
            return mExpandedInActionView;
        }

        public boolean isIconified() {
            return iconified;
        }

        /**
         * Visible only when the submit area is enabled and the submit or voice button is currently
         * visible, so it must run after both buttons are updated.
         */
        public void updateSubmitArea() {
            int visibility = GONE;
            View submitButton = getSubmitButton();
            View voiceButton = getVoiceButton();

            if (isSubmitAreaEnabled() && ((submitButton != null && submitButton.getVisibility() == VISIBLE) ||
                    (voiceButton != null && voiceButton.getVisibility() == VISIBLE))) {
                visibility = VISIBLE;
            }

            View submitArea = getSubmitArea();
            if (submitArea != null) {
                submitArea.setVisibility(visibility);
            }
        }

        public Runnable getReleaseCursorRunnable() {
            return releaseCursorRunnable;
        }

        public CharSequence getOldQueryText() {
            return mOldQueryText;
        }

        public void setVoiceButtonEnabledValue(boolean enabled) {
            mVoiceButtonEnabled = enabled;
        }

        public WeakHashMap<String, Drawable.ConstantState> getOutsideDrawablesCache() {
            return mOutsideDrawablesCache;
        }

        /**
         * Shown only when voice is enabled, the view is expanded and the text is empty; showing it
         * also hides the submit button.
         */
        public void updateVoiceButton(boolean empty) {
            int visibility = GONE;
            if (mVoiceButtonEnabled && !isIconified() && empty) {
                View submitButton = getSubmitButton();
                if (submitButton != null) {
                    submitButton.setVisibility(GONE);
                }
                visibility = VISIBLE;
            }
            View voiceButton = getVoiceButton();
            if (voiceButton != null) {
                voiceButton.setVisibility(visibility);
            }
        }

        public SearchView.OnSuggestionListener getOnSuggestionListener() {
            return mOnSuggestionListener;
        }

        public void updateSubmitButton(boolean hasText) {
            try {
                int visibility = GONE;
                // Needs the button enabled, the submit area enabled, focus within this view, and
                // either text or voice disabled. Example: with voice enabled and empty text,
                // submit stays hidden and voice takes its place.
                if (mSubmitButtonEnabled && isSubmitAreaEnabled() && hasFocus() && (hasText || !mVoiceButtonEnabled)) {
                    visibility = VISIBLE;
                }
                View submitButton = getSubmitButton();
                if (submitButton != null) {
                    submitButton.setVisibility(visibility);
                }
            }catch (Exception e) {
                GDLog.DBGPRINTF(16, TAG + " updateSubmitButton " + e);
            }
        }

        /**
         * Looked up on every call rather than cached.
         */
        public View getSearchEditFrame() {
            try {
                return getViewFieldByIdName("search_edit_frame");
            } catch (Exception e) {
                logFieldAccessException("search_edit_frame");
                return null;
            }
        }

        public View getVoiceButton() {
            try {
                if (voiceButton == null) {
                    voiceButton = (ImageView) getViewFieldByIdName("search_voice_btn");
                }
                return voiceButton;
            } catch (Exception e) {
                logFieldAccessException("search_voice_btn");
                return null;
            }
        }
    }
}
