/*
 * Sectioned adapter for transaction history: each key of the sections map becomes a header and its
 * list becomes the rows beneath it. Counts, titles and rows are all read from the map by position,
 * so section i pairs the i-th key with the i-th values list in the map's iteration order. An empty
 * map or an empty list still yields one section or row, drawn as a no-transactions placeholder, so
 * there is always at least one row.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.sections.SectionedRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionHistoryAdapter extends SectionedRecyclerAdapter {

    private ValueCallback<LoyaltyTransaction> listener;
    /**
     * Starts as an empty HashMap and is replaced whole by setSections; the presenter supplies a
     * LinkedHashMap, whose insertion order sets the section order.
     */
    private Map<String, List<LoyaltyTransaction>> sections;
    private Context context;

    public TransactionHistoryAdapter(Context context, ValueCallback<LoyaltyTransaction> listener) {
        this.context = context;
        this.listener = listener;
        sections = new HashMap<>();
    }

    // SectionedRecyclerAdapter overrides
    @Override
    protected int getNumberOfSections() {
        // An empty or null map still reports one section, giving a header with an empty title and
        // a placeholder row.
        if (sections != null && sections.size() > 0) {
            return sections.size();
        } else {
            return 1;
        }
    }

    @Override
    protected int getNumberOfItemsInSection(int section) {
        // A section with no transactions reports one row, the placeholder.
        if (getSectionItems(section).size() > 0) {
            return getSectionItems(section).size();
        } else {
            return 1;
        }
    }

    /**
     * Copies the map's values into a new list on each call so a section can be indexed by
     * position; with no map or no values it returns an empty list.
     */
    private List<LoyaltyTransaction> getSectionItems(int section) {
        List<LoyaltyTransaction> transactions = new ArrayList<>();

        if (sections != null && !sections.values().isEmpty()) {
            List<List<LoyaltyTransaction>> list = new ArrayList<>(sections.values());

            transactions = list.get(section);
        }

        return transactions;
    }

    @Override
    protected int getSectionHeaderViewType(int section) {
        return defaultSectionHeaderViewType;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        // The type is chosen per section, not per row: an empty section's single row uses the
        // placeholder layout.
        if (getSectionItems(sectionPosition.sectionIndex).isEmpty()) {
            return ItemViewType.NoTransactionItemView.value;
        } else {
            return ItemViewType.TransactionItemView.value;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int layoutType) {
        RecyclerView.ViewHolder holder;
        if (layoutType == ItemViewType.NoTransactionItemView.value) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_transaction, parent, false);
            holder = new NoTransactionViewHolder(itemView);
        } else if (layoutType == ItemViewType.TransactionItemView.value) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction_history, parent, false);
            holder = new TransactionViewHolder(itemView, listener);
        } else {
            // Any other layoutType falls through to the section header layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction_section, parent, false);
            holder = new TransactionSectionViewHolder(itemView);
        }
        return holder;
    }

    @Override
    protected void onBindSectionHeader(RecyclerView.ViewHolder holder, int section) {
        TransactionSectionViewHolder sectionViewHolder = (TransactionSectionViewHolder) holder;
        sectionViewHolder.bindTitle(getSectionTitle(section));
    }

    @Override
    protected void onBindSectionItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        int section = sectionPosition.sectionIndex;
        int row = sectionPosition.rowIndex;

        if (getSectionItems(section).isEmpty()) {
            NoTransactionViewHolder transactionViewHolder = (NoTransactionViewHolder) holder;
            transactionViewHolder.bindEmptyState(context);
        } else {
            TransactionViewHolder sectionViewHolder = (TransactionViewHolder) holder;
            // row indexes the same values list used for the row count, so it stays in range while
            // the map is unchanged.
            sectionViewHolder.bind(getSectionItems(section).get(row));
        }
    }

    @Override
    protected String getSectionTitle(int section) {
        if (sections != null && !sections.keySet().isEmpty()) {
            int sectionCount = sections.keySet().size();
            // Keys are copied in the map's iteration order, matching the order getSectionItems
            // uses for values.
            String[] array = sections.keySet().toArray(new String[sectionCount]);

            return array[section];
        } else {
            // With no keys the single placeholder section gets an empty title.
            return "";
        }
    }

    /**
     * Stores the reference only; the caller must notify the list afterwards, as showTransactions
     * does.
     */
    public void setSections(Map<String, List<LoyaltyTransaction>> sections) {
        this.sections = sections;
    }

    /**
     * Integer values passed to RecyclerView as view types for the row kinds.
     */
    private enum ItemViewType {
        TransactionItemView(0),
        NoTransactionItemView(1),
        CustomSectionHeaderItemView(2);

        public final int value;

        ItemViewType(int value) {
            this.value = value;
        }
    }
}
