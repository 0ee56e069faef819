/*
 * One gift-card invitation held in public fields, which StoreValueCardInvite$$Parcelable parcels
 * one by one.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class StoreValueCardInvite {
    public StoreValueCard giftCard;
    public String invitationType;
    public double amount;
    public String status;
    public Date invitationDate;
    public String claimToken;
    public long invitationId;

    /**
     * Two invites are equal when their invitationId values match, whatever their other fields
     * hold; null and other types are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return null != obj && obj instanceof StoreValueCardInvite && ((StoreValueCardInvite) obj).invitationId == invitationId;
    }
}
