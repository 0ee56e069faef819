/*
 * Writes a ParcelDeliveryAddress into an Android Parcel and reads it back for Parceler. The write
 * order is an int identity, then zip code, phone number, street address, city, special
 * instructions, the long id and building, and read consumes exactly the same sequence. An
 * IdentityCollection, new for each top-level writeToParcel or CREATOR read, lets an address
 * reached twice in one graph be written once and come back as the same instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParcelDeliveryAddress$$Parcelable implements Parcelable, ParcelWrapper<ParcelDeliveryAddress> {
    private ParcelDeliveryAddress parcelDeliveryAddress;

    public static final Parcelable.Creator<ParcelDeliveryAddress$$Parcelable> CREATOR = new Parcelable.Creator<ParcelDeliveryAddress$$Parcelable>() {
        @Override
        public ParcelDeliveryAddress$$Parcelable createFromParcel(Parcel parcel) {
            return new ParcelDeliveryAddress$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ParcelDeliveryAddress$$Parcelable[] newArray(int size) {
            return new ParcelDeliveryAddress$$Parcelable[size];
        }
    };

    public ParcelDeliveryAddress$$Parcelable(ParcelDeliveryAddress parcelDeliveryAddress) {
        this.parcelDeliveryAddress = parcelDeliveryAddress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so identity keys are local to
        // this parcel.
        write(parcelDeliveryAddress, parcel, flags, new IdentityCollection());
    }

    /**
     * Emits only the existing key when the address was already written with this identityMap.
     * Otherwise it emits the new key from put, then the fields.
     */
    public static void write(ParcelDeliveryAddress address, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(address);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(address));
            parcel.writeString(address.zipCode);
            parcel.writeString(address.phoneNumber);
            parcel.writeString(address.streetAddress);
            parcel.writeString(address.city);
            parcel.writeString(address.specialInstructions);
            // The id is written as a long between two strings, and read must use readLong at the
            // same position or every later value shifts.
            parcel.writeLong(address.id);
            parcel.writeString(address.building);
        }
    }

    @Override
    public ParcelDeliveryAddress getParcel() {
        return parcelDeliveryAddress;
    }

    public static ParcelDeliveryAddress read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // The identity is reserved but not yet filled, which means this address is still being
            // built. The read fails instead of returning it half-filled.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ParcelDeliveryAddress)identityMap.get(identity);
        }
        // The address is registered under a reserved key before reading, then under the parcel's
        // identity once every field is set.
        int reservation = identityMap.reserve();
        ParcelDeliveryAddress address = new ParcelDeliveryAddress();
        identityMap.put(reservation, address);
        address.zipCode = parcel.readString();
        address.phoneNumber = parcel.readString();
        address.streetAddress = parcel.readString();
        address.city = parcel.readString();
        address.specialInstructions = parcel.readString();
        address.id = parcel.readLong();
        address.building = parcel.readString();
        identityMap.put(identity, address);
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
