/*
 * Builds the two display lines that describe when a recent order is or was ready. formatOrderTimes
 * checks its inputs and picks the delivery or carryout path by delivery mode. Each path returns
 * either an ASAP line with a minute range, or a day line and a time line taken from string
 * resources. Callers get an empty array when any required input is null, so they must check the
 * length before reading elements.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.content.Context;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.DateUtils;
import com.seltatix.apps.stock.utils.OrderDateResolver;

import java.util.Date;
import java.util.Locale;

public class OrderTimeFormatter {
  public static String[] formatOrderTimes(Context context, Store store, RecentOrder recentOrder, LegacyDeliveryMode deliveryMode, boolean isCompletedOrder, boolean isAsapOrder) {
    if (context == null || store == null || deliveryMode == null || recentOrder == null) {
      return new String[0];
    }

    Date orderDate = OrderDateResolver.getOrderDate(recentOrder);
    String lineSeparator = "-";

    // Delivery and Dispatch share the delivery wording and range; every other mode takes the
    // carryout path.
    return (deliveryMode == LegacyDeliveryMode.Delivery || deliveryMode == LegacyDeliveryMode.Dispatch) ? formatDeliveryTimes(context, store, orderDate, lineSeparator, isCompletedOrder, isAsapOrder) : formatCarryoutTimes(context, store, orderDate, lineSeparator, isCompletedOrder, isAsapOrder);
  }

  private static String[] formatCarryoutTimes(Context context, Store store, Date orderDate, String lineSeparator, boolean isCompletedOrder, boolean isAsapOrder) {
    if (isAsapOrder && !isCompletedOrder) {
      String remaining;
      // Open ASAP orders show a fixed range instead of a clock time: asap("-", 18, 23) gives "18 -
      // 23 minutes".
      remaining = asap(lineSeparator, 18, 23);
      return new String[] {context.getString(R.string.carryout_order_asap_remaining_time_first_part), remaining};
    }

    String time = DateUtils.formatDate(orderDate, "h:mm a");
    String day;

    // The day text is a lower-cased "today" or "tomorrow" when either applies, otherwise the
    // weekday, month name and day of month. The time uses the 12-hour "h:mm a" form, such as "5:30
    // PM".
    if (DateUtils.isToday(orderDate)) {
      day = context.getString(R.string.today).toLowerCase();
    } else if (DateUtils.isTomorrow(orderDate)) {
      day = context.getString(R.string.tomorrow).toLowerCase();
    } else {
      day = DateUtils.formatDate(orderDate, "EEEE, MMMM d");
    }

    // Completed orders switch to the completed wording but keep the same day and time values.
    if (isCompletedOrder) {
      return new String[] {
        getFormattedString(context, R.string.order_completed_time_first_time, day),
        getFormattedString(context, R.string.order_completed_time_second_time, time)
      };
    }

    return new String[] {
      getFormattedString(context, R.string.carryout_order_scheduled_remaining_time_first_part, day),
      getFormattedString(context, R.string.carryout_order_scheduled_remaining_time_second_part, time)
    };
  }

  private static String[] formatDeliveryTimes(Context context, Store store, Date orderDate, String lineSeparator, boolean isCompletedOrder, boolean isAsapOrder) {
    if (isAsapOrder && !isCompletedOrder) {
      String remaining;
      // Delivery uses a wider window, giving "45 - 55 minutes".
      remaining = asap(lineSeparator, 45, 55);

      return new String[] {context.getString(R.string.delivery_order_asap_remaining_time_first_part), remaining};
    }

    String time = DateUtils.formatDate(orderDate, "h:mm a");
    String day;

    if (DateUtils.isToday(orderDate)) {
      day = context.getString(R.string.today).toLowerCase();
    } else if (DateUtils.isTomorrow(orderDate)) {
      day = context.getString(R.string.tomorrow).toLowerCase();
    } else {
      day = DateUtils.formatDate(orderDate, "EEEE, MMMM d");
    }

    if (isCompletedOrder) {
      return new String[] {
          getFormattedString(context, R.string.order_delivered_time_first_time, day),
          getFormattedString(context, R.string.order_delivered_time_second_time, time)
      };
    }

    return new String[] {
        getFormattedString(context, R.string.delivery_order_scheduled_remaining_time_first_part, day),
        getFormattedString(context, R.string.delivery_order_scheduled_remaining_time_second_part, time)
    };
  }

  private static String getFormattedString(Context context, int resourceId, Object ...args) {
    // The varargs array is passed on as the format arguments of the resource string, so the
    // resource's placeholders are filled from these values in order.
    return context.getString(resourceId, args);
  }

  private static String asap(String lineSeparator, int orderPosition, int orderMax) {
      // The default locale controls digit formatting, while the word "minutes" is fixed English
      // text rather than a resource.
      return String.format(Locale.getDefault(), "%d %s %d minutes", orderPosition, lineSeparator, orderMax);
  }

}
