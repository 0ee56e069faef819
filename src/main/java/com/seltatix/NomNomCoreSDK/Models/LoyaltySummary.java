/*
 * Read-only holder of points, a value and a list of LoyaltyReward items; without setters, fields
 * stay 0 or null unless filled by other means.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.List;

public class LoyaltySummary {

    //region Fields
    private double points;
    private List<LoyaltyReward> rewards;
    private double value;
    //endregion

    //region Setters and Getters
    public double getPoints() {
        return points;
    }

    public List<LoyaltyReward> getRewards() {
        return rewards;
    }

    public double getValue() {
        return value;
    }
    //endregion
}
