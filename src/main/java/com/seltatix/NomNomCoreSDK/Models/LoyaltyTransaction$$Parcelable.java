/*
 * Wraps a LoyaltyTransaction for an Android Parcel through the Parceler library. write puts an
 * identity int and then each field, handing the nested LoyaltyRedemption, TipDetails and
 * StoreValueCard to their own wrappers with the same IdentityCollection. read mirrors that
 * sequence, so both sides must list the fields in the same order. Sharing the collection means an
 * object referenced from several places within one payload is written once and restored as a
 * single shared instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoyaltyTransaction$$Parcelable
implements Parcelable, ParcelWrapper<LoyaltyTransaction> {
    private LoyaltyTransaction loyaltyTransaction$$0;

    public static final Parcelable.Creator<LoyaltyTransaction$$Parcelable> CREATOR = new Parcelable.Creator<LoyaltyTransaction$$Parcelable>() {
        @Override
        public LoyaltyTransaction$$Parcelable[] newArray(int size) {
            return new LoyaltyTransaction$$Parcelable[size];
        }

        @Override
        public LoyaltyTransaction$$Parcelable createFromParcel(Parcel parcel) {
            // createFromParcel starts a new IdentityCollection, so identities never carry over
            // between payloads.
            return new LoyaltyTransaction$$Parcelable(LoyaltyTransaction$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public LoyaltyTransaction$$Parcelable(LoyaltyTransaction transaction) {
        this.loyaltyTransaction$$0 = transaction;
    }

    public static LoyaltyTransaction read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // an instance already read earlier is returned by its identity
        if (identityCollection.containsKey(identity)) {
            // A reserved identity means this transaction is still being built further up the same
            // read, a cycle that cannot be resolved, so an exception ends the read.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LoyaltyTransaction)identityCollection.get(identity);
        }
        // The key is reserved before nested wrappers run, so they receive later keys in the order
        // write assigned them, and the empty transaction registered under it lets back-references
        // resolve to it.
        int reservation = identityCollection.reserve();
        LoyaltyTransaction transaction = new LoyaltyTransaction();
        identityCollection.put(reservation, transaction);
        transaction.setDate((Date)parcel.readSerializable());
        transaction.setEventTitle(parcel.readString());
        transaction.setStoreNumber(parcel.readString());
        transaction.setEventValue(parcel.readString());
        transaction.setEventAmount(parcel.readDouble());
        // Nested objects are read inline at this exact position: the redemption wrapper consumes
        // its own identity and fields before the description string is read.
        transaction.setLoyaltyRedemption(LoyaltyRedemption$$Parcelable.read(parcel, identityCollection));
        transaction.setDescription(parcel.readString());
        transaction.setTipDetails(TipDetails$$Parcelable.read(parcel, identityCollection));
        transaction.setEventType(parcel.readString());
        // pendingRefresh travels as an int, so 1 restores true and any other value restores false,
        // matching the 1 or 0 written by write.
        transaction.setPendingRefresh(parcel.readInt() == 1);
        transaction.setCard(StoreValueCard$$Parcelable.read(parcel, identityCollection));
        identityCollection.put(identity, transaction);
        return transaction;
    }

    public static void write(LoyaltyTransaction transaction, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 marks a transaction not yet written in this payload.
        int identity = identityCollection.getKey(transaction);
        // an instance already written is stored only as its identity
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(transaction));
        parcel.writeSerializable(transaction.getDate());
        parcel.writeString(transaction.getEventTitle());
        parcel.writeString(transaction.getStoreNumber());
        parcel.writeString(transaction.getEventValue());
        parcel.writeDouble(transaction.getEventAmount());
        LoyaltyRedemption$$Parcelable.write(transaction.getLoyaltyRedemption(), parcel, flags, identityCollection);
        parcel.writeString(transaction.getDescription());
        TipDetails$$Parcelable.write(transaction.getTipDetails(), parcel, flags, identityCollection);
        parcel.writeString(transaction.getEventType());
        parcel.writeInt(transaction.isPendingRefresh() ? 1 : 0);
        // The card is written last, so read must also read it last.
        StoreValueCard$$Parcelable.write(transaction.getCard(), parcel, flags, identityCollection);
    }

    public int describeContents() {
        return 0;
    }

    public LoyaltyTransaction getParcel() {
        return this.loyaltyTransaction$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write uses its own IdentityCollection, matching the fresh one in
        // createFromParcel.
        write(this.loyaltyTransaction$$0, parcel, flags, new IdentityCollection());
    }
}
