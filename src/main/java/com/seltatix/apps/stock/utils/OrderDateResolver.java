package com.seltatix.apps.stock.utils;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The date of an order as the server gives it ("yyyyMMdd HH:mm"): ready time, else time placed. */
public class OrderDateResolver {

    public static Date getOrderDate(RecentOrder order) {
        // A ready time wins even when a placed time is also set. An unparseable ready time gives
        // null and does not fall back to the placed time.
        String time = order.getReadyTime() != null ? order.getReadyTime() : order.getTimePlaced();
        try {
            return time == null ? null : FormatUtils.createDateFormat("yyyyMMdd HH:mm").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The orders, newest first; orders without a readable date go last. */
    public static List<RecentOrder> processRecentOrders(List<RecentOrder> orders) {
        // Sorts a copy, so the caller's list keeps its order. The sort is stable, so orders with
        // equal dates keep their relative order.
        List<RecentOrder> sorted = new ArrayList<>(orders);
        Collections.sort(sorted, (a, b) -> {
            Date first = getOrderDate(a), second = getOrderDate(b);
            // second.compareTo(first) reverses the natural order, so newer dates come first. A
            // null date sorts after any date.
            return first == null ? (second == null ? 0 : 1) : second == null ? -1 : second.compareTo(first);
        });
        return sorted;
    }
}
