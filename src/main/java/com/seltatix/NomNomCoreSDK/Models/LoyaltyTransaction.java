/*
 * Describes one loyalty activity entry, built from a stored-value card transaction, from a store
 * check-in, or empty and then filled through setters by the parcel wrapper. Each source fills the
 * shared fields differently: card transactions carry an amount and the card, while check-ins carry
 * a store name and an event type mapped from their status. Neither constructor sets
 * loyaltyRedemption or tipDetails. getTimeAgo turns the date into relative text.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import com.relativetime.format.text.TimeAgoFormatter;

import org.parceler.Parcel;

@Parcel
public class LoyaltyTransaction {

    private Date date;
    private String eventTitle;
    private String eventValue;
    private String eventType;
    private String description;
    private String storeNumber;
    private StoreValueCard card;
    private double eventAmount;
    private boolean pendingRefresh;
    private LoyaltyRedemption loyaltyRedemption;
    private TipDetails tipDetails;

    /**
     * Used by the parcel wrapper, which then calls each setter; until then the fields are null, 0
     * or false.
     */
    public LoyaltyTransaction() {}

    /**
     * Event type and value become empty strings rather than null, and description becomes "Card "
     * followed by the card's masked number, so a masked number m reads as "Card m".
     * transaction.getCard() must be non-null, because it is dereferenced here.
     */
    public LoyaltyTransaction(StoreValueCardTransaction transaction) {
        this.date = transaction.getDate();
        this.eventTitle = transaction.getEventName();
        this.eventType = "";
        this.eventValue = "";
        this.eventAmount = transaction.getAmount();
        this.description = "Card " + transaction.getCard().maskedCardNumber();
        this.pendingRefresh = false;
        this.storeNumber = null;
        this.card = transaction.getCard();
    }

    /**
     * The title is fixed to "Checked In" and the amount to 0. Status "loyalty" maps to "Checkin",
     * "gift" maps to "Gift", and any other non-null value maps to an empty string, with
     * case-sensitive matching; a null status skips the switch and leaves eventType null.
     */
    public LoyaltyTransaction(StoreCheckIn storeCheckIn) {
        this.date = storeCheckIn.getCreatedAt();
        this.eventTitle = "Checked In";
        String status = storeCheckIn.getStatus();
        if (status != null) {
            switch (status) {
                case "loyalty":
                    this.eventType = "Checkin";
                    break;
                case "gift":
                    this.eventType = "Gift";
                    break;
                default:
                    this.eventType = "";
            }
        }
        this.eventValue = "";
        this.eventAmount = 0;
        this.description = storeCheckIn.getStoreName();
        this.pendingRefresh = false;
        this.storeNumber = null;
        this.card = null;
    }

    /**
     * A new TimeAgoFormatter is created on every call and given the stored date as it is.
     */
    public String getTimeAgo() {
        return new TimeAgoFormatter().format(this.date);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public double getEventAmount() {
        return eventAmount;
    }

    public void setEventAmount(double eventAmount) {
        this.eventAmount = eventAmount;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public StoreValueCard getCard() {
        return card;
    }

    public void setCard(StoreValueCard card) {
        this.card = card;
    }

    public LoyaltyRedemption getLoyaltyRedemption() {
        return loyaltyRedemption;
    }

    public void setLoyaltyRedemption(LoyaltyRedemption loyaltyRedemption) {
        this.loyaltyRedemption = loyaltyRedemption;
    }

    public TipDetails getTipDetails() {
        return tipDetails;
    }

    public void setTipDetails(TipDetails tipDetails) {
        this.tipDetails = tipDetails;
    }
}
