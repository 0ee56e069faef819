/*
 * Wraps a LoyaltyReward so Android can pass it in a Parcel, copying its fields through the
 * Parceler library. write emits an identity int followed by every field, and read consumes the
 * same values in the same order, so the two sequences must stay in lockstep: adding, removing or
 * reordering a field on one side only misaligns every later read. The nested LoyaltyRedemption
 * goes through its own wrapper with the same IdentityCollection, so an instance reachable twice
 * within one payload is stored once and restored as one shared object.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoyaltyReward$$Parcelable
implements Parcelable, ParcelWrapper<LoyaltyReward> {
    private LoyaltyReward loyaltyReward$$0;

    /**
     * Each unmarshalled wrapper starts with a fresh IdentityCollection, so identities only resolve
     * within a single payload.
     */
    public static final Parcelable.Creator<LoyaltyReward$$Parcelable> CREATOR = new Creator<LoyaltyReward$$Parcelable>() {
        @Override
        public LoyaltyReward$$Parcelable[] newArray(int size) {
            return new LoyaltyReward$$Parcelable[size];
        }

        @Override
        public LoyaltyReward$$Parcelable createFromParcel(Parcel parcel) {
            return new LoyaltyReward$$Parcelable(LoyaltyReward$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public LoyaltyReward$$Parcelable(LoyaltyReward reward) {
        this.loyaltyReward$$0 = reward;
    }

    public static LoyaltyReward read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // an instance already read earlier is returned by its identity
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to an instance still being built higher up in this same read,
            // which means a reference cycle that cannot be resolved, so reading stops with an
            // exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LoyaltyReward)identityCollection.get(identity);
        }
        // The key is reserved before any field is read, so nested reads receive later keys in the
        // same order that write handed them out.
        int reservation = identityCollection.reserve();
        LoyaltyReward reward = new LoyaltyReward();
        // Registering the empty instance now lets a nested object that points back to this reward
        // resolve to it instead of hitting the cycle check.
        identityCollection.put(reservation, reward);
        reward.setQuantityAvailable(parcel.readInt());
        String campaignTypeName = parcel.readString();
        // The campaign type travels as its constant name, not its value field; a null name
        // restores null, and a name with no matching constant makes Enum.valueOf throw
        // IllegalArgumentException, so renaming a constant breaks reading data written before the
        // rename.
        reward.setCampaignType(campaignTypeName == null ? null : Enum.valueOf(LoyaltyReward.CampaignType.class, campaignTypeName));
        reward.setLoyaltyRedemption(LoyaltyRedemption$$Parcelable.read(parcel, identityCollection));
        reward.setDiscountChannel(parcel.readString());
        reward.setDescription(parcel.readString());
        reward.setReadAt((Date)parcel.readSerializable());
        reward.setAvailableFrom((Date)parcel.readSerializable());
        reward.setReference(parcel.readString());
        reward.setExternalReference(parcel.readString());
        reward.setCreatedAt((Date)parcel.readSerializable());
        reward.setMetaData(parcel.readString());
        reward.setRewardId(parcel.readLong());
        reward.setRewardProperties(parcel.readString());
        reward.setImageUrl(parcel.readString());
        reward.setName(parcel.readString());
        reward.setExpiresOn((Date)parcel.readSerializable());
        // The finished reward is recorded under the identity read from the parcel, so later
        // references in this payload return this instance.
        identityCollection.put(identity, reward);
        return reward;
    }

    public static void write(LoyaltyReward reward, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not yet seen in this write, so any other value marks a
        // repeat.
        int identity = identityCollection.getKey(reward);
        // an instance already written is stored only as its identity
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the reward a new key and returns it; writing that key first lets read
        // reserve the matching key on its side.
        parcel.writeInt(identityCollection.put(reward));
        parcel.writeInt(reward.getQuantityAvailable());
        LoyaltyReward.CampaignType campaignType = reward.getCampaignType();
        parcel.writeString(campaignType == null ? null : campaignType.name());
        LoyaltyRedemption$$Parcelable.write(reward.getLoyaltyRedemption(), parcel, flags, identityCollection);
        parcel.writeString(reward.getDiscountChannel());
        parcel.writeString(reward.getDescription());
        // Dates go through writeSerializable, so read casts each one back to Date, and any of them
        // may be null.
        parcel.writeSerializable(reward.getReadAt());
        parcel.writeSerializable(reward.getAvailableFrom());
        parcel.writeString(reward.getReference());
        parcel.writeString(reward.getExternalReference());
        parcel.writeSerializable(reward.getCreatedAt());
        parcel.writeString(reward.getMetaData());
        parcel.writeLong(reward.getRewardId());
        parcel.writeString(reward.getRewardProperties());
        parcel.writeString(reward.getImageUrl());
        parcel.writeString(reward.getName());
        parcel.writeSerializable(reward.getExpiresOn());
    }

    public int describeContents() {
        return 0;
    }

    public LoyaltyReward getParcel() {
        return this.loyaltyReward$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write keeps identities local to this payload,
        // matching the fresh collection used in createFromParcel.
        write(this.loyaltyReward$$0, parcel, flags, new IdentityCollection());
    }
}
