/*
 * Writes a StoreValueCardInvite to an Android Parcel and rebuilds it, reading and assigning the
 * invite's public fields directly. writeToParcel and CREATOR each open a fresh IdentityCollection,
 * so an instance that repeats is sent once and afterwards referenced by its key. The nested
 * giftCard is handed to StoreValueCard$$Parcelable with the same map. Its bytes therefore sit
 * between claimToken and invitationId, and both classes must keep their field orders in step.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class StoreValueCardInvite$$Parcelable implements Parcelable, ParcelWrapper<StoreValueCardInvite> {
    private StoreValueCardInvite storeValueCardInvite;

    public static final Parcelable.Creator<StoreValueCardInvite$$Parcelable> CREATOR = new Parcelable.Creator<StoreValueCardInvite$$Parcelable>() {
        public StoreValueCardInvite$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreValueCardInvite$$Parcelable(StoreValueCardInvite$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StoreValueCardInvite$$Parcelable[] newArray(int size) {
            return new StoreValueCardInvite$$Parcelable[size];
        }
    };

    public StoreValueCardInvite$$Parcelable(StoreValueCardInvite storeValueCardInvite) {
        this.storeValueCardInvite = storeValueCardInvite;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(storeValueCardInvite, parcel, flags, new IdentityCollection());
    }

    public static void write(StoreValueCardInvite storeValueCardInvite, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(storeValueCardInvite);
        if (identity != -1) {
            // Back-reference: only the key of the invite already written in this pass goes out.
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(storeValueCardInvite);
            parcel.writeInt(identity);
            parcel.writeDouble(storeValueCardInvite.amount);
            parcel.writeString(storeValueCardInvite.invitationType);
            parcel.writeString(storeValueCardInvite.claimToken);
            // The gift card is written inline here through the card helper; if that card was
            // already written in this pass, only its key is emitted.
            StoreValueCard$$Parcelable.write(storeValueCardInvite.giftCard, parcel, flags, identityMap);
            parcel.writeLong(storeValueCardInvite.invitationId);
            // The Date is written with Java serialization, and null is preserved.
            parcel.writeSerializable(storeValueCardInvite.invitationDate);
            parcel.writeString(storeValueCardInvite.status);
        }
    }

    @Override
    public StoreValueCardInvite getParcel() {
        return storeValueCardInvite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static StoreValueCardInvite read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // The key is known but only reserved, meaning the graph loops back into an invite that
            // is still being built, so reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StoreValueCardInvite) identityMap.get(identity);
        } else {
            // The invite is registered under a reservation before its fields, including the nested
            // card, are read; once complete it is stored under the parcel's key.
            int reservation = identityMap.reserve();
            StoreValueCardInvite storeValueCardInvite = new StoreValueCardInvite();
            identityMap.put(reservation, storeValueCardInvite);
            // Reads follow write's order exactly: amount, invitationType, claimToken, giftCard,
            // invitationId, invitationDate, status.
            storeValueCardInvite.amount = parcel.readDouble();
            storeValueCardInvite.invitationType = parcel.readString();
            storeValueCardInvite.claimToken = parcel.readString();
            storeValueCardInvite.giftCard = StoreValueCard$$Parcelable.read(parcel, identityMap);
            storeValueCardInvite.invitationId = parcel.readLong();
            storeValueCardInvite.invitationDate = (Date) parcel.readSerializable();
            storeValueCardInvite.status = parcel.readString();
            identityMap.put(identity, storeValueCardInvite);
            return storeValueCardInvite;
        }
    }
}
