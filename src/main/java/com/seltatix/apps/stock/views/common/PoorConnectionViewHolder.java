/*
 * Header row for a RecyclerView that warns about a poor connection. It starts hidden.
 * showLastUpdated makes it visible and writes the warning text, optionally with the time of the
 * last update, and tapping the cancel icon hides it again. Changes to the container's visibility
 * are passed through ConnectivityMonitor.runOnMainThread rather than set directly.
 */
package com.seltatix.apps.stock.views.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PoorConnectionViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

    TextView headerText;
    RelativeLayout poorConnectionContainer;

    public PoorConnectionViewHolder(View itemView) {
        super(itemView);
        poorConnectionContainer = (RelativeLayout) itemView.findViewById(R.id.poorConnectionViewContainer);
        // The container must be found before bindViews runs, because bindViews ends by calling
        // hideContainer, which uses it.
        bindViews(itemView);
    }

    //Bind views
    private void bindViews(View view){
        ImageView headerCancel = (ImageView) view.findViewById(R.id.headerCancelButton);
        // The holder itself is the cancel icon's click listener; its onClick hides the container.
        headerCancel.setOnClickListener(this);
        headerText = (TextView) view.findViewById(R.id.recyclerViewHeaderText);
        hideContainer();
    }

    public void showLastUpdated(long dateTimeInMilliSeconds){
        showContainer();
        String lastUpdated = "";
        // If the timestamp is 0 or negative, only "Poor Connection." is shown and no time is
        // added.
        if(dateTimeInMilliSeconds > 0) {
            SimpleDateFormat dayFormat = FormatUtils.createDateFormat("EEE");
            SimpleDateFormat shortSimpleTimeFormat = FormatUtils.createDateFormat("h:mm a");
            Date lastOrderDate = new Date(dateTimeInMilliSeconds);

            // Example: a Tuesday at 15:05 with these SimpleDateFormat patterns gives "Poor
            // Connection. Last updated Tue at 3:05 PM".
            lastUpdated = " Last updated "+dayFormat.format(lastOrderDate)+" at "+ shortSimpleTimeFormat.format(lastOrderDate);
        }
        headerText.setText("Poor Connection."+lastUpdated);
    }

    public void showContainer(){
        ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable throwable) {
                poorConnectionContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v){
        hideContainer();
    }

    public void hideContainer(){
        ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable throwable) {
                // GONE, unlike INVISIBLE, also removes the space the container takes up in the
                // layout.
                poorConnectionContainer.setVisibility(View.GONE);
            }
        });

    }
}
