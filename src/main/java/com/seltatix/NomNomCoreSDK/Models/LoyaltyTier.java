/*
 * Plain data holder for a loyalty tier's point bounds, earning figures and display text, with no
 * logic beyond getters and setters.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class LoyaltyTier {

    /**
     * Nothing here ties minimumPoints to maximumPoints; both stay 0 until set.
     */
    private int minimumPoints;
    private int maximumPoints;
    /**
     * The doubles default to 0.0 until set, and the parcel copies them as doubles, with no
     * rounding.
     */
    private double currencyEarned;
    private double pointsMultiplier;
    private int pointsConversionThreshold;
    private long tierId;
    private String name;
    private String description;
    private String backgroundImageUrl;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public double getPointsMultiplier() {
        return pointsMultiplier;
    }

    public void setPointsMultiplier(double pointsMultiplier) {
        this.pointsMultiplier = pointsMultiplier;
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

    public int getMaximumPoints() {
        return maximumPoints;
    }

    public void setMaximumPoints(int maximumPoints) {
        this.maximumPoints = maximumPoints;
    }

    public int getMinimumPoints() {
        return minimumPoints;
    }

    public void setMinimumPoints(int minimumPoints) {
        this.minimumPoints = minimumPoints;
    }

    public double getCurrencyEarned() {
        return currencyEarned;
    }

    public void setCurrencyEarned(double currencyEarned) {
        this.currencyEarned = currencyEarned;
    }

    public int getPointsConversionThreshold() {
        return pointsConversionThreshold;
    }

    public void setPointsConversionThreshold(int pointsConversionThreshold) {
        this.pointsConversionThreshold = pointsConversionThreshold;
    }

    public long getTierId() {
        return tierId;
    }

    public void setTierId(long tierId) {
        this.tierId = tierId;
    }
}
