/*
 * Describes a loyalty reward and whether it applies to online orders, all orders or in-store
 * orders. That is decided by looking for fixed markers inside the redeemableProperties text. The
 * parcel wrapper goes through its getters and setters because the fields are private.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class LoyaltyRedeemableReward {

    private String metaData;
    private String redeemableProperties;
    private String name;
    private int pointsRequiredToRedeem;
    private String description;
    private String redeemableImageUrl;
    private int redeemableId;

    /**
     * The check is a case-sensitive substring search. For example, "All_Orders;Online_Orders_Only"
     * makes both this and isForAllOrders true, while isForInStores stays false. A null properties
     * string makes every check false.
     */
    public boolean isForOnlineOrderOnly() {
        return (redeemableProperties != null && redeemableProperties.contains("Online_Orders_Only"));
    }

    /**
     * A match anywhere in the properties counts, so this can be true together with one of the
     * channel-specific checks.
     */
    public boolean isForAllOrders() {
        return (redeemableProperties != null && redeemableProperties.contains("All_Orders"));
    }

    /**
     * The marker uses a hyphen in "In-Store", so a properties value spelled differently will not
     * match.
     */
    public boolean isForInStores() {
        return (redeemableProperties != null && redeemableProperties.contains("In-Store_Orders_Only"));
    }

    public String getRedeemableImageUrl() {
        return redeemableImageUrl;
    }

    public void setRedeemableImageUrl(String redeemableImageUrl) {
        this.redeemableImageUrl = redeemableImageUrl;
    }

    public String getRedeemableProperties() {
        return redeemableProperties;
    }

    public void setRedeemableProperties(String redeemableProperties) {
        this.redeemableProperties = redeemableProperties;
    }

    public int getRedeemableId() {
        return redeemableId;
    }

    public void setRedeemableId(int redeemableId) {
        this.redeemableId = redeemableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPointsRequiredToRedeem() {
        return pointsRequiredToRedeem;
    }

    public void setPointsRequiredToRedeem(int pointsRequiredToRedeem) {
        this.pointsRequiredToRedeem = pointsRequiredToRedeem;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

}
