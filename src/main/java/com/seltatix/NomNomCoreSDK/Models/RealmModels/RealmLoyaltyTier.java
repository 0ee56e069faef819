/*
 * Realm-stored loyalty tier holding its id, name, description, background image URL, point bounds,
 * points multiplier, currency earned and points conversion threshold. The LoyaltyTier constructor
 * and loyaltyTier() copy all nine values into and out of the plain LoyaltyTier model using its
 * getters and setters. Public accessors route through realmGet$/realmSet$ methods, which here read
 * and write the private fields. Those methods are public, so a RealmObjectProxy subclass can
 * override them. @Parcel lets the companion wrapper serialize the tier through the public
 * accessors.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * Parceler needs the public no-arg constructor and the public setters, because the wrapper's read
 * builds an empty tier and fills it one setter at a time.
 */
@Parcel
public class RealmLoyaltyTier extends RealmObject {

    /**
     * Nothing in this class links the fields: minimumPoints is not checked against maximumPoints,
     * and none of the numbers are range-checked.
     */
    private String backgroundImageUrl;
    private double pointsMultiplier;
    private String name;
    private String description;
    private int minimumPoints;
    private int maximumPoints;
    private double currencyEarned;
    private int pointsConversionThreshold;
    private long tierId;

    /**
     * For a RealmObjectProxy instance the object context is injected first, before any field can
     * be set.
     */
    public RealmLoyaltyTier() {
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    /**
     * Copies the nine values from the LoyaltyTier getters, starting with tierId. If tier is null,
     * the first call throws NullPointerException.
     */
    public RealmLoyaltyTier(LoyaltyTier tier) {
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
        realmSet$tierId(tier.getTierId());
        realmSet$name(tier.getName());
        realmSet$description(tier.getDescription());
        realmSet$backgroundImageUrl(tier.getBackgroundImageUrl());
        realmSet$pointsMultiplier(tier.getPointsMultiplier());
        realmSet$maximumPoints(tier.getMaximumPoints());
        realmSet$minimumPoints(tier.getMinimumPoints());
        realmSet$currencyEarned(tier.getCurrencyEarned());
        realmSet$pointsConversionThreshold(tier.getPointsConversionThreshold());
    }

    /**
     * Builds a separate LoyaltyTier from the getters in the same order the constructor reads them,
     * so converting in and back out keeps every value.
     */
    public LoyaltyTier loyaltyTier() {
        LoyaltyTier loyaltyTier = new LoyaltyTier();
        loyaltyTier.setTierId(getTierId());
        loyaltyTier.setName(getName());
        loyaltyTier.setDescription(getDescription());
        loyaltyTier.setBackgroundImageUrl(getBackgroundImageUrl());
        loyaltyTier.setPointsMultiplier(getPointsMultiplier());
        loyaltyTier.setMaximumPoints(getMaximumPoints());
        loyaltyTier.setMinimumPoints(getMinimumPoints());
        loyaltyTier.setCurrencyEarned(getCurrencyEarned());
        loyaltyTier.setPointsConversionThreshold(getPointsConversionThreshold());
        return loyaltyTier;
    }

    /**
     * Setters call this.realmSet$ rather than assigning fields, so a proxy override receives each
     * change.
     */
    public String getBackgroundImageUrl() {
        return realmGet$backgroundImageUrl();
    }

    public void setBackgroundImageUrl(String s) {
        this.realmSet$backgroundImageUrl(s);
    }

    public double getPointsMultiplier() {
        return realmGet$pointsMultiplier();
    }

    public void setPointsMultiplier(double pointsMultiplier) {
        this.realmSet$pointsMultiplier(pointsMultiplier);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public int getMaximumPoints() {
        return realmGet$maximumPoints();
    }

    public void setMaximumPoints(int maximumPoints) {
        this.realmSet$maximumPoints(maximumPoints);
    }

    public int getMinimumPoints() {
        return realmGet$minimumPoints();
    }

    public void setMinimumPoints(int minimumPoints) {
        this.realmSet$minimumPoints(minimumPoints);
    }

    public double getCurrencyEarned() {
        return realmGet$currencyEarned();
    }

    public void setCurrencyEarned(double currencyEarned) {
        this.realmSet$currencyEarned(currencyEarned);
    }

    public int getPointsConversionThreshold() {
        return realmGet$pointsConversionThreshold();
    }

    public void setPointsConversionThreshold(int pointsConversionThreshold) {
        this.realmSet$pointsConversionThreshold(pointsConversionThreshold);
    }

    /**
     * tierId is a long, and the parcel wrapper writes it with writeLong to keep all 64 bits.
     */
    public long getTierId() {
        return realmGet$tierId();
    }

    public void setTierId(long tierId) {
        realmSet$tierId(tierId);
    }

    /**
     * These are plain field reads and writes with no checks, so null strings are stored and
     * returned as given.
     */
    public String realmGet$backgroundImageUrl() {
        return backgroundImageUrl;
    }

    public double realmGet$currencyEarned() {
        return currencyEarned;
    }

    public String realmGet$description() {
        return description;
    }

    public int realmGet$maximumPoints() {
        return maximumPoints;
    }

    public int realmGet$minimumPoints() {
        return minimumPoints;
    }

    public String realmGet$name() {
        return name;
    }

    public int realmGet$pointsConversionThreshold() {
        return pointsConversionThreshold;
    }

    public double realmGet$pointsMultiplier() {
        return pointsMultiplier;
    }

    public long realmGet$tierId() {
        return tierId;
    }

    public void realmSet$backgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void realmSet$currencyEarned(double currencyEarned) {
        this.currencyEarned = currencyEarned;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$maximumPoints(int maximumPoints) {
        this.maximumPoints = maximumPoints;
    }

    public void realmSet$minimumPoints(int minimumPoints) {
        this.minimumPoints = minimumPoints;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$pointsConversionThreshold(int pointsConversionThreshold) {
        this.pointsConversionThreshold = pointsConversionThreshold;
    }

    public void realmSet$pointsMultiplier(double pointsMultiplier) {
        this.pointsMultiplier = pointsMultiplier;
    }

    public void realmSet$tierId(long tierId) {
        this.tierId = tierId;
    }
}
