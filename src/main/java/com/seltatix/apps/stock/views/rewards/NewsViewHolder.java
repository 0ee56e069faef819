/*
 * Row for news entries with a dismiss button. bind shows the name, or the image URL text if the
 * name is empty, and formats the description as the sent date. Tapping dismiss opens a
 * confirmation dialog. On confirm, if the device is online, the item goes to the listener and
 * ConnectivityMonitor runs with a callback that dismisses the legacy progress dialog and shows any
 * error. The activity is checked before the dialog opens, when it is confirmed, and when the
 * callback runs, since each step can happen after the activity started finishing.
 */
package com.seltatix.apps.stock.views.rewards;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.ProductInfo;
import com.seltatix.apps.stock.model.UrlHolder;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.DateUtils;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.NetworkManager;

public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private TextView messageView;
    private TextView dateView;
    private Button dismissButton;
    private Activity activity;
    /**
     * Receives the news item to dismiss. It is called only after the user confirms and the network
     * check passes.
     */
    private ValueCallback<ProductInfo> listener;
    private ProductInfo news;

    public NewsViewHolder(Activity activity, View itemView, ValueCallback<ProductInfo> listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        messageView = itemView.findViewById(R.id.newsMessage);
        dateView = itemView.findViewById(R.id.date);
        dismissButton =itemView.findViewById(R.id.dismissBtn);
        dismissButton.setOnClickListener(this);
    }

    public void bind(ProductInfo newsItem) {
        news = newsItem;
        // A non-empty name wins, and the image URL text is the fallback. If both are missing,
        // messageView keeps whatever an earlier bind set.
        if (news.getName() != null && !news.getName().isEmpty()) {
            messageView.setText(news.getName());
        }else{
            if (news.getImage() != null) {
                UrlHolder urlHolder = news.getImage();
                messageView.setText(urlHolder.getUrl());
            }
        }
        // A null or empty description clears the date, so a recycled row does not show a stale
        // one.
        if (news.getDescription() != null && !news.getDescription().isEmpty()) {
            String d = FormatUtils.formatDate(DateUtils.parseDate(news.getDescription(), "yyyy-MM-dd"), FormatUtils.DateStyle.Date);
            dateView.setText(String.format(activity.getString(R.string.messageSent), d.toUpperCase()));
        } else {
            dateView.setText("");
        }
    }

    @Override
    public void onClick(View v) {

        if (!isActivityAlive()) {
            return;
        }
        // Asks for confirmation first; nothing reaches the listener unless the dismiss option in
        // this dialog is chosen.
        DialogUtils.showDialogWithCancel(activity, activity.getString(R.string.notificationDismissMessage), null, activity.getString(R.string.notificationDismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Checked again because the dialog can be confirmed after the activity started
                // finishing.
                if (!isActivityAlive()) {
                    return;
                }
                // When offline, only a short toast is shown and the listener is not called.
                if (NetworkManager.isConnected(NomNomApplication.getInstance())) {
                    listener.accept(news);
                    // The callback treats a null throwable as success and only dismisses the
                    // progress dialog; a non-null one is also shown to the user.
                    ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {

                        }
                    }, new ConnectivityMonitor.ConnectivityCallback() {
                        @Override
                        public void run(Throwable throwable) {
                            // Checked again because the callback can arrive after the activity has
                            // finished.
                            if (!isActivityAlive()) {
                                return;
                            }
                            LegacyProgressDialog.dismissProgress();
                            if (throwable != null) {
                                AppUtils.showErrorException(activity, throwable);
                            }
                        }
                    });
                } else {
                    Toast.makeText(activity, R.string.networkNoConnection, Toast.LENGTH_SHORT).show();
                }
            }
        }, activity.getString(R.string.confirmationCancel), null, true);

    }

    /**
     * Returns true only while an activity is held and not finishing; a null activity counts as not
     * alive.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

}
