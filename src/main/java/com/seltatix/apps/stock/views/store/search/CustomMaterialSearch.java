/*
 * The constructor builds the whole view in code: a single-line edit text above a suggestion list
 * that starts hidden. Typing flows through one text watcher to the query listener and, once
 * setSuggestions has created the adapter, to its filter. The keyboard's action and suggestion taps
 * with submitOnClick set both end in submitQuery. A listener returning false from
 * onQueryTextSubmit closes the search, while true leaves it open. Suggestions appear only after
 * setSuggestions, and only while the adapter reports entries.
 */
package com.seltatix.apps.stock.views.store.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Search field of the store and product search screens: the typed query, reported to the
 * query listener as it changes and when sent, over a list of suggestions filtered by the query.
 */
public class CustomMaterialSearch extends LinearLayout {

    public interface QueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public final CustomEditText searchEditText;
    private final ListView suggestionsList;
    private SuggestionAdapter suggestionAdapter;
    private QueryTextListener queryTextListener;
    private Activity activity;
    private boolean ellipsize;
    private boolean submitOnClick;
    private boolean voiceEnabled;

    public CustomMaterialSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchEditText = new CustomEditText(context, null);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action, not only search, submits, and returning true marks the action as
        // handled.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            submitQuery();
            return true;
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setQuery's setText also lands here, so text set in code reaches the listener
                // just like typed text.
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
                // Before setSuggestions there is no adapter, so nothing is filtered.
                if (suggestionAdapter != null) {
                    suggestionAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(searchEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestionsList = new ListView(context);
        suggestionsList.setVisibility(GONE);
        suggestionsList.setOnItemClickListener((parent, view, position, id) -> {
            // The list has rows only once the adapter exists, so it is set here; submitOnClick
            // decides whether picking a suggestion also submits it.
            String suggestion = (String) suggestionAdapter.getItem(position);
            setQuery(suggestion, submitOnClick);
        });
        addView(suggestionsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void submitQuery() {
        CharSequence query = searchEditText.getText();
        // Only a listener that returns false closes the search, and with no listener nothing
        // happens.
        if (queryTextListener != null && query != null && !queryTextListener.onQueryTextSubmit(query.toString())) {
            closeSearch();
        }
    }

    public void setHint(CharSequence hint) {
        searchEditText.setHint(hint);
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchEditText.setText(query);
        if (query != null) {
            // Moves the cursor to the end of the new text.
            searchEditText.setSelection(searchEditText.length());
        }
        // A null or empty query is never submitted, so setQuery with empty text and submit true
        // only clears the field.
        if (submit && query != null && query.length() > 0) {
            submitQuery();
        }
    }

    public String getSearchText() {
        return searchEditText.getText() == null ? "" : searchEditText.getText().toString();
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        searchEditText.requestFocus();
        // The list becomes visible only if the adapter already has entries.
        showSuggestions();
    }

    public void closeSearch() {
        // Closing hides the list and drops focus but leaves this view visible; showSearch is the
        // only method here that changes this view's visibility.
        hideSuggestions();
        searchEditText.clearFocus();
    }

    public void setSuggestions(String[] suggestions) {
        if (suggestionAdapter == null) {
            // ellipsize is read only here, when the adapter is first made, so calling setEllipsize
            // after the first setSuggestions does not reach the adapter.
            suggestionAdapter = new SuggestionAdapter(getContext(), suggestions, null, ellipsize);
            suggestionsList.setAdapter(suggestionAdapter);
        } else {
            suggestionAdapter.setSuggestions(suggestions);
        }
        // Refiltering with the current text keeps new suggestions matched to what is already
        // typed.
        suggestionAdapter.getFilter().filter(searchEditText.getText());
    }

    public void showSuggestions() {
        if (suggestionAdapter != null && suggestionAdapter.getCount() > 0) {
            suggestionsList.setVisibility(VISIBLE);
        }
    }

    public void hideSuggestions() {
        suggestionsList.setVisibility(GONE);
    }

    public void setSuggestionBackground(Drawable background) {
        suggestionsList.setBackground(background);
    }

    public void setOnQueryTextListener(QueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setEllipsize(boolean ellipsize) {
        this.ellipsize = ellipsize;
    }

    public void setSubmitOnClick(boolean submitOnClick) {
        this.submitOnClick = submitOnClick;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public void setVoiceSearch(boolean voiceSearch) {
        // Same as setVoiceEnabled.
        setVoiceEnabled(voiceSearch);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
