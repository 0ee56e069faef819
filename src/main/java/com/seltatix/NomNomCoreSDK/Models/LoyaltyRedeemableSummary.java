/*
 * Read-only holder of a reward count, points, an amount, a title and a list of
 * LoyaltyRedeemableReward items; with no setters or constructor, each field keeps its default of 0
 * or null unless filled by means other than its methods.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.List;

public class LoyaltyRedeemableSummary {

    //region Fields
    private int count;
    private double points;
    private double amount;
    private String title;
    private List<LoyaltyRedeemableReward> rewards;
    //endregion

    //region Setters and Getters
    public int getCount() {
        return count;
    }

    public double getPoints() {
        return points;
    }

    public double getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public List<LoyaltyRedeemableReward> getRewards() {
        return rewards;
    }
    //endregion
}
