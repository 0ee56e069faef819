/*
 * Holds a section header row and sets its title; the text view is found once by id in the
 * constructor and reused on each setTitle call.
 */
package com.seltatix.apps.stock.views.store.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView headerText;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.sectionHeaderText);
    }

    public void setTitle(String title) {
        headerText.setText(title);
    }
}
