/*
 * Shows saved delivery addresses and forwards delete, long press and tap on each row to an
 * AddressActionListener by row position. A single deleteVisible flag controls whether every row's
 * delete icon is visible, and setDeleteVisible changes it and rebinds the whole list. Listeners
 * are reattached on every bind, so a reused row reports the position it was last bound to.
 */
package com.seltatix.apps.stock.views.order.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomImageView;
import com.seltatix.nomnom.model.DeliveryDetails;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter {
    OrderDeliveryActivity activity;
    List<DeliveryDetails> addresses;
    AddressActionListener listener;
    /**
     * Starts false, so delete icons stay hidden until setDeleteVisible(true) is called.
     */
    private boolean deleteVisible = false;

    public DeliveryAddressAdapter(OrderDeliveryActivity activity, AddressActionListener listener, List<DeliveryDetails> addresses) {
        this.addresses = addresses;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindHolder((DeliveryAddressViewHolder) holder, position);
    }

    public DeliveryAddressViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_delivery_address, parent, false);
        return new DeliveryAddressViewHolder(activity, v);
    }

    public void bindHolder(DeliveryAddressViewHolder holder, final int position) {
        DeliveryDetails address = addresses.get(position);
        holder.bind(address, deleteVisible);
        // Runs on every bind, after the row's contents are set, so the listeners carry the current
        // position. For example, a row reused from position 5 for position 2 reports 2.
        setItemListeners(holder, position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        // A full refresh is needed because every visible row must show or hide its delete icon.
        notifyDataSetChanged();
    }

    private void setItemListeners(RecyclerView.ViewHolder holder, final int position) {
        NomNomImageView delete = (NomNomImageView) holder.itemView.findViewById(com.olo.bostonmarket.R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(v, position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, position);
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Implemented by the owner of the list. Positions index into the addresses list given to the
     * constructor.
     */
    public interface AddressActionListener {
        void onDeleteClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemClick(View view, int position);
    }
}
