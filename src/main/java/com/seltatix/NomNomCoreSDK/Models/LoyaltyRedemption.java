/*
 * Holds one loyalty redemption with its status, timestamps, value and tracking details. Its fields
 * are private and read or written only through accessors, which is how
 * LoyaltyRedemption$$Parcelable moves it through a Parcel. Identity for equality is the
 * redemptionId.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class LoyaltyRedemption {

    private LoyaltyRedemptionStatus status;
    private Date createdAt;
    private Date updatedAt;
    private String message;
    private String imageUrl;
    private double redeemedValue;
    private String redeemableName;
    private long redeemableId;
    private long redemptionId;
    private String trackingCode;
    private Date expiringAt;

    /**
     * Only redemptionId is compared, so two redemptions with id 7 are equal even if their status
     * or dates differ. instanceof is false for null, so null gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LoyaltyRedemption)) return false;
        return ((LoyaltyRedemption) o).redemptionId == redemptionId;
    }

    public LoyaltyRedemptionStatus getStatus() {
        return status;
    }

    public void setStatus(LoyaltyRedemptionStatus status) {
        this.status = status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public long getRedeemableId() {
        return redeemableId;
    }

    public void setRedeemableId(long redeemableId) {
        this.redeemableId = redeemableId;
    }

    public String getRedeemableName() {
        return redeemableName;
    }

    public void setRedeemableName(String redeemableName) {
        this.redeemableName = redeemableName;
    }

    public double getRedeemedValue() {
        return redeemedValue;
    }

    public void setRedeemedValue(double redeemedValue) {
        this.redeemedValue = redeemedValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getRedemptionId() {
        return redemptionId;
    }

    public void setRedemptionId(long redemptionId) {
        this.redemptionId = redemptionId;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public Date getExpiringAt() {
        return expiringAt;
    }

    public void setExpiringAt(Date expiringAt) {
        this.expiringAt = expiringAt;
    }

    /**
     * Each constant carries a lowercase text form in val, such as Cancelled with "cancelled". The
     * parcel wrapper uses the constant name rather than val.
     */
    public enum LoyaltyRedemptionStatus {
        Redeemable("redeemable"),
        Expired("expired"),
        Honoured("honoured"),
        Cancelled("cancelled"),
        Unknown("unknown");
        /**
         * No code shown maps a val string back to its constant; lookups by name go through
         * Enum.valueOf on the constant name instead.
         */
        public String val;

        LoyaltyRedemptionStatus(String val) {
            this.val = val;
        }
    }
}
