/*
 * Row holder for the placeholder row that the transaction list shows when a section has no
 * transactions; the adapter inflates it from the empty-row layout and calls bindEmptyState.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;

public class NoTransactionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.noTransactionMessage)
    TextView mNoTransactionTextView;

    public NoTransactionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The message comes from a string resource, so a Context has to be passed in.
     */
    public void bindEmptyState(Context context) {
        mNoTransactionTextView.setText(context.getString(R.string.transactionHistoryEmpty));
    }
}
