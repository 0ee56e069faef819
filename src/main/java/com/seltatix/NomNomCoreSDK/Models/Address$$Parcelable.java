/*
 * Wraps an Address so Android can pass it in a Parcel, writing and reading its six string fields
 * in one fixed order. write and read share an IdentityCollection: the first time an Address is
 * seen, its identity number is written followed by its fields, and any later sighting of that
 * instance writes the number alone. writeToParcel and CREATOR each start with an empty collection,
 * so repeats are only recognised within one top-level write or read.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class Address$$Parcelable implements Parcelable, ParcelWrapper<Address> {
    // The instance handed to the constructor; getParcel returns this same reference.
    private Address address;

    public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Parcelable.Creator<Address$$Parcelable>() {
        public Address$$Parcelable createFromParcel(Parcel parcel) {
            return new Address$$Parcelable(Address$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Address$$Parcelable[] newArray(int size) {
            return new Address$$Parcelable[size];
        }
    };

    public Address$$Parcelable(Address address) {
        this.address = address;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(address, parcel, flags, new IdentityCollection());
    }

    public static void write(Address address, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet in identityMap, and any other value means this
        // instance was already written in this pass.
        int identity = identityMap.getKey(address);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(address);
            parcel.writeInt(identity);
            // The Parcel holds no field names, so this order must match the setter order in read
            // exactly; swapping two lines on one side only would put, for example, the city into
            // state.
            parcel.writeString(address.getStreet());
            parcel.writeString(address.getStreet2());
            parcel.writeString(address.getCity());
            parcel.writeString(address.getState());
            parcel.writeString(address.getZip());
            parcel.writeString(address.getCountry());
        }
    }

    @Override
    public Address getParcel() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Address read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity that is still only reserved means the object is being asked for while
        // it is itself still being read, so reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Address) identityMap.get(identity);
        } else {
            // The empty Address is registered before its fields are read, and again under the
            // number from the Parcel once it is filled, so a later occurrence of that number
            // returns this instance.
            int reservation = identityMap.reserve();
            Address address = new Address();
            identityMap.put(reservation, address);
            address.setStreet(parcel.readString());
            address.setStreet2(parcel.readString());
            address.setCity(parcel.readString());
            address.setState(parcel.readString());
            address.setZip(parcel.readString());
            address.setCountry(parcel.readString());
            identityMap.put(identity, address);
            return address;
        }
    }
}
