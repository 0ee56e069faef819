/*
 * Contract for the order timing screen: it sets up the header and the day and time pickers and
 * fills them with day labels and time slots. It also shows loading and errors, and starts, clears
 * or restarts the order.
 */
package com.seltatix.apps.stock.views.order.timing;

import android.content.DialogInterface;

import com.seltatix.apps.stock.utils.OrderStarter;

import java.util.Date;
import java.util.List;

public interface OrderTimeView {

    void setupHeader();

    void setupDayPicker();

    void setupTimePicker();

    void showBasketOptions();

    void showLoading();

    void hideLoading();

    void setDays(List<String> days);

    void setTimeSlots(List<Date> slots);

    void showScheduleError();

    void startOrder(OrderStarter.OrderStartCallback callback);

    void onTimeUpdated();

    void showError(Exception e);

    /**
     * The two listeners handle the error dialog's main and alternative buttons and are supplied by
     * the caller.
     */
    void showDeliveryError(Exception e, DialogInterface.OnClickListener mainListener, DialogInterface.OnClickListener altListener);

    void clearBasket();

    void restartOrder();
}
