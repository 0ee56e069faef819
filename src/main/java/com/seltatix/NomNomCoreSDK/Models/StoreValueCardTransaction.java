/*
 * One gift card transaction: its amount, date and event name. Only the card link has a setter, so
 * it is the one field this class lets callers change after creation.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

//  One reload or purchase made with a gift card
public class StoreValueCardTransaction {
    private StoreValueCard card;
    private double amount;
    private Date date;
    private String eventName;

    public StoreValueCard getCard() {
        return card;
    }

    public void setCard(StoreValueCard card) {
        this.card = card;
    }

    public double getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public String getEventName() {
        return eventName;
    }
}
