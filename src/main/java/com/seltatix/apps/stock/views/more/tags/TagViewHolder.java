/*
 * Holds the name and count text views of one tag row and fills them from a tag and its count.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;

public class TagViewHolder extends RecyclerView.ViewHolder {
    TextView tagNameView;
    TextView tagCountView;

    public TagViewHolder(View itemView) {
        super(itemView);
        tagNameView = itemView.findViewById(R.id.tagName);
        tagCountView = itemView.findViewById(R.id.tagCount);
    }

    public void bind(String tag, int count) {
        tagNameView.setText(tag);
        // Concatenating with an empty string turns the number into its decimal text, e.g. 5
        // becomes "5".
        tagCountView.setText(count + "");
    }
}
