/*
 * Holds one loyalty reward for display and availability checks. It is filled either field by field
 * through setters, as the parcel wrapper does, or from a redeemable reward plus an optional
 * redemption that supplies its dates. Availability is judged by comparing availableFrom with the
 * current clock. Order-channel questions are answered by substring tests on rewardProperties:
 * isBoth, isOnlyRedeem, isOnlyOrder and isNone look for dotted codes, while the isFor checks look
 * for raw tokens. Equality depends on rewardId alone.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Calendar;
import java.util.Date;

import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;

import org.parceler.Parcel;

@Parcel
public class LoyaltyReward {

    public enum CampaignType {
        /**
         * value holds a lowercase name, but parcels store the constant's name(), so value is not
         * what round-trips.
         */
        Loyalty("loyalty"), Other("other");

        public String value;

        CampaignType(String value) {
            this.value = value;
        }
    }

    private long rewardId;
    private String name;
    private String description;
    private String imageUrl;
    private Date availableFrom; // go from it -> to expires
    private Date expiresOn;
    private Date readAt;
    private Date createdAt;
    private LoyaltyRedemption loyaltyRedemption;
    private CampaignType campaignType;
    private String reference;
    private String externalReference;
    private String rewardProperties; // defined properties .Both, .OnlyOrder ...
    private String discountChannel;
    private int quantityAvailable;
    private String metaData;

    /**
     * Used by the parcel wrapper, which then calls each setter; until then every field is null or
     * 0.
     */
    public LoyaltyReward() {
    }

    /**
     * availableFrom and createdAt both take the redemption's createdAt, so a reward built this way
     * is available from the moment it was redeemed. With a null redemption the three dates and
     * loyaltyRedemption stay null, which makes isFuture false. campaignType is set to Loyalty in
     * both cases, while quantityAvailable, reference, externalReference, readAt and
     * discountChannel are left unset.
     */
    public LoyaltyReward(LoyaltyRedeemableReward loyaltyRedeemableReward, LoyaltyRedemption loyaltyRedemption) {
        this.rewardId = loyaltyRedeemableReward.getRedeemableId();
        this.name = loyaltyRedeemableReward.getName();
        this.description = loyaltyRedeemableReward.getDescription();
        this.imageUrl = loyaltyRedeemableReward.getRedeemableImageUrl();
        if (loyaltyRedemption != null) {
            this.availableFrom = loyaltyRedemption.getCreatedAt();
            this.expiresOn = loyaltyRedemption.getExpiringAt();
            this.createdAt = loyaltyRedemption.getCreatedAt();
            this.loyaltyRedemption = loyaltyRedemption;
        }
        this.campaignType = CampaignType.Loyalty;
        this.rewardProperties = loyaltyRedeemableReward.getRedeemableProperties();
        this.metaData = loyaltyRedeemableReward.getMetaData();
    }

    private void setRewardPropertiesString(String properties) {
        if (properties == null || properties.isEmpty()) {
            rewardProperties = ".None";
        } else if (properties.contains("All_Orders") || (properties.contains("In-Store_Orders_Only") && properties.contains("Online_Orders_Only"))) {
            rewardProperties = ".Both";
        } else if (properties.contains("In-Store_Orders_Only")) {
            rewardProperties = ".OnlyRedeem";
        } else if (properties.contains("Online_Orders_Only")) {
            rewardProperties = ".OnlyOrder";
        } else {
            rewardProperties = ".None";
        }
    }


    /**
     * The four dotted-code checks call contains directly, so rewardProperties must be non-null
     * here, unlike the isFor checks, which return false on null. A raw value such as "All_Orders"
     * makes isForAllOrders true but isBoth false, because neither family maps to the other.
     */
    public boolean isBoth() {
        return rewardProperties.contains(".Both");
    }

    public boolean isOnlyRedeem() {
        return rewardProperties.contains(".OnlyRedeem");
    }

    public boolean isOnlyOrder() {
        return rewardProperties.contains(".OnlyOrder");
    }

    public boolean isNone() {
        return rewardProperties.contains(".None");
    }

    /**
     * True only when availableFrom is set and its FormatUtils.toMillis value is later than the
     * current time in milliseconds; a null availableFrom counts as not in the future.
     */
    public boolean isFuture() {
        return (availableFrom != null && FormatUtils.toMillis(availableFrom) > Calendar.getInstance().getTime().getTime());
    }

    /**
     * Matches the raw token anywhere in the string, so "In-Store_Orders_Only,Online_Orders_Only"
     * makes both isForOnlineOrderOnly and isForInStores true.
     */
    public boolean isForOnlineOrderOnly() {
        return rewardProperties != null && rewardProperties.contains("Online_Orders_Only");
    }

    public boolean isForAllOrders() {
        return rewardProperties != null && rewardProperties.contains("All_Orders");
    }

    public boolean isForInStores() {
        return rewardProperties != null && rewardProperties.contains("In-Store_Orders_Only");
    }

    /**
     * This is the negation of isFuture, so a reward with no availableFrom is always available now;
     * expiresOn is not consulted.
     */
    public boolean isAvailableNow() {
        return !isFuture();
    }

    @Override
    public boolean equals(Object o) {
        // Two rewards are equal when their rewardId values match, whatever their other fields
        // hold, so list lookups such as contains or indexOf treat differently loaded copies of the
        // same reward as one.
        return (o != null && o instanceof LoyaltyReward && ((LoyaltyReward) o).getRewardId() == this.rewardId);
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(Date availableFrom) {
        this.availableFrom = availableFrom;
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(Date expiresOn) {
        this.expiresOn = expiresOn;
    }

    public Date getReadAt() {
        return readAt;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public LoyaltyRedemption getLoyaltyRedemption() {
        return loyaltyRedemption;
    }

    public void setLoyaltyRedemption(LoyaltyRedemption loyaltyRedemption) {
        this.loyaltyRedemption = loyaltyRedemption;
    }

    public LoyaltyReward.CampaignType getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(LoyaltyReward.CampaignType campaignType) {
        this.campaignType = campaignType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public String getRewardProperties() {
        return rewardProperties;
    }

    public void setRewardProperties(String rewardProperties) {
        this.rewardProperties = rewardProperties;
    }

    public String getDiscountChannel() {
        return discountChannel;
    }

    public void setDiscountChannel(String discountChannel) {
        this.discountChannel = discountChannel;
    }

    public int getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(int quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public String getMetaData () {
        return metaData;
    }

    public void setMetaData (String metaData) {
        this.metaData = metaData;
    }
}
