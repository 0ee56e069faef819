/*
 * Shows one past order as a row that can be reordered: its date with an ordinal day suffix, where
 * it was picked up or delivered, and a summary of its products. create inflates the data-bound
 * layout; bind stores the order, fills the text and icons, and hands the home-actions listener to
 * the binding. onClick uses the order stored by the last bind to open the order detail when its
 * store supports ordering ahead, or to show a message when it does not.
 */
package com.seltatix.apps.stock.views.order.favorites2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.databinding.RowReorderViewBinding;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.OrderDateResolver;
import com.seltatix.apps.stock.utils.OrderTextFormatter;
import com.seltatix.apps.stock.utils.ProductDescriptionKt;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderHomeActions;
import com.seltatix.apps.stock.views.order.delivery.DeliveryAddressFormatter;
import com.seltatix.apps.stock.views.order.recent.OrderRecentsFragment;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.model2.ServiceType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;

import logging.util.ErrorLogger;

public class ReorderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The US locale keeps day and month names in English, matching the English-only ordinal
     * suffixes added after them.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE, MMM d", Locale.US);
    private static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyyMMddd", Locale.US);
    private final RowReorderViewBinding binding;
    private final Fragment fragment;
    private RecentOrder order;

    public static ReorderViewHolder create(final Fragment fragment, final ViewGroup parent) {

        return new ReorderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_reorder_view, parent, false), fragment);
    }

    public ReorderViewHolder(final RowReorderViewBinding binding, final Fragment fragment) {

        super(binding.getRoot());
        this.binding = binding;
        this.fragment = fragment;
    }

    public void bind(final Context context, final RecentOrder order, final OrderHomeActions orderHomeActions) {

        this.order = order;

        // quantityText receives the formatted order date, or an empty string if formatting fails.
        binding.quantityText.setText(formatOrderDate());

        // Only PICKUP and CURBSIDE show the store; any other service type falls through to the
        // delivery-address branch.
        final ServiceType modeType = LegacyDeliveryMode.fromValue(order.deliveryMode).deliveryModeType;
        if (modeType == ServiceType.PICKUP) {
            binding.priceText.setText(OrderTextFormatter.formatStore(order.store));
            binding.statusText.setText(R.string.order_pickup_from);
        } else if (modeType == ServiceType.CURBSIDE) {
            binding.priceText.setText(OrderTextFormatter.formatStore(order.store));
            binding.statusText.setText(R.string.order_curbside_from);
        } else {

            // DELIVERY
            binding.priceText.setText(DeliveryAddressFormatter.formatDeliveryAddress(order.deliveryAddress));
            // Delivery rows show the formatted delivery address with a "delivery to" label instead
            // of a store.
            binding.statusText.setText(R.string.order_delivery_to);
        }

        binding.editIcon.setImageResource(R.drawable.ic_favorite_empty);
        binding.editIcon.setContentDescription(context.getString(R.string.view_info_accessibility_favorite_order));
        binding.checkIcon.setImageResource(R.drawable.ic_store_search_info);
        binding.checkIcon.setContentDescription(context.getString(R.string.order_details));
        // dateText holds the products summary built from the order's product list.
        binding.dateText.setText(ProductDescriptionKt.buildProductsDescription(order.orderProducts));
        binding.setListener(orderHomeActions);
    }


    @Override
    public void onClick(View v) {
        // Without a fragment the click is ignored, because both outcomes need its activity or its
        // own methods.
        if (fragment == null) return;

        final FragmentActivity activity = fragment.getActivity();

        // The order's store decides the outcome; a supporting store opens the detail only when the
        // fragment is an OrderRecentsFragment, and otherwise nothing happens.
        if (AppUtils.isOrderAheadSupported(order.store)) {

            if (fragment instanceof OrderRecentsFragment) {

                ((OrderRecentsFragment) fragment).openOrderDetail(order);
            }
        } else {
            DialogUtils.showMessage(activity, itemView.getContext().getString(R.string.storeNoOrderAhead));
        }
    }

    /**
     * Pattern "EEEE, MMM d" gives the weekday, short month and day number, and the suffix follows
     * the number, so day 2 ends in "2nd". Any exception while resolving or formatting the date is
     * reported and an empty string is returned.
     */
    private String formatOrderDate() {
        try {
            final Date date = OrderDateResolver.getOrderDate(order);
            final String dayString = DAY_FORMAT.format(date);
            return dayString + getDaySuffix(date);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
        return "";
    }

    /**
     * The date is converted to a Joda LocalDate to read its day of month, in the range 1 to 31.
     */
    private static String getDaySuffix(Date date) {
        LocalDate inputDateTime = new LocalDate(date);
        final int day = inputDateTime.dayOfMonth().get();
        return getOrdinalSuffix(day);
    }

    private static String getOrdinalSuffix(int day) {
        // 11, 12 and 13 are tested first because their last digits would otherwise give "st", "nd"
        // and "rd".
        if (day >= 11 && day <= 13) {
            return "th";
        }

        // The last digit picks the suffix: 21 → "st", 22 → "nd", 23 → "rd", 24 or 30 → "th".
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
