/*
 * Lets a LoyaltyRedeemableReward travel through an Android Parcel. The reward keeps its fields
 * private, so the static write reads them through getters and read restores them through setters,
 * in one shared order. writeToParcel and CREATOR each begin a fresh IdentityCollection. Every
 * record starts with an int key, and a reward already written in the same parcel is emitted as its
 * key alone and comes back as the same instance. No nested models are involved, so the map only
 * ever holds rewards.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoyaltyRedeemableReward$$Parcelable
    implements Parcelable, ParcelWrapper<LoyaltyRedeemableReward>
{

    public LoyaltyRedeemableReward$$Parcelable(LoyaltyRedeemableReward loyaltyredeemablereward)
    {
        loyaltyRedeemableReward = loyaltyredeemablereward;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public LoyaltyRedeemableReward getParcel()
    {
        return loyaltyRedeemableReward;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The new map confines keys to this one parcel, matching the fresh map that
        // createFromParcel uses.
        write(loyaltyRedeemableReward, parcel, i, new IdentityCollection());
    }
    private LoyaltyRedeemableReward loyaltyRedeemableReward;
    public static final Parcelable.Creator<LoyaltyRedeemableReward$$Parcelable> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return readFromParcel(parcel);
        }

        public LoyaltyRedeemableReward$$Parcelable[] createArray(int i)
        {
            return new LoyaltyRedeemableReward$$Parcelable[i];
        }

        @Override
        public Object[] newArray(int i)
        {
            return createArray(i);
        }

        public LoyaltyRedeemableReward$$Parcelable readFromParcel(Parcel parcel)
        {
            return new LoyaltyRedeemableReward$$Parcelable(read(parcel, new IdentityCollection()));
        }

    }
;

    public static LoyaltyRedeemableReward read(Parcel parcel, IdentityCollection identityMap)
    {
        // The key read first tells whether this is a back-reference to a reward rebuilt earlier or
        // a new reward.
        int i = parcel.readInt();
        if(identityMap.containsKey(i)) {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (LoyaltyRedeemableReward)identityMap.get(i);
        }
        // The reward is registered before its fields are read, so the map holds it for the rest of
        // this parcel.
        int j = identityMap.reserve();
        LoyaltyRedeemableReward loyaltyredeemablereward = new LoyaltyRedeemableReward();
        identityMap.put(j, loyaltyredeemablereward);
        // The setters run in the order write used its getters: id, metadata, properties, name,
        // points, description, image URL. Reordering either side misaligns every later value.
        loyaltyredeemablereward.setRedeemableId(parcel.readInt());
        loyaltyredeemablereward.setMetaData(parcel.readString());
        loyaltyredeemablereward.setRedeemableProperties(parcel.readString());
        loyaltyredeemablereward.setName(parcel.readString());
        loyaltyredeemablereward.setPointsRequiredToRedeem(parcel.readInt());
        loyaltyredeemablereward.setDescription(parcel.readString());
        loyaltyredeemablereward.setRedeemableImageUrl(parcel.readString());
        // Stores the reward under the key from the parcel, so later back-references to that key
        // return this instance.
        identityMap.put(i, loyaltyredeemablereward);
        return loyaltyredeemablereward;
    }

    /**
     * Two ints and five strings follow the key, and a null string is handled by Parcel.writeString
     * itself.
     */
    public static void write(LoyaltyRedeemableReward loyaltyredeemablereward, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int j = identityMap.getKey(loyaltyredeemablereward);
        // -1 from getKey means the reward is new to this parcel; any other value is written alone
        // as a back-reference.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // put assigns the next key and returns it, so the key written here is the one read
            // will register.
            parcel.writeInt(identityMap.put(loyaltyredeemablereward));
            parcel.writeInt(loyaltyredeemablereward.getRedeemableId());
            parcel.writeString(loyaltyredeemablereward.getMetaData());
            parcel.writeString(loyaltyredeemablereward.getRedeemableProperties());
            parcel.writeString(loyaltyredeemablereward.getName());
            parcel.writeInt(loyaltyredeemablereward.getPointsRequiredToRedeem());
            parcel.writeString(loyaltyredeemablereward.getDescription());
            parcel.writeString(loyaltyredeemablereward.getRedeemableImageUrl());
        }
    }
}
