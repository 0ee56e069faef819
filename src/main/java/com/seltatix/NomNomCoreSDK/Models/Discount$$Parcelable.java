/*
 * Carries a Discount through an Android Parcel as an identity number, then the amount as a double
 * and the description as a string. write and read share an IdentityCollection, so a Discount
 * already written in the same pass is sent as its number alone and read back as the same instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class Discount$$Parcelable implements Parcelable, ParcelWrapper<Discount> {
    private Discount discount;

    public static final Parcelable.Creator<Discount$$Parcelable> CREATOR = new Parcelable.Creator<Discount$$Parcelable>() {
        public Discount$$Parcelable createFromParcel(Parcel parcel) {
            return new Discount$$Parcelable(Discount$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Discount$$Parcelable[] newArray(int size) {
            return new Discount$$Parcelable[size];
        }
    };

    public Discount$$Parcelable(Discount discount) {
        this.discount = discount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call, so identity numbers only link objects within this one write.
        write(discount, parcel, flags, new IdentityCollection());
    }

    public static void write(Discount discount, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an unseen discount; any other value is written by itself and the
        // fields are skipped.
        int identity = identityMap.getKey(discount);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(discount);
            parcel.writeInt(identity);
            // Reads the public fields directly, and read assigns them the same way; the double
            // must come before the string on both sides.
            parcel.writeDouble(discount.amount);
            parcel.writeString(discount.description);
        }
    }

    @Override
    public Discount getParcel() {
        return discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Discount read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A number that is still only reserved means this discount is still being read, so
            // reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Discount) identityMap.get(identity);
        } else {
            // The empty instance is reserved in identityMap before its two fields are read.
            int reservation = identityMap.reserve();
            Discount discount = new Discount();
            identityMap.put(reservation, discount);
            discount.amount = parcel.readDouble();
            discount.description = parcel.readString();
            // Registering under the Parcel's identity lets a later occurrence of that number
            // return this same Discount.
            identityMap.put(identity, discount);
            return discount;
        }
    }
}
