/*
 * Carries one ProductMetaData key/value pair through an Android Parcel as an identity number
 * followed by key and val. ProductModifier$$Parcelable calls write and read directly with its own
 * IdentityCollection, so a pair that appears more than once in that pass is written once and read
 * back as one instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class ProductMetaData$$Parcelable implements Parcelable, ParcelWrapper<ProductMetaData> {
    private ProductMetaData productMetaData;

    public static final Parcelable.Creator<ProductMetaData$$Parcelable> CREATOR = new Parcelable.Creator<ProductMetaData$$Parcelable>() {
        public ProductMetaData$$Parcelable createFromParcel(Parcel parcel) {
            // A standalone read starts with an empty IdentityCollection, so numbers here only
            // refer to objects in this one Parcel payload.
            return new ProductMetaData$$Parcelable(ProductMetaData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ProductMetaData$$Parcelable[] newArray(int size) {
            return new ProductMetaData$$Parcelable[size];
        }
    };

    public ProductMetaData$$Parcelable(ProductMetaData productMetaData) {
        this.productMetaData = productMetaData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call; nested callers pass their own collection to write instead.
        write(productMetaData, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductMetaData productMetaData, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(productMetaData);
        // getKey gives -1 for a pair not yet written in this collection, and any other value is
        // written by itself.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(productMetaData);
            parcel.writeInt(identity);
            // key goes before val, and read assigns them in the same order.
            parcel.writeString(productMetaData.key);
            parcel.writeString(productMetaData.val);
        }
    }

    @Override
    public ProductMetaData getParcel() {
        return productMetaData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ProductMetaData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A number that is known but only reserved means the pair is still being read, so
            // reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductMetaData) identityMap.get(identity);
        } else {
            // The empty pair is reserved in identityMap before key and val are read.
            int reservation = identityMap.reserve();
            ProductMetaData productMetaData = new ProductMetaData();
            identityMap.put(reservation, productMetaData);
            productMetaData.key = parcel.readString();
            productMetaData.val = parcel.readString();
            // Registering under the Parcel's identity lets a later occurrence of the number return
            // this instance.
            identityMap.put(identity, productMetaData);
            return productMetaData;
        }
    }
}
