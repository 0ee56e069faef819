/*
 * Moves a BasketTransfer across an Android Parcel. Its basket goes through Basket$$Parcelable
 * first, then the names in itemsNotTransferred follow as a counted list of strings. The same
 * IdentityCollection is handed to the basket, so objects shared within one parcel keep their
 * identity. write and read must consume the fields in the same order.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasketTransfer$$Parcelable implements android.os.Parcelable, ParcelWrapper<BasketTransfer> {
    private BasketTransfer basketTransfer;

    public BasketTransfer$$Parcelable(BasketTransfer basketTransfer) {
        this.basketTransfer = basketTransfer;
    }

    public static final android.os.Parcelable.Creator<BasketTransfer$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BasketTransfer$$Parcelable>() {
        @Override
        public BasketTransfer$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new BasketTransfer$$Parcelable(BasketTransfer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BasketTransfer$$Parcelable[] newArray(int size) {
            return new BasketTransfer$$Parcelable[size];
        }
    };


    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(basketTransfer, parcel, flags, new IdentityCollection());
    }


    public static void write(BasketTransfer basketTransfer, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A transfer already written is emitted as its identity only, and read returns the
        // instance it built earlier.
        int identity = identityMap.getKey(basketTransfer);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(basketTransfer));

            // The basket comes first; read restores it before the array, so this order is fixed.
            Basket$$Parcelable.write(basketTransfer.basket, parcel, flags, identityMap);

            // -1 marks a null array; a zero-length array writes 0 and reads back as an empty
            // array.
            if (basketTransfer.itemsNotTransferred == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(basketTransfer.itemsNotTransferred.length);

                for (String item : basketTransfer.itemsNotTransferred) {
                    parcel.writeString(item);

                }

            }


        }
    }

    @Override
    public BasketTransfer getParcel() {
        return basketTransfer;
    }


    public static BasketTransfer read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A slot that is reserved but not yet filled points at an object still being
                // built, so reading cannot continue.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasketTransfer) identityMap.get(identity);

        } else {
            int key = identityMap.reserve();
            BasketTransfer basketTransfer = new BasketTransfer();
            // The transfer is registered before its basket is read, so nested reads that refer
            // back to it can find it.
            identityMap.put(key, basketTransfer);
            // This replaces the Basket created by the field initializer of the new BasketTransfer.
            basketTransfer.basket = Basket$$Parcelable.read(parcel, identityMap);

            String[] array;
            int size = parcel.readInt();
            if (size < 0) {
                array = null;
            } else {
                array = new String[size];

                for (int i = 0; i < array.length; i++) {

                    array[i] = parcel.readString();

                }

            }
            basketTransfer.itemsNotTransferred = array;
            identityMap.put(identity, basketTransfer);
            return basketTransfer;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
