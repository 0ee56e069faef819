/*
 * Row holder for a section header in the transaction history list; the constructor binds the
 * header TextView, and bindTitle sets the title supplied by the adapter, which may be empty.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;

public class TransactionSectionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.sectionHeaderText)
    TextView mSectionHeaderTextView;

    public TransactionSectionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTitle(String title) {
        mSectionHeaderTextView.setText(title);
    }
}
