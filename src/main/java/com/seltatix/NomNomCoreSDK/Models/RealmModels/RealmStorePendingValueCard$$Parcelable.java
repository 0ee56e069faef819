/*
 * Wraps a RealmStorePendingValueCard so it can travel in an Android Parcel, writing and reading
 * its twelve values in one fixed order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read, which are public so a caller
 * holding a shared collection can nest this card in a larger parcel. Every instance is preceded by
 * an int identity. An instance already in the collection is written as that int alone, and reading
 * that int returns the instance built earlier.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RealmStorePendingValueCard$$Parcelable implements Parcelable, ParcelWrapper<RealmStorePendingValueCard> {
    /**
     * The wrapped card: writeToParcel serialises it, and getParcel hands it back unchanged.
     */
    private RealmStorePendingValueCard pendingCard;

    /**
     * Android builds instances through this static CREATOR. Each createFromParcel gets a new
     * IdentityCollection, so identities match only within one parcel.
     */
    public static final Parcelable.Creator<RealmStorePendingValueCard$$Parcelable> CREATOR = new Parcelable.Creator<RealmStorePendingValueCard$$Parcelable>() {
        @Override
        public RealmStorePendingValueCard$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmStorePendingValueCard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmStorePendingValueCard$$Parcelable[] newArray(int size) {
            return new RealmStorePendingValueCard$$Parcelable[size];
        }
    };

    public RealmStorePendingValueCard$$Parcelable(RealmStorePendingValueCard pendingCard3) {
        this.pendingCard = pendingCard3;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.pendingCard, parcel, flags, new IdentityCollection());
    }

    public static void write(RealmStorePendingValueCard pendingCard2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an instance not yet in the collection. Any other value means this
        // card was already written, so only its identity goes out and the fields are not repeated.
        int identity = identityCollection.getKey(pendingCard2);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Field order must match read()
        parcel.writeInt(identityCollection.put(pendingCard2));
        // Each value uses its own Parcel call, and read() must use the matching call at the same
        // slot. For example, the double balance in the fourth slot is taken back with readDouble.
        parcel.writeLong(pendingCard2.getBalanceTimeStamp());
        parcel.writeSerializable(pendingCard2.getCreatedAt());
        parcel.writeString(pendingCard2.getCardPin());
        parcel.writeDouble(pendingCard2.getBalance());
        parcel.writeString(pendingCard2.getCardName());
        parcel.writeString(pendingCard2.getCardId());
        parcel.writeString(pendingCard2.getImage());
        parcel.writeLong(pendingCard2.getDesignId());
        parcel.writeString(pendingCard2.getCardNumber());
        // preferred is stored as an int, 1 for true and 0 for false; read() treats only 1 as true.
        parcel.writeInt(pendingCard2.isPreferred() ? 1 : 0);
        parcel.writeString(pendingCard2.getStatus());
        parcel.writeSerializable(pendingCard2.getUpdatedAt());
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the contents carry no file descriptors.
        return 0;
    }

    @Override
    public RealmStorePendingValueCard getParcel() {
        return this.pendingCard;
    }

    public static RealmStorePendingValueCard read(Parcel parcel, IdentityCollection identityCollection) {
        // The leading int is the identity written by write(). If it is already known, the earlier
        // instance is returned without reading any fields.
        int parcelIdentity = parcel.readInt();
        if (identityCollection.containsKey(parcelIdentity)) {
            // A known identity that is still only reserved means that instance is still being
            // built. Rather than hand out a half-filled card, this stops with an exception.
            if (identityCollection.isReserved(parcelIdentity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RealmStorePendingValueCard) identityCollection.get(parcelIdentity);
        }
        // The new card is placed in the collection under a freshly reserved key before its fields
        // are read.
        int assignedIdentity = identityCollection.reserve();
        RealmStorePendingValueCard storePendingValueCard = new RealmStorePendingValueCard();
        identityCollection.put(assignedIdentity , storePendingValueCard);
        storePendingValueCard.setBalanceTimeStamp(parcel.readLong());
        // writeSerializable put a Date in this slot, so the cast holds as long as the order
        // matches write().
        storePendingValueCard.setCreatedAt((Date) parcel.readSerializable());
        storePendingValueCard.setCardPin(parcel.readString());
        storePendingValueCard.setBalance(parcel.readDouble());
        storePendingValueCard.setCardName(parcel.readString());
        storePendingValueCard.setCardId(parcel.readString());
        storePendingValueCard.setImage(parcel.readString());
        storePendingValueCard.setDesignId(parcel.readLong());
        storePendingValueCard.setCardNumber(parcel.readString());
        storePendingValueCard.setPreferred(parcel.readInt() == 1);
        storePendingValueCard.setStatus(parcel.readString());
        storePendingValueCard.setUpdatedAt((Date) parcel.readSerializable());
        // Registers the finished card under the identity read from the parcel, so later references
        // to that int resolve to it.
        identityCollection.put(parcelIdentity, storePendingValueCard);
        return storePendingValueCard;
    }
}
