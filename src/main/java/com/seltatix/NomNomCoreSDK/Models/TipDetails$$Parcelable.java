/*
 * Writes a TipDetails to an Android Parcel and rebuilds it through its setters. writeToParcel or
 * CREATOR starts a fresh IdentityCollection that maps each instance to an integer key. A repeated
 * instance is therefore emitted once and later read back as the same object. Fields go out in the
 * order tippingTime, paidByType, tip, and read must match that order.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class TipDetails$$Parcelable implements Parcelable, ParcelWrapper<TipDetails> {
    private TipDetails tipDetails;

    public static final Parcelable.Creator<TipDetails$$Parcelable> CREATOR = new Parcelable.Creator<TipDetails$$Parcelable>() {
        public TipDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new TipDetails$$Parcelable(TipDetails$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TipDetails$$Parcelable[] newArray(int size) {
            return new TipDetails$$Parcelable[size];
        }
    };

    public TipDetails$$Parcelable(TipDetails tipDetails) {
        this.tipDetails = tipDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(tipDetails, parcel, flags, new IdentityCollection());
    }

    public static void write(TipDetails tipDetails, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(tipDetails);
        // A repeat writes only its key.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(tipDetails);
            parcel.writeInt(identity);
            // The Date is written with Java serialization, and null is preserved.
            parcel.writeSerializable(tipDetails.getTippingTime());
            parcel.writeString(tipDetails.getPaidByType());
            parcel.writeDouble(tipDetails.getTip());
        }
    }

    @Override
    public TipDetails getParcel() {
        return tipDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static TipDetails read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means the graph loops back into a TipDetails that is still being
            // built, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TipDetails) identityMap.get(identity);
        } else {
            // The new object is registered under a reservation before any field is read, and under
            // the parcel's key after all three are set.
            int reservation = identityMap.reserve();
            TipDetails tipDetails = new TipDetails();
            identityMap.put(reservation, tipDetails);
            tipDetails.setTippingTime((Date) parcel.readSerializable());
            tipDetails.setPaidByType(parcel.readString());
            tipDetails.setTip(parcel.readDouble());
            identityMap.put(identity, tipDetails);
            return tipDetails;
        }
    }
}
