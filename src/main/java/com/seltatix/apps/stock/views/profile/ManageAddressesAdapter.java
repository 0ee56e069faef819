/*
 * Feeds a single-section RecyclerView list through SectionedAdapter: a header titled from a string
 * resource, then one row per delivery address, or a single placeholder row when the list is empty.
 * View types 0 and 1 pick address or placeholder rows, and any other type falls through to a
 * padded section header view. Binding fills address rows and wires their delete icon and long
 * press to the AddressActionListener with the row's index. setShowDelete switches the delete icons
 * on every address row by rebinding the whole list.
 */
package com.seltatix.apps.stock.views.profile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder;
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionedAdapter;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.android.common.views.NomNomImageView;
import com.seltatix.nomnom.model.DeliveryDetails;

import java.util.List;

public class ManageAddressesAdapter extends SectionedAdapter {

    protected List<DeliveryDetails> addresses;
    protected Activity activity;

    /**
     * Row view-type codes. The val numbers are what getRowViewType returns and what
     * onCreateRowViewHolder compares against, so they must stay distinct from headerViewType.
     */
    enum AddressRowType {
        AddressRow(0),
        NoAddress(1);

        public int val;

        AddressRowType(int val) {
            this.val = val;
        }
    }

    /**
     * Callbacks for address rows; position is the index into the addresses list, the same index
     * used to bind the row.
     */
    public interface AddressActionListener {
        void onAddressClick(View view, int position);

        void onAddressLongClick(View view, int position);
    }

    // the section header row's view type, apart from the rows' types
    private static final int headerViewType = 2;

    /**
     * Starts false, so delete icons stay hidden until setShowDelete(true) is called.
     */
    private boolean showDelete = false;
    protected AddressActionListener listener;

    public ManageAddressesAdapter(Activity activity, AddressActionListener listener, List<DeliveryDetails> addresses) {
        this.activity = activity;
        this.addresses = addresses;
        this.listener = listener;
        this.notifyDataSetChanged();
    }

    // An empty list still shows one "no addresses" row.
    @Override
    protected int getRowCount(int section) {
        return (this.addresses.size() == 0) ? 1 : this.addresses.size();
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getSectionViewType(int section) {
        return headerViewType;
    }

    @Override
    protected int getRowViewType(SectionPosition position) {
        // Indexes below the list size are real addresses. With an empty list the only row has
        // index 0, which is not below size 0, so it becomes the placeholder.
        if (position.rowIndex < this.addresses.size()) {
            return AddressRowType.AddressRow.val;
        }
        return AddressRowType.NoAddress.val;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Address and placeholder rows are inflated with the activity's inflater. Every other view
        // type, including the header's 2, reaches the section header code below.
        if (viewType == AddressRowType.AddressRow.val) {
            View view = inflater.inflate(R.layout.row_delivery_address_manage, parent, false);
            return new DeliveryAddressViewHolder(this.activity, view);
        } else {
            if (viewType == AddressRowType.NoAddress.val) {
                View view = inflater.inflate(R.layout.row_no_addresses, parent, false);
                return new NoAddressViewHolder(view);
            }
        }

        View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section, parent, false);
        // Sets 8dp left padding, 4dp top and bottom padding and no right padding, each converted
        // to pixels.
        sectionView.setPadding(ActivityHelper.dpToPx(8), ActivityHelper.dpToPx(4), 0, ActivityHelper.dpToPx(4));
        return new SectionHeaderViewHolder(sectionView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        if (holder instanceof SectionHeaderViewHolder) {
            SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
            headerHolder.setTitle(this.getSectionTitle(section));
        }
    }

    @Override
    protected void onBindRowViewHolder(RecyclerView.ViewHolder holder, final SectionPosition position) {
        // Only address rows get data and click handlers; the placeholder row is left as inflated.
        if (holder instanceof DeliveryAddressViewHolder) {
            DeliveryAddressViewHolder addressHolder = (DeliveryAddressViewHolder) holder;
            addressHolder.bind(this.addresses.get(position.rowIndex), showDelete);
            bindRowActions(holder, position);
        }
    }

    @Override
    protected String getSectionTitle(int section) {
        return this.activity.getString(R.string.manageAddressesHeader);
    }

    /**
     * Rebinds every row so each visible address holder picks up the new delete-icon visibility.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        this.notifyDataSetChanged();
    }

    /**
     * The click handler goes on the row's delete view, not the whole row, and reports
     * onAddressClick. A long press anywhere on the row reports onAddressLongClick and returns true
     * to consume the event. Both handlers capture the position given at bind time.
     */
    private void bindRowActions(RecyclerView.ViewHolder vh, final SectionPosition pos) {
        NomNomImageView pencilView = ((NomNomImageView) vh.itemView.findViewById(com.olo.bostonmarket.R.id.delete));
        pencilView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressClick(v, pos.rowIndex);
            }
        });
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onAddressLongClick(v, pos.rowIndex);
                return true;
            }
        });
    }
}
