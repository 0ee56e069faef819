/*
 * Supplies rows for a search suggestion list. allSuggestions holds the full array and suggestions
 * holds what the filter last published; only the published list is displayed. That list starts
 * empty, so nothing shows until a filter runs. A filter keeps entries whose lowercased text starts
 * with the lowercased query, and a null or empty query keeps them all. Rows are suggest_item views
 * whose holder lives in the view tag, with an optional icon and optional single-line truncation.
 */
package com.seltatix.apps.stock.views.store.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.apps.stock.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    private ArrayList<String> suggestions;
    private LayoutInflater inflater;
    private String[] allSuggestions;
    private Drawable icon;
    private boolean singleLine;

    public SuggestionAdapter(Context context, String[] suggestions, Drawable icon, boolean singleLine) {
        inflater = LayoutInflater.from(context);
        // Starts empty, so getCount returns 0 until filtering publishes results.
        this.suggestions = new ArrayList<String>();
        this.allSuggestions = suggestions;
        this.icon = icon;
        this.singleLine = singleLine;
    }

    /**
     * Replaces only the source array. The displayed list stays as last filtered until the filter
     * runs again, so this notify redraws the old rows.
     */
    public void setSuggestions(String[] arr) {
        allSuggestions = arr;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Every filtering pass reads whatever allSuggestions array
        // is current at that moment.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint != null ? constraint.toString() : "";

                FilterResults results = new FilterResults();

                final List<String> list = new ArrayList<String>();

                for (String item : allSuggestions) {
                    // For example, the query "bo" keeps "Boston" because "boston" starts with
                    // "bo", and drops "Abbot". An empty query keeps every item.
                    if (item.toLowerCase().startsWith(filterString.toLowerCase()) || filterString.isEmpty()) {
                        list.add(item);
                    }
                }

                results.values = list;
                results.count = list.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // performFiltering always sets values, so each publish replaces the rows. The cast
                // holds because performFiltering builds an ArrayList.
                if (results.values != null) {
                    suggestions = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever filtering reorders or drops rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder viewHolder = null;

        // New rows create a holder and store it in the tag. Recycled rows reuse that holder, so
        // the icon is set only when a row is first created.
        if (convertView == null) {
            // Inflate the view since it does not exist
            convertView = inflater.inflate(R.layout.suggest_item, parent, false);

            // Create and save off the holder in the tag so we get quick access to inner field reference
            viewHolder = new SuggestionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (SuggestionViewHolder) convertView.getTag();
        }


        String text = (String) getItem(position);
        viewHolder.suggestionText.setText(text);
        // Applied on every bind. With singleLine off, nothing resets recycled rows, but the flag
        // is fixed for the adapter's life.
        if (singleLine) {
            viewHolder.suggestionText.setSingleLine();
            viewHolder.suggestionText.setEllipsize(TextUtils.TruncateAt.END);

        }
        return convertView;
    }


    private class SuggestionViewHolder {
        TextView suggestionText;
        ImageView suggestionIcon;


        public SuggestionViewHolder(View parent) {
            suggestionText = (TextView) parent.findViewById(R.id.suggestion_text);
            // Without an icon, the icon view is neither looked up nor changed and the layout's
            // default stays.
            if (icon != null) {
                suggestionIcon = (ImageView) parent.findViewById(R.id.suggestion_icon);
                suggestionIcon.setImageDrawable(icon);
            }

        }
    }
}
