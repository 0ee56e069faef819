/*
 * Wraps a LoyaltyTier for passing through an Android Parcel using the Parceler library. write
 * emits an identity int and then the nine fields, and read restores them through the setters in
 * exactly that order. The ints, doubles and the long must keep the same types and positions on
 * both sides, or every later value is read from the wrong bytes. A repeated instance within one
 * payload is written as just its identity and read back as the same object.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoyaltyTier$$Parcelable
implements Parcelable, ParcelWrapper<LoyaltyTier> {
    private LoyaltyTier loyaltyTier$$0;

    public static final Parcelable.Creator<LoyaltyTier$$Parcelable> CREATOR = new Creator<LoyaltyTier$$Parcelable>() {
        @Override
        public LoyaltyTier$$Parcelable[] newArray(int size) {
            return new LoyaltyTier$$Parcelable[size];
        }

        @Override
        public LoyaltyTier$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per unmarshalled wrapper keeps identities local to one
            // payload.
            return new LoyaltyTier$$Parcelable(LoyaltyTier$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public LoyaltyTier$$Parcelable(LoyaltyTier tier) {
        this.loyaltyTier$$0 = tier;
    }

    public static LoyaltyTier read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // an instance already read earlier is returned by its identity
        if (identityCollection.containsKey(identity)) {
            // A reserved identity belongs to a tier still under construction in this read, which
            // signals a reference cycle, so reading aborts.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LoyaltyTier)identityCollection.get(identity);
        }
        // Reserving a key before reading any field keeps the reader's key sequence in step with
        // the writer's, and putting the empty tier under it lets back-references resolve to this
        // object.
        int reservation = identityCollection.reserve();
        LoyaltyTier tier = new LoyaltyTier();
        identityCollection.put(reservation, tier);
        tier.setMinimumPoints(parcel.readInt());
        tier.setMaximumPoints(parcel.readInt());
        tier.setCurrencyEarned(parcel.readDouble());
        tier.setTierId(parcel.readLong());
        tier.setName(parcel.readString());
        tier.setPointsMultiplier(parcel.readDouble());
        tier.setDescription(parcel.readString());
        tier.setPointsConversionThreshold(parcel.readInt());
        tier.setBackgroundImageUrl(parcel.readString());
        // The finished tier is recorded under the identity from the parcel, so later references to
        // it return this instance.
        identityCollection.put(identity, tier);
        return tier;
    }

    public static void write(LoyaltyTier tier, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this tier has not yet been written in the current payload.
        int identity = identityCollection.getKey(tier);
        // an instance already written is stored only as its identity
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(tier));
        parcel.writeInt(tier.getMinimumPoints());
        parcel.writeInt(tier.getMaximumPoints());
        parcel.writeDouble(tier.getCurrencyEarned());
        parcel.writeLong(tier.getTierId());
        parcel.writeString(tier.getName());
        parcel.writeDouble(tier.getPointsMultiplier());
        parcel.writeString(tier.getDescription());
        parcel.writeInt(tier.getPointsConversionThreshold());
        parcel.writeString(tier.getBackgroundImageUrl());
    }

    public int describeContents() {
        return 0;
    }

    public LoyaltyTier getParcel() {
        return this.loyaltyTier$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new IdentityCollection, so no identity leaks between
        // separate parcels.
        write(this.loyaltyTier$$0, parcel, flags, new IdentityCollection());
    }
}
