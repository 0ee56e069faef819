/*
 * Flattens a StoreValueCard into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an instance reached twice in one pass is written once and afterwards
 * referenced by its integer key. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand it to the static write and read. Those methods pass the same map on to the AutoReload
 * and CreditCard helpers, so nested objects share one key space. read must consume values in
 * exactly the order write emits them, because moving a field on either side shifts every later
 * value.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class StoreValueCard$$Parcelable implements Parcelable, ParcelWrapper<StoreValueCard> {
    // The wrapped card; the constructor sets it, writeToParcel serializes it and getParcel returns
    // it unchanged.
    private StoreValueCard storeValueCard;

    // Android calls createFromParcel to rebuild the wrapper, and each call starts a new identity
    // map; newArray only allocates an array of nulls of the requested size.
    public static final Parcelable.Creator<StoreValueCard$$Parcelable> CREATOR = new Parcelable.Creator<StoreValueCard$$Parcelable>() {
        public StoreValueCard$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreValueCard$$Parcelable(StoreValueCard$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StoreValueCard$$Parcelable[] newArray(int size) {
            return new StoreValueCard$$Parcelable[size];
        }
    };

    public StoreValueCard$$Parcelable(StoreValueCard storeValueCard) {
        this.storeValueCard = storeValueCard;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(storeValueCard, parcel, flags, new IdentityCollection());
    }

    public static void write(StoreValueCard storeValueCard, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this instance was already written in this pass, so only that
        // key goes out and read resolves it to the same object.
        int identity = identityMap.getKey(storeValueCard);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the key that read sees first, and the card's fields follow it.
            identity = identityMap.put(storeValueCard);
            parcel.writeInt(identity);
            parcel.writeString(storeValueCard.getImage());
            parcel.writeString(storeValueCard.getCardPin());
            parcel.writeDouble(storeValueCard.getAmount());
            parcel.writeString(storeValueCard.getCardName());
            // Nested objects are written inline through their own helpers with the shared identity
            // map, so an AutoReload or CreditCard met again later in the parcel is emitted only as
            // its key.
            AutoReload$$Parcelable.write(storeValueCard.getAutoReload(), parcel, flags, identityMap);
            parcel.writeLong(storeValueCard.getAccountId());
            // Dates go through Java serialization, and a null Date is written and read back as
            // null.
            parcel.writeSerializable(storeValueCard.getCreatedAt());
            parcel.writeDouble(storeValueCard.getBalance());
            parcel.writeSerializable(storeValueCard.getBalanceDate());
            parcel.writeString(storeValueCard.getCardId());
            parcel.writeString(storeValueCard.getDesign());
            // Booleans travel as the ints 1 or 0, and read treats only 1 as true.
            parcel.writeInt(storeValueCard.isSelected() ? 1 : 0);
            parcel.writeLong(storeValueCard.getDesignId());
            parcel.writeDouble(storeValueCard.getTip());
            CreditCard$$Parcelable.write(storeValueCard.getCreditCard(), parcel, flags, identityMap);
            parcel.writeString(storeValueCard.getCardNumber());
            parcel.writeInt(storeValueCard.isPreferred() ? 1 : 0);
            StoreValueCard.CardStatus status = storeValueCard.getStatus();
            // The constant's name is written, for example "Active" rather than its value "ACTIVE";
            // a null status is kept as a null string.
            parcel.writeString(status == null ? null : status.name());
            parcel.writeSerializable(storeValueCard.getUpdatedAt());
        }
    }

    @Override
    public StoreValueCard getParcel() {
        return storeValueCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static StoreValueCard read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key is a back-reference to an instance already rebuilt. If that key is still
        // only reserved, the graph loops back into a card that is still being built, and reading
        // stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StoreValueCard) identityMap.get(identity);
        } else {
            // The empty card is registered under a fresh reservation before the nested helpers
            // run; it is stored under the key read from the parcel only after all of its fields
            // are set.
            int reservation = identityMap.reserve();
            StoreValueCard storeValueCard = new StoreValueCard();
            identityMap.put(reservation, storeValueCard);
            storeValueCard.setImage(parcel.readString());
            storeValueCard.setCardPin(parcel.readString());
            storeValueCard.setAmount(parcel.readDouble());
            storeValueCard.setCardName(parcel.readString());
            storeValueCard.setAutoReload(AutoReload$$Parcelable.read(parcel, identityMap));
            storeValueCard.setAccountId(parcel.readLong());
            storeValueCard.setCreatedAt((Date) parcel.readSerializable());
            storeValueCard.setBalance(parcel.readDouble());
            storeValueCard.setBalanceDate((Date) parcel.readSerializable());
            storeValueCard.setCardId(parcel.readString());
            storeValueCard.setDesign(parcel.readString());
            storeValueCard.setSelected(parcel.readInt() == 1);
            storeValueCard.setDesignId(parcel.readLong());
            storeValueCard.setTip(parcel.readDouble());
            storeValueCard.setCreditCard(CreditCard$$Parcelable.read(parcel, identityMap));
            storeValueCard.setCardNumber(parcel.readString());
            storeValueCard.setPreferred(parcel.readInt() == 1);
            String statusName = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException when the name matches no CardStatus
            // constant, so renaming a constant breaks parcels that were written under the old
            // name.
            storeValueCard.setStatus(statusName == null ? null : (StoreValueCard.CardStatus) Enum.valueOf(StoreValueCard.CardStatus.class, statusName));
            storeValueCard.setUpdatedAt((Date) parcel.readSerializable());
            identityMap.put(identity, storeValueCard);
            return storeValueCard;
        }
    }
}
