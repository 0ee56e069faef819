/*
 * Writes an OrderChoice (quantity, then name) into an Android Parcel and reads it back for
 * Parceler. Each object is preceded by an int identity from an IdentityCollection. A choice
 * already written in the same pass is emitted as its key alone, and on read that key returns the
 * instance built earlier. OrderProduct$$Parcelable calls write and read directly and passes its
 * own map, so choices shared between products stay shared.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderChoice$$Parcelable implements Parcelable, ParcelWrapper<OrderChoice> {
    private OrderChoice orderChoice;

    public static final Parcelable.Creator<OrderChoice$$Parcelable> CREATOR = new Parcelable.Creator<OrderChoice$$Parcelable>() {
        @Override
        public OrderChoice$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per top-level read keeps keys from one parcel from
            // resolving against another.
            return new OrderChoice$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OrderChoice$$Parcelable[] newArray(int size) {
            return new OrderChoice$$Parcelable[size];
        }
    };

    public OrderChoice$$Parcelable(OrderChoice orderChoice) {
        this.orderChoice = orderChoice;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(orderChoice, parcel, flags, new IdentityCollection());
    }

    /**
     * Called with an outer identityMap when nested and with a fresh one from writeToParcel. Either
     * way the first write of an instance records it.
     */
    public static void write(OrderChoice choice, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(choice);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(choice));
            // read expects quantity before name, so these two lines must stay in this order.
            parcel.writeInt(choice.quantity);
            parcel.writeString(choice.name);
        }
    }

    @Override
    public OrderChoice getParcel() {
        return orderChoice;
    }

    public static OrderChoice read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // The identity is still reserved, meaning this choice is part-way through being built.
            // Returning it would leak an incomplete object, so the read fails.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderChoice)identityMap.get(identity);
        }
        // The choice is registered under a reserved key while its fields are read, then stored
        // under the parcel's identity when complete.
        int reservation = identityMap.reserve();
        OrderChoice choice = new OrderChoice();
        identityMap.put(reservation, choice);
        choice.quantity = parcel.readInt();
        choice.name = parcel.readString();
        identityMap.put(identity, choice);
        return choice;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
