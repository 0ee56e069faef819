/*
 * Shows a store's opening hours as seven rows, one per weekday, starting with Sunday. Each row
 * position picks a three-letter abbreviation from dayNames. The holder maps that abbreviation back
 * to the matching StartEndTime in the shared schedule. It then shows the full weekday name with
 * either a formatted time range or a closed label. With a null schedule the list has no rows, so
 * bind never reads a null schedule.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.recent.OrderHelper;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class StoreScheduleAdapter extends RecyclerView.Adapter<StoreScheduleAdapter.ScheduleViewHolder> {
    private StoreSchedule schedule;
    private Context context;
    private String[] dayNames;
    private Store store;
    public StoreScheduleAdapter(Context context,StoreSchedule schedule,Store store) {
        this.context = context;
        this.schedule = schedule;
        // This order sets the row positions: 0 is Sun and 6 is Sat. Each entry must match,
        // character for character, a string tested in bind.
        this.dayNames = new String[]{"Sun","Mon","Tue", "Wed", "Thu", "Fri","Sat"};
        this.store=store;
       }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
           bindScheduleViewHolder(holder, position);
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent,  int i) {
        return createScheduleViewHolder(parent, i);
    }

    public ScheduleViewHolder createScheduleViewHolder(ViewGroup parent, final int type) {
        final ScheduleViewHolder holder = new ScheduleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_store_timings, parent, false));
        return holder;
    }

    public void bindScheduleViewHolder(final ScheduleViewHolder holder, final int position) {
       // The position indexes dayNames directly. This is valid because getItemCount never returns
       // more than its length.
       holder.bind(dayNames[position]);
    }

    @Override
    public int getItemCount() {
        // Returns seven rows when a schedule exists and zero when it is null.
        return (schedule != null) ? dayNames.length : 0;
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day)
        NomNomTextView mDay;

        @BindView(R.id.storeTime)
        NomNomTextView mStoreTime;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String position)
        {
            // No entry in dayNames is empty, so this guard only matters if other strings are
            // passed in.
            if (TextUtils.isEmpty(position)) {
                return;
            }

            StartEndTime timing;
            if (position.equals("Mon")){
                timing=schedule.getMonday();
            }else if(position.equals("Tue")){
                timing=schedule.getTuesday();
            }else if(position.equals("Wed")){
                timing=schedule.getWednesday();
            }else if(position.equals("Thu")){
                timing=schedule.getThursday();
            }else if(position.equals("Fri")){
                timing=schedule.getFriday();
            }else if(position.equals("Sat")){
                timing=schedule.getSaturday();
            }else{
                timing=schedule.getSunday();
            }
            String day= AppUtils.findWeekday(position);

            mDay.setText(day);
            // A null timing counts as closed. For example, if getSaturday() returns null, the Sat
            // row shows the store_hours_closed string.
            if (timing != null) {
                mStoreTime.setText(OrderHelper.formatTimeRange(context,timing,"h:mm a"));
            }
            else{
                mStoreTime.setText(context.getString(R.string.store_hours_closed));
            }
        }
    }
}
