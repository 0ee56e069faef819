/*
 * Moves a RealmLoyaltyTier through an Android Parcel: write flattens it into an int key plus nine
 * fields, and read consumes the same sequence to rebuild it. Each top-level parcel operation,
 * writeToParcel or CREATOR.createFromParcel, gets a new IdentityCollection that maps keys to
 * instances. As a result, one object written twice within that operation comes back as one object.
 * getParcel exposes the wrapped tier to callers of the wrapper.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RealmLoyaltyTier$$Parcelable implements Parcelable, ParcelWrapper<RealmLoyaltyTier> {
    public static final Creator<RealmLoyaltyTier$$Parcelable> CREATOR = new Creator<RealmLoyaltyTier$$Parcelable>() {
        @Override
        public RealmLoyaltyTier$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmLoyaltyTier$$Parcelable(RealmLoyaltyTier$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmLoyaltyTier$$Parcelable[] newArray(int i) {
            return new RealmLoyaltyTier$$Parcelable[i];
        }
    };
    private RealmLoyaltyTier realmLoyaltyTier$$0;

    public RealmLoyaltyTier$$Parcelable(RealmLoyaltyTier realmLoyaltyTier) {
        this.realmLoyaltyTier$$0 = realmLoyaltyTier;
    }

    public static RealmLoyaltyTier read(Parcel parcel, IdentityCollection identityCollection) {
        // The leading key identifies the instance: it either points to one already rebuilt or is
        // new and is followed by the full field list.
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RealmLoyaltyTier) identityCollection.get(readInt);
        }
        // The empty tier is stored under a freshly reserved key before its fields are read. It is
        // stored under its parcel key only once every field is set.
        int reservation = identityCollection.reserve();
        RealmLoyaltyTier realmLoyaltyTier = new RealmLoyaltyTier();
        identityCollection.put(reservation, realmLoyaltyTier);
        // Order and width must match write exactly: int, int, double, long, string, double,
        // string, int, string. Reading tierId with readInt instead of readLong would shift every
        // later field.
        realmLoyaltyTier.setMinimumPoints(parcel.readInt());
        realmLoyaltyTier.setMaximumPoints(parcel.readInt());
        realmLoyaltyTier.setCurrencyEarned(parcel.readDouble());
        realmLoyaltyTier.setTierId(parcel.readLong());
        realmLoyaltyTier.setName(parcel.readString());
        realmLoyaltyTier.setPointsMultiplier(parcel.readDouble());
        realmLoyaltyTier.setDescription(parcel.readString());
        realmLoyaltyTier.setPointsConversionThreshold(parcel.readInt());
        realmLoyaltyTier.setBackgroundImageUrl(parcel.readString());
        identityCollection.put(readInt, realmLoyaltyTier);
        return realmLoyaltyTier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.realmLoyaltyTier$$0, parcel, i, new IdentityCollection());
    }

    public static void write(RealmLoyaltyTier realmLoyaltyTier, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(realmLoyaltyTier);
        // The tier is already in this collection, so only its key is written and the fields are
        // skipped.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put records the tier and returns its new key, which read later uses to map repeats back
        // to the same object.
        parcel.writeInt(identityCollection.put(realmLoyaltyTier));
        parcel.writeInt(realmLoyaltyTier.getMinimumPoints());
        parcel.writeInt(realmLoyaltyTier.getMaximumPoints());
        parcel.writeDouble(realmLoyaltyTier.getCurrencyEarned());
        parcel.writeLong(realmLoyaltyTier.getTierId());
        parcel.writeString(realmLoyaltyTier.getName());
        parcel.writeDouble(realmLoyaltyTier.getPointsMultiplier());
        parcel.writeString(realmLoyaltyTier.getDescription());
        parcel.writeInt(realmLoyaltyTier.getPointsConversionThreshold());
        parcel.writeString(realmLoyaltyTier.getBackgroundImageUrl());
    }

    @Override
    public RealmLoyaltyTier getParcel() {
        return this.realmLoyaltyTier$$0;
    }
}
