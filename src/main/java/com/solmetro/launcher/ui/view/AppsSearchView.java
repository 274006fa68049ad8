/*
 * A search bar widget that inflates its own layout holding a search button, a text input and a
 * close button, and reports user actions to listeners set by its owner. Each text change goes to
 * the query listener, and tapping the input or the search button notifies the search click
 * listener. The close button shows while the input is focused or holds text; clearSearch drops
 * focus, hides it, notifies the close listener and empties the text. An accessibility delegate
 * also clears the search when accessibility focus leaves both the input and the close button.
 */
package com.solmetro.launcher.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solmetro.gd.widget.GDEditText;
import com.solmetro.launcher.R;

public class AppsSearchView extends LinearLayout {
    private View closeButton;
    private GDEditText searchInput;

    // Listeners
    private CloseListener closeListener;
    /**
     * The focus and query listeners are called without null checks, so they must be set before the
     * input gains focus or its text changes.
     */
    private FocusChangeListener focusListener;
    private QueryTextListener queryListener;
    private OnClickListener searchClickListener;

    /**
     * Watches accessibility events from children; when accessibility focus is cleared while
     * neither the input nor the close button holds focus, the search is reset.
     */
    private class SearchAccessibilityDelegate extends AccessibilityDelegate {
        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            if (!searchInput.isFocused() && !closeButton.isAccessibilityFocused() && event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                clearSearch();
            }
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }

    }

    public AppsSearchView(Context context) {
        super(context);
        initViews();
    }

    public AppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AppsSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchInput.getContext()
                                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to it, and the
        // returned container is this view.
        final View container = inflate(getContext(), R.layout.launcher_apps_search_view, this);

        final ImageButton searchButton = (ImageButton) container.findViewById(R.id.search_button);
        searchInput = (GDEditText) container.findViewById(R.id.search_input);
        closeButton = container.findViewById(R.id.search_close_button);
        closeButton.setVisibility(searchInput.isFocused() ? View.VISIBLE : View.GONE);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every edit, including the empty text set by clearSearch.
                queryListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On finger lift, the first tap while the close button is hidden counts as a
                // search click and reveals the button; later taps do nothing here. Returning false
                // lets the input still process the touch normally.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (closeButton.getVisibility() != VISIBLE) {
                        if (searchClickListener != null) {
                            searchClickListener.onClick(view);
                        }
                        closeButton.setVisibility(VISIBLE);
                    }
                }
                return false;
            }
        });

        setAccessibilityDelegate(new SearchAccessibilityDelegate());

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) {
                    searchClickListener.onClick(v);
                }
            }
        });

        searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the close button only when focus is lost and the trimmed text is empty;
                // example: losing focus with "  " hides it, with "a" keeps it.
                closeButton.setVisibility(!hasFocus && getText().isEmpty() ? GONE : VISIBLE);
                focusListener.onFocusChanged(hasFocus);

                // The soft keyboard is dismissed whenever the input loses focus.
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });
    }

    /**
     * Focuses the input, then asks the input method to show the soft keyboard implicitly.
     */
    public void requestSearchFocus() {
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchInput.getContext()
                                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * clearFocus runs first and triggers the focus handler, which keeps the close button visible
     * while text remains; hiding it afterwards means that handler cannot undo the hide.
     */
    public void clearSearch() {
        searchInput.clearFocus();
        closeButton.setVisibility(GONE);

        if (closeListener != null) {
            closeListener.onClose();
        }

        if (queryListener != null) {
            //Clearing the text notifies queryListener, so only do it when one is set.
            searchInput.setText("");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect hitRect = new Rect();
        getGlobalVisibleRect(hitRect);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns the input text without leading and trailing whitespace, so blank input reads as "".
     */
    public String getText() {
        return searchInput.getText().toString().trim();
    }

    /**
     * Only the input is enabled or disabled; this view's own enabled state and the buttons are
     * left as they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        searchInput.setEnabled(enabled);
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setOnFocusChangedListener(FocusChangeListener listener) {
        focusListener = listener;
    }

    public void setOnQueryTextListener(QueryTextListener queryTextListener) {
        this.queryListener = queryTextListener;
    }

    public void setOnSearchClickListener(OnClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    /**
     * This view ignores the return values of all three listener callbacks.
     */
    public interface CloseListener {
        boolean onClose();
    }

    public interface FocusChangeListener {
        boolean onFocusChanged(boolean hasFocus);
    }

    public interface QueryTextListener {
        boolean onQueryTextChange(String newText);
    }
}
