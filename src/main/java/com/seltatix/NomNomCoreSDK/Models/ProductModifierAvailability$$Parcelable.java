/*
 * Lets a ProductModifierAvailability travel in an Android Parcel through Parceler's ParcelWrapper.
 * write and read handle the five fields in one fixed order (always, description, endDate, now,
 * startDate), and the two must change together. Each top-level write or read uses its own
 * IdentityCollection, which gives every instance an int id. An instance met again is written as
 * its id alone. CREATOR rebuilds the wrapper by calling read with a fresh collection.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class ProductModifierAvailability$$Parcelable implements Parcelable, ParcelWrapper<ProductModifierAvailability> {
    private ProductModifierAvailability productModifierAvailability;

    public static final Parcelable.Creator<ProductModifierAvailability$$Parcelable> CREATOR = new Parcelable.Creator<ProductModifierAvailability$$Parcelable>() {
        public ProductModifierAvailability$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductModifierAvailability$$Parcelable(ProductModifierAvailability$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ProductModifierAvailability$$Parcelable[] newArray(int size) {
            return new ProductModifierAvailability$$Parcelable[size];
        }
    };

    public ProductModifierAvailability$$Parcelable(ProductModifierAvailability productModifierAvailability) {
        this.productModifierAvailability = productModifierAvailability;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(productModifierAvailability, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductModifierAvailability productModifierAvailability, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written in this parcel. In that case the id is
        // written first and then the fields. Otherwise only the id is written.
        int identity = identityMap.getKey(productModifierAvailability);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(productModifierAvailability);
            parcel.writeInt(identity);
            // Booleans are written as the ints 1 or 0, and read treats only 1 as true.
            parcel.writeInt(productModifierAvailability.always ? 1 : 0);
            parcel.writeString(productModifierAvailability.description);
            parcel.writeString(productModifierAvailability.endDate);
            parcel.writeInt(productModifierAvailability.now ? 1 : 0);
            parcel.writeString(productModifierAvailability.startDate);
        }
    }

    @Override
    public ProductModifierAvailability getParcel() {
        return productModifierAvailability;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    public static ProductModifierAvailability read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An id already in the map means this object was read earlier in the same parcel, so that
        // same instance is returned. An id that is still only reserved means its object is not yet
        // built, and reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductModifierAvailability) identityMap.get(identity);
        } else {
            // The new object is registered under a reserved slot before its fields are read. It is
            // registered under the parcel's id once they are filled, so later references to that
            // id resolve to it.
            int reservation = identityMap.reserve();
            ProductModifierAvailability productModifierAvailability = new ProductModifierAvailability();
            identityMap.put(reservation, productModifierAvailability);
            productModifierAvailability.always = parcel.readInt() == 1;
            productModifierAvailability.description = parcel.readString();
            productModifierAvailability.endDate = parcel.readString();
            productModifierAvailability.now = parcel.readInt() == 1;
            productModifierAvailability.startDate = parcel.readString();
            identityMap.put(identity, productModifierAvailability);
            return productModifierAvailability;
        }
    }
}
