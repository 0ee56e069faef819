/*
 * Lets a LoyaltyRedemption travel through an Android Parcel. The fields are private, so write
 * reads them through getters and read restores them through setters, both in one fixed order.
 * Dates go through Java serialization, and the status enum is sent as its constant name.
 * writeToParcel and CREATOR each start a fresh IdentityCollection. Each record opens with an int
 * key, so a redemption repeated in the same parcel is written once and read back as a single
 * instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoyaltyRedemption$$Parcelable
    implements Parcelable, ParcelWrapper<LoyaltyRedemption>
{

    public LoyaltyRedemption$$Parcelable(LoyaltyRedemption loyaltyredemption)
    {
        loyaltyRedemption = loyaltyredemption;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public LoyaltyRedemption getParcel()
    {
        return loyaltyRedemption;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // One new map per top-level write keeps keys local to this parcel, as createFromParcel
        // does on reading.
        write(loyaltyRedemption, parcel, i, new IdentityCollection());
    }
    private LoyaltyRedemption loyaltyRedemption;
    public static final Parcelable.Creator<LoyaltyRedemption$$Parcelable> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return readFromParcel(parcel);
        }

        public LoyaltyRedemption$$Parcelable[] createArray(int i)
        {
            return new LoyaltyRedemption$$Parcelable[i];
        }

        @Override
        public Object[] newArray(int i)
        {
            return createArray(i);
        }

        public LoyaltyRedemption$$Parcelable readFromParcel(Parcel parcel)
        {
            return new LoyaltyRedemption$$Parcelable(read(parcel, new IdentityCollection()));
        }

    }
;

    public static LoyaltyRedemption read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading key either resolves to a redemption already rebuilt or introduces a new one.
        int i = parcel.readInt();
        if(identityMap.containsKey(i)) {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (LoyaltyRedemption)identityMap.get(i);
        }
        // Registering the redemption before reading its fields keeps it in the map for the rest of
        // this parcel.
        int j = identityMap.reserve();
        LoyaltyRedemption loyaltyredemption = new LoyaltyRedemption();
        identityMap.put(j, loyaltyredemption);
        loyaltyredemption.setRedeemableId(parcel.readLong());
        // The cast assumes the serializable value at this position is a Date, which holds only
        // while write keeps the same field order.
        loyaltyredemption.setCreatedAt((Date)parcel.readSerializable());
        loyaltyredemption.setRedeemableName(parcel.readString());
        loyaltyredemption.setRedeemedValue(parcel.readDouble());
        loyaltyredemption.setImageUrl(parcel.readString());
        loyaltyredemption.setRedemptionId(parcel.readLong());
        loyaltyredemption.setTrackingCode(parcel.readString());
        loyaltyredemption.setMessage(parcel.readString());
        loyaltyredemption.setExpiringAt((Date)parcel.readSerializable());
        // The status arrives as its enum constant name, so "Expired" maps to Expired. A null
        // string gives a null status, and a name with no matching constant makes Enum.valueOf
        // throw IllegalArgumentException.
        String s = parcel.readString();
        loyaltyredemption.setStatus(s != null ? Enum.valueOf(LoyaltyRedemption.LoyaltyRedemptionStatus.class, s) : null);
        loyaltyredemption.setUpdatedAt((Date)parcel.readSerializable());
        // Records the redemption under the key from the parcel so later back-references resolve to
        // it.
        identityMap.put(i, loyaltyredemption);
        return loyaltyredemption;
    }

    /**
     * The sequence is redeemableId, createdAt, redeemableName, redeemedValue, imageUrl,
     * redemptionId, trackingCode, message, expiringAt, status, updatedAt, and read must consume
     * them in the same order.
     */
    public static void write(LoyaltyRedemption loyaltyredemption, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int j = identityMap.getKey(loyaltyredemption);
        // -1 from getKey marks a redemption not yet written; any other key is written alone.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identityMap.put(loyaltyredemption));
            parcel.writeLong(loyaltyredemption.getRedeemableId());
            parcel.writeSerializable(loyaltyredemption.getCreatedAt());
            parcel.writeString(loyaltyredemption.getRedeemableName());
            parcel.writeDouble(loyaltyredemption.getRedeemedValue());
            parcel.writeString(loyaltyredemption.getImageUrl());
            parcel.writeLong(loyaltyredemption.getRedemptionId());
            parcel.writeString(loyaltyredemption.getTrackingCode());
            parcel.writeString(loyaltyredemption.getMessage());
            parcel.writeSerializable(loyaltyredemption.getExpiringAt());
            // The status is written with name() rather than its val field, so Honoured goes out as
            // "Honoured", which is what Enum.valueOf expects on reading. A null status becomes a
            // null string.
            LoyaltyRedemption.LoyaltyRedemptionStatus loyaltyredemptionstatus = loyaltyredemption.getStatus();
            String s = null;
            if(loyaltyredemptionstatus != null)
                s = loyaltyredemptionstatus.name();
            parcel.writeString(s);
            parcel.writeSerializable(loyaltyredemption.getUpdatedAt());
        }
    }
}
