/*
 * Static helpers for the recent-order and store-schedule screens: filing a store's schedules by
 * delivery mode, testing order and delivery status strings, turning statuses and store labels into
 * display text, working out leftover order charges, reformatting phone numbers and building an
 * opening-hours line. Status checks lowercase the input and treat null or empty as no match, and
 * isBlankStatus also treats the literal text "null" as blank. getScheduleText picks a day's hours
 * and passes them through getTimeRangeText to formatTimeRange, so hours text comes out in the
 * store_schedule_format string.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.content.Context;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Models.DeliveryStatus;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.OrderType;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHelper {
    /**
     * Fetches the store's schedules from the original data source and files each on the store
     * under a legacy mode key: Business goes under Pickup, while Curbside, DriveThru and Dispatch
     * go under their own modes. Null entries and any other type are skipped, and exceptions from
     * the manager reach the caller.
     */
    public static void addStoreSchedules(Store store) throws Exception {
        StoreSchedule[] allStoreSchedules =
                StoreManager.getInstance().getStoreSchedules(store, 6, DataSource.OriginalData);

        for (int i = 0; i < allStoreSchedules.length; i++) {
            StoreSchedule storeSchedule = allStoreSchedules[i];
            if (storeSchedule != null) {
                OrderType ratingType = OrderType.fromValue(storeSchedule.type);
                if (ratingType == OrderType.Business) {
                    store.addStoreSchedule(LegacyDeliveryMode.Pickup.val, storeSchedule);
                } else if (ratingType == OrderType.Curbside) {
                    store.addStoreSchedule(LegacyDeliveryMode.Curbside.val, storeSchedule);
                } else if(ratingType == OrderType.DriveThru){
                    store.addStoreSchedule(LegacyDeliveryMode.DriveThru.val, storeSchedule);
                } else if(ratingType == OrderType.Dispatch){
                    store.addStoreSchedule(LegacyDeliveryMode.Dispatch.val, storeSchedule);
                }
            }
        }
    }

    /**
     * Case-insensitive, so "Completed" and "COMPLETED" both return true; null or empty returns
     * false.
     */
    public static boolean isCompleted(String orderStatus) {
        if (TextUtils.isEmpty(orderStatus)) {
            return false;
        }
        return "completed".equals(orderStatus.toLowerCase());
    }

    public static boolean isCanceled(String orderStatus) {
        if (TextUtils.isEmpty(orderStatus)) {
            return false;
        }
        return "canceled".equals(orderStatus.toLowerCase());
    }

    /**
     * Returns false for a null status object, a null or empty status, or the text "null";
     * otherwise it compares the lowercased status with "delivered".
     */
    public static boolean isDelivered(DeliveryStatus deliveryStatus) {
        if (deliveryStatus == null || isBlankStatus(deliveryStatus.getStatus())) {
            return false;
        }
        return "delivered".equals(deliveryStatus.getStatus().toLowerCase());
    }

    public static boolean isBlankStatus(String orderStatus) {
        return TextUtils.isEmpty(orderStatus) || "null".equals(orderStatus);
    }

    /**
     * Returns an empty string when the store or its label map is null or the mode has no
     * instruction label; Dispatch and Delivery share one label.
     */
    public static String getInstructions(LegacyDeliveryMode mode, Store store) {
        if (store == null) {
            return "";
        }

        if (store.getLabels() == null) {
            return "";
        }

        if (mode == LegacyDeliveryMode.Pickup) {
            return store.getLabel("thanks_pickupinstructions");
        } else if (mode == LegacyDeliveryMode.Dispatch || mode == LegacyDeliveryMode.Delivery) {
            return store.getLabel("thanks_dispatch_instructions");
        } else if (mode == LegacyDeliveryMode.Curbside) {
            return store.getLabel("thanks_curbsidepickup_instructions");
        } else {
            return "";
        }
    }

    /**
     * Gives the four progress steps in display order; getStatusText returns one of these same
     * strings or an empty one. A null context gives an empty list.
     */
    public static List<String> getStatusLabels(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }

        List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.delivery_status_order_placed));
        labels.add(context.getString(R.string.delivery_status_perfecting_order));
        labels.add(context.getString(R.string.delivery_status_out_for_delivery));
        labels.add(context.getString(R.string.delivery_status_delivered));
        return labels;
    }

    public static String getStatusText(Context context, String status) {
        if (context == null || isBlankStatus(status)) {
            return "";
        }
        // Several raw statuses share a step: "scheduled" and "pending" both read as order placed,
        // and "in progress" and "pickupinprogress" both read as perfecting the order. Unknown
        // statuses give an empty string.
        switch (status.toLowerCase()) {
            case "scheduled":
                return context.getString(R.string.delivery_status_order_placed);
            case "in progress":
                return context.getString(R.string.delivery_status_perfecting_order);
            case "pickupinprogress":
                return context.getString(R.string.delivery_status_perfecting_order);
            case "deliveryinprogress":
                return context.getString(R.string.delivery_status_out_for_delivery);
            case "delivered":
                return context.getString(R.string.delivery_status_delivered);
            case "pending":
                return context.getString(R.string.delivery_status_order_placed);
            default:
                return "";
        }
    }

    /**
     * The part of the total not explained by subtotal, taxes or hand-off charge, with the discount
     * added back; for example total 30, subtotal 20, taxes 2, hand-off 3 and discount 1 give 30 -
     * 20 - 2 - 3 + 1 = 6. A null order gives 0.
     */
    public static double getOtherCharges(RecentOrder order) {
        if (order == null) {
            return 0;
        }
        double otherCharges =
                order.getTotal() -
                order.getSubtotal() -
                order.getTaxes() -
                order.getCustomerHandOffCharge() +
                order.getDiscount();

        return otherCharges;
    }

    public static String formatPhone(String rawPhone) {
        // null or empty
        if (TextUtils.isEmpty(rawPhone)) {
            return "";
        }

        // Remove all non-digits (numbers only)
        String cleaned = rawPhone.replaceAll("[^0-9]", "");

        // Check formats
        switch (cleaned.length()) {
            // Ten digits split 3-3-4, so "5551234567" becomes "(555) 123-4567".
            case 10:
                return String.format("(%s) %s-%s",
                        cleaned.substring(0, 3),
                        cleaned.substring(3, 6),
                        cleaned.substring(6));
            // Eleven digits keep the first digit as a prefix, so "15551234567" becomes "1 (555)
            // 123-4567".
            case 11:
                return String.format("%s (%s) %s-%s",
                        cleaned.charAt(0),
                        cleaned.substring(1, 4),
                        cleaned.substring(4, 7),
                        cleaned.substring(7));
            default:
                // Any other digit count returns the input as given, punctuation included, not the
                // cleaned digits.
                return rawPhone;
        }
    }

    /**
     * Expects a non-null context and store, since both are used without checks. Falls back to the
     * no-schedule text when the mode has no schedule or today has no hours; shows today's hours
     * while the store is open or still opens today, and otherwise the next available day's hours.
     */
    public static String getScheduleText(Context context, Store store, String deliveryMode) {
        StoreSchedule storeSchedule = store.getStoreSchedule(deliveryMode);
        if (storeSchedule == null || !storeSchedule.hasSchedule()) {
            return context.getString(R.string.no_schedule);
        }

        if (!storeSchedule.getTodayHours().hasHours()) {
            return context.getString(R.string.no_schedule);
        }

        if (storeSchedule.isOpenNow() || storeSchedule.willOpenToday()) {
            return getTimeRangeText(context, storeSchedule.getTodayHours());
        }
        return getTimeRangeText(context, storeSchedule.getNextAvailableDay());
    }

    /**
     * A null range gives the no-schedule text; otherwise both times use the 12-hour "h:mm a"
     * pattern.
     */
    public static String getTimeRangeText(Context context, StartEndTime hours) {
        if (hours != null) {
            return formatTimeRange(context, hours, "h:mm a");
        }
        return context.getString(R.string.no_schedule);
    }

    /**
     * An end time at midnight shows the midnight label instead of a clock time, so such a range
     * reads as ending at midnight rather than "12:00 AM". dayHours must be non-null.
     */
    public static String formatTimeRange(Context context, StartEndTime dayHours, String format) {
        return context.getString(
                R.string.store_schedule_format,
                DateUtils.formatDate(dayHours.getStartTime(), format),
                DateUtils.isMidnight(dayHours.getEndTime()) ? context.getString(R.string.midnight) :
                        DateUtils.formatDate(dayHours.getEndTime(), format));
    }
}
