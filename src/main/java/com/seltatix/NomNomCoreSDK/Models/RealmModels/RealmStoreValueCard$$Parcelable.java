/*
 * Wraps a RealmStoreValueCard for an Android Parcel, writing fifteen values in a fixed order. One
 * of those values is a nested RealmAutoReload, handled by its own wrapper. writeToParcel and
 * CREATOR each start a fresh IdentityCollection, and write and read pass that same collection on
 * to RealmAutoReload$$Parcelable. Each instance is preceded by its int identity, and an instance
 * already seen is written, and read back, as that int alone.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RealmStoreValueCard$$Parcelable implements Parcelable, ParcelWrapper<RealmStoreValueCard> {
    /**
     * The wrapped card, which getParcel returns unchanged.
     */
    private RealmStoreValueCard pendingCard;

    /**
     * Each createFromParcel uses a new IdentityCollection, so identities match only within one
     * parcel.
     */
    public static final Parcelable.Creator<RealmStoreValueCard$$Parcelable> CREATOR = new Parcelable.Creator<RealmStoreValueCard$$Parcelable>() {
        @Override
        public RealmStoreValueCard$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmStoreValueCard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmStoreValueCard$$Parcelable[] newArray(int size) {
            return new RealmStoreValueCard$$Parcelable[size];
        }
    };

    public RealmStoreValueCard$$Parcelable(RealmStoreValueCard pendingCard3) {
        this.pendingCard = pendingCard3;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.pendingCard, parcel, flags, new IdentityCollection());
    }

    public static void write(RealmStoreValueCard pendingCard2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this card is not yet in the collection. Any other key means it was already
        // written, so only that key goes out.
        int identity = identityCollection.getKey(pendingCard2);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Field order must match read()
        parcel.writeInt(identityCollection.put(pendingCard2));
        parcel.writeString(pendingCard2.getCardPin());
        parcel.writeString(pendingCard2.getCardName());
        // Writes the auto-reload inline in the third slot, with the same collection, so the nested
        // object joins this card's identity bookkeeping. read() must call
        // RealmAutoReload$$Parcelable.read at exactly this point.
        RealmAutoReload$$Parcelable.write(pendingCard2.getAutoReload(), parcel, flags, identityCollection);
        parcel.writeLong(pendingCard2.getBalanceTimeStamp());
        parcel.writeSerializable(pendingCard2.getCreatedAt());
        parcel.writeLong(pendingCard2.getAccountId());
        parcel.writeDouble(pendingCard2.getBalance());
        parcel.writeString(pendingCard2.getCardId());
        parcel.writeString(pendingCard2.getImage());
        parcel.writeString(pendingCard2.getDesign());
        parcel.writeLong(pendingCard2.getDesignId());
        parcel.writeString(pendingCard2.getCardNumber());
        // preferred is written as 1 or 0; read() maps only 1 to true.
        parcel.writeInt(pendingCard2.isPreferred() ? 1 : 0);
        parcel.writeString(pendingCard2.getStatus());
        parcel.writeSerializable(pendingCard2.getUpdatedAt());
    }

    @Override
    public int describeContents() {
        // 0 means the contents carry no file descriptors.
        return 0;
    }

    @Override
    public RealmStoreValueCard getParcel() {
        return this.pendingCard;
    }

    public static RealmStoreValueCard read(Parcel parcel, IdentityCollection identityCollection) {
        // The identity comes first. A known identity returns the earlier instance without
        // consuming any field slots.
        int parcelIdentity = parcel.readInt();
        if (identityCollection.containsKey(parcelIdentity)) {
            // An identity that is still reserved belongs to a card that is mid-construction.
            // Rather than return a half-filled object, this throws an exception.
            if (identityCollection.isReserved(parcelIdentity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RealmStoreValueCard) identityCollection.get(parcelIdentity);
        }
        // Registers the new card under a reserved key before any fields are read, including the
        // nested auto-reload read below.
        int assignedIdentity = identityCollection.reserve();
        RealmStoreValueCard storeValueCard = new RealmStoreValueCard();
        identityCollection.put(assignedIdentity , storeValueCard);
        storeValueCard.setCardPin(parcel.readString());
        storeValueCard.setCardName(parcel.readString());
        // Reads the nested auto-reload with the same collection, keeping the slot order of
        // write().
        storeValueCard.setAutoReload(RealmAutoReload$$Parcelable.read(parcel, identityCollection));
        storeValueCard.setBalanceTimeStamp(parcel.readLong());
        storeValueCard.setCreatedAt((Date) parcel.readSerializable());
        storeValueCard.setAccountId(parcel.readLong());
        storeValueCard.setBalance(parcel.readDouble());
        storeValueCard.setCardId(parcel.readString());
        storeValueCard.setImage(parcel.readString());
        storeValueCard.setDesign(parcel.readString());
        storeValueCard.setDesignId(parcel.readLong());
        storeValueCard.setCardNumber(parcel.readString());
        storeValueCard.setPreferred(parcel.readInt() == 1);
        storeValueCard.setStatus(parcel.readString());
        storeValueCard.setUpdatedAt((Date) parcel.readSerializable());
        // Final registration under the parcel's identity, so later references to that int resolve
        // to this card.
        identityCollection.put(parcelIdentity, storeValueCard);
        return storeValueCard;
    }
}
