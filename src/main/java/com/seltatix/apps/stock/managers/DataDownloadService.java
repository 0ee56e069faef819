package com.seltatix.apps.stock.managers;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * {@link DataDownloadService} requests a refresh of the account status, gift cards,
 * notifications and rich messages.
 */
public class DataDownloadService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        // Any exception from queuing the refresh is logged and swallowed, so the work item always
        // completes instead of failing the service.
        try {
            UpdateManager.requestRefresh(UpdateManager.DataType.AccountStatus,
                    UpdateManager.DataType.GiftCards,
                    UpdateManager.DataType.Notifications,
                    UpdateManager.DataType.RichMessages);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }
}
