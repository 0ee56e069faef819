/*
 * Spinner adapter for time slots that shows each Date as a time string and the null slot as the
 * ASAP label. The closed spinner and its drop-down both use createItemView, which inflates a new
 * row each call.
 */
package com.seltatix.apps.stock.views.order.timing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.apps.stock.R;

import java.util.Date;
import java.util.List;

public class TimeSlotAdapter extends ArrayAdapter<Date> {

    public TimeSlotAdapter(Context context, int resource, List<Date> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position);
    }

    /**
     * Ignores convertView and inflates with RealmManager.context rather than the adapter's own
     * context; the row layout must contain android.R.id.text1 or setText throws a
     * NullPointerException.
     */
    public View createItemView(int position) {
        LayoutInflater inflater = (LayoutInflater) RealmManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.nomnom_spinner_item, null);

        TextView textView = itemView.findViewById(android.R.id.text1);

        // a null slot stands for "as soon as possible"
        Date date = getItem(position);
        if (date == null) {
            textView.setText(getContext().getString(R.string.orderTimeSelectorASAP));
        } else {
            textView.setText(FormatUtils.formatDate(date, FormatUtils.DateStyle.Time));
        }

        return itemView;
    }
}
