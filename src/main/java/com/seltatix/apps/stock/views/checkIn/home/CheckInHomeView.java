/*
 * Callbacks the presenter drives. showData may receive a null selection, showRefreshing is called
 * from stopLoading, and loading show and hide come from LoadingView.
 */
package com.seltatix.apps.stock.views.checkIn.home;

import androidx.annotation.Nullable;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.views.LoadingView;

import java.util.List;

public interface CheckInHomeView extends LoadingView {

    void showData(List<StoreValueCard> cards, List<LoyaltyReward> rewards, @Nullable StoreValueCard selectedCard);
    void showRefreshing();
}
