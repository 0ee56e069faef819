package com.seltatix.nomnom.feature.store.search.fragment;

import android.view.View;

import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Restaurant;

/**
 * The host screen implements this. The adapter and its view holders use it to read delivery and
 * location state and to report the first laid-out row.
 */
public interface StoreSearchCallbacks {
    void onItemViewCreated(View view);
    void onStoreSelected(Restaurant store);

    boolean isLocationSettled();

    boolean isDeliveryEnabled();

    Persistable getDeliveryMode();

    // The screen the store search shows in, as analytics name it
    String getAnalyticsSource();
}
