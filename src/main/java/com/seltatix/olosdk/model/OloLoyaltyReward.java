/*
 * Parses one loyalty reward from JSON and copies it into the core SDK's LoyaltyReward.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * A loyalty reward the user can apply to a basket (or has applied).
 * */
public class OloLoyaltyReward {
    public long rewardId;
    public String label;
    public String description;
    public String imageUrl;
    public String reference;
    public String externalReference;
    public int quantityAvailable;

    public OloLoyaltyReward(JSONObject json) throws JSONException {
        // rewardid, label and reference are required; imageurl and externalreference become null
        // when missing or JSON null, and description becomes an empty string.
        rewardId = json.getLong("rewardid");
        label = json.getString("label");
        description = json.optString("description", "");
        imageUrl = json.isNull("imageurl") ? null : json.optString("imageurl", null);
        reference = json.getString("reference");
        externalReference = json.isNull("externalreference") ? null : json.optString("externalreference", null);
        // A reply without quantityavailable counts as one available reward, not zero.
        quantityAvailable = json.optInt("quantityavailable", 1);
    }

    public LoyaltyReward toLoyaltyReward() {
        LoyaltyReward reward = new LoyaltyReward();
        reward.setRewardId(rewardId);
        reward.setName(label);
        reward.setDescription(description);
        reward.setImageUrl(imageUrl);
        reward.setReference(reference);
        reward.setExternalReference(externalReference);
        reward.setQuantityAvailable(quantityAvailable);
        // Every reward built here is tagged with the Loyalty campaign type, since no type is read
        // from the JSON.
        reward.setCampaignType(LoyaltyReward.CampaignType.Loyalty);
        return reward;
    }
}
