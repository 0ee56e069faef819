/*
 * Events the SDK announces. Each constant's val is identical to its name and is the action string
 * BroadcastHelper uses both to register receivers and to send broadcasts, so a receiver registered
 * for an event only hears intents whose action equals that val.
 */
package com.seltatix.NomNomCoreSDK.enums;

@SuppressWarnings("ALL")
public enum SdkEvent {
    UserAuthenticated("UserAuthenticated"),
    StoresUpdated("StoresUpdated"),
    CardsUpdated("CardsUpdated"),
    NewsItemsUpdated("NewsItemsUpdated"),
    RewardsUpdated("RewardsUpdated"),
    AccountStatusUpdated("AccountStatusUpdated"),
    OrdersUpdated("OrdersUpdated"),
    OrderCancelled("OrderCancelled"),
    BasketCreated("BasketCreated"),
    BasketDeleted("BasketDeleted"),
    BasketUpdated("BasketUpdated"),
    BasketStoreChanged("BasketStoreChanged"),
    BasketSubmitted("BasketSubmitted"), // This is for implementation to be notified when order submitted successfully.
    MetaDataUpdated("MetaDataUpdated"),
    PromotionsUpdated("PromotionsUpdated"),
    AuthFailure("AuthFailure"),
    DataDownloaded("DataDownloaded"),
    AccountHistoryUpdated("AccountHistoryUpdated"),
    LoyaltyRedemptionUpdated("LoyaltyRedemptionUpdated"),
    BasketClosed("BasketClosed"),
    RichMessagesUpdated("RichMessagesUpdated"),
    StoreCardInvitesUpdated("StoreCardInvitesUpdated"),
    PendingGiftCardStopped("PendingGiftCardStopped"),
    BirthdayClubMembersUpdated("BirthdayClubMembersUpdated"),
    UserOffersUpdated("UserOffersUpdated"),
    UserUnAuthenticatedDownloadStopped("UserUnAuthenticatedDownloadStopped"),
    MenuDownloaded("MenuDownloaded"),
    BasketContinueOrder("BasketContinueOrder"),
    CreditCardUpdated("CreditCardUpdated"),
    RewardReadStatusUpdated("RewardReadStatusUpdated"),
    NewsReadStatusUpdated("NewsReadStatusUpdated"),
    ModifierMaxSelectsExceeded("ModifierMaxSelectsExceeded");

    /**
     * Used directly as an Intent action, so changing a value breaks matching between senders and
     * any receivers that were registered under the old string.
     */
    public String val;

    SdkEvent(String val) {
        this.val = val;
    }
}
