/*
 * Lets the customer choose between ordering as soon as possible and ordering for a chosen date and
 * time. The basket's stored wanted time picks the initial radio choice. The radio listener then
 * sets the ASAP flag and refreshes the buttons, loading the basket's earliest ready time when ASAP
 * is on. The date and time buttons open platform pickers whose results replace parts of the held
 * time and redraw the labels. Callers read the outcome through isAsap and getBasketTimeWanted, and
 * the held time must be set before any redraw or picker, since both read it.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.apps.stock.R;

public class CheckoutTimeSelectorView extends RelativeLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public CheckoutTimeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeButton = findViewById(R.id.timeButton);
        dateButton = findViewById(R.id.dateButton);
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        timeButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
    }

    Button timeButton;
    Button dateButton;
    RadioGroup radioGroup;
    private org.joda.time.DateTime selectedTime;
    private boolean asapSelected;

    /**
     * A missing wanted time, or the literal text "null", means ASAP. Otherwise the text is parsed
     * with the order input time pattern from resources and the custom option is checked. When that
     * changes the checked button, onCheckedChanged fires and redraws the labels.
     */
    public void applyBasketTime(Basket basket) {
        if (basket.timeWanted == null || basket.timeWanted.equalsIgnoreCase("null"))
            radioGroup.check(R.id.radio_asap);
        else {
            selectedTime = org.joda.time.format.DateTimeFormat.forPattern(getContext().getString(R.string.formatOrderInputTime)).parseDateTime(basket.timeWanted);
            radioGroup.check(R.id.radio_when);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed here are ignored, leaving the flag and the labels as they were.
        switch (checkedId) {
            case R.id.radio_asap:
                asapSelected = true;
                updateViews();
                break;
            case R.id.radio_when:
                asapSelected = false;
                updateViews();
                break;
        }
    }

    /**
     * When there is no basket, the held time is left unchanged.
     */
    void loadEarliestTime() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null)
            return;
        selectedTime = org.joda.time.format.DateTimeFormat.forPattern(getContext().getString(R.string.formatOrderInputTime)).parseDateTime(basket.earliestReadyTime);
    }

    @Override
    public void onClick(View v) {
        // Each picker opens on the held time's fields. The time picker uses a 12-hour clock.
        if (v.equals(timeButton)) {
            TimePickerDialog picker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    setTime(hourOfDay, minute);
                }
            }, selectedTime.getHourOfDay(), selectedTime.getMinuteOfHour(), false);
            picker.setTitle("Select Time");
            picker.show();
        } else if (v.equals(dateButton)) {
            final DatePickerDialog picker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    setDate(year, month, dayOfMonth);
                }
            }, selectedTime.getYear(), selectedTime.getMonthOfYear() - 1, selectedTime.getDayOfMonth());
            picker.setTitle("Select Date");
            picker.show();
        }
    }

    void updateViews() {
        // ASAP replaces the held time with the earliest ready time and greys out both buttons so
        // they cannot be edited.
        if (asapSelected) {
            loadEarliestTime();
            timeButton.setEnabled(false);
            dateButton.setEnabled(false);
            timeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.inactiveText));
            dateButton.setTextColor(ContextCompat.getColor(getContext(), R.color.inactiveText));
        } else {
            timeButton.setEnabled(true);
            dateButton.setEnabled(true);
            timeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dateButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        // The labels are drawn in either mode. For example, a held time of 5 March at 14:30 reads
        // "March 5" and "02:30 PM".
        org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("MMMM d");
        dateButton.setText(formatter.print(selectedTime));
        formatter = org.joda.time.format.DateTimeFormat.forPattern("hh:mm a");
        timeButton.setText(formatter.print(selectedTime));
    }

    void setTime(int hour, int minute) {
        // setCopy returns a new DateTime, so each step reassigns the field. The date and seconds
        // stay as they were.
        selectedTime = selectedTime.hourOfDay().setCopy(hour);
        selectedTime = selectedTime.minuteOfHour().setCopy(minute);
        updateViews();
    }

    void setDate(int year, int month, int day) {
        // the picker's month is zero-based
        selectedTime = selectedTime.year().setCopy(year);
        selectedTime = selectedTime.monthOfYear().setCopy(month + 1);
        selectedTime = selectedTime.dayOfMonth().setCopy(day);
        updateViews();
    }

    /**
     * The held time is wrapped even when ASAP is on. After a redraw with ASAP on and a basket
     * present, it holds the earliest ready time.
     */
    public BasketTimeWanted getBasketTimeWanted() {
        return new BasketTimeWanted(selectedTime);
    }

    public boolean isAsap() {
        return asapSelected;
    }
}
