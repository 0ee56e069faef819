/*
 * Writes a ProductModifierSelected into an Android Parcel and rebuilds it. Each instance gets an
 * int id on its first write, and later occurrences store only that id. The quantity int is written
 * before the nested ProductModifier. That modifier goes through ProductModifier$$Parcelable with
 * the same IdentityCollection, so a modifier shared by several selections in one parcel comes back
 * as one object. read must mirror the field order of write.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductModifierSelected$$Parcelable implements Parcelable, ParcelWrapper<ProductModifierSelected> {
    private ProductModifierSelected productModifierSelected$$0;
    public static final Parcelable.Creator<ProductModifierSelected$$Parcelable> CREATOR = new Parcelable.Creator<ProductModifierSelected$$Parcelable>() {
        @Override
        public ProductModifierSelected$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per top-level read keeps ids from one parcel out of
            // another.
            return new ProductModifierSelected$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductModifierSelected$$Parcelable[] newArray(int size) {
            return new ProductModifierSelected$$Parcelable[size];
        }
    };

    public ProductModifierSelected$$Parcelable(ProductModifierSelected productModifierSelected) {
        this.productModifierSelected$$0 = productModifierSelected;
    }

    public static ProductModifierSelected read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // instance already read from this parcel: reuse it
            if (identityMap.isReserved(identity)) {
                // The identity is known but only reserved, so there is no finished instance to
                // return and the read stops with an exception.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductModifierSelected) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        ProductModifierSelected productModifierSelected = new ProductModifierSelected();
        // Registering the object under its reservation before reading productModifier lets the
        // nested read, which shares identityMap, find it.
        identityMap.put(reservation, productModifierSelected);
        productModifierSelected.quantity = parcel.readInt();
        // Reads the nested modifier from the current parcel position, right after quantity, just
        // as write emitted it.
        productModifierSelected.productModifier = ProductModifier$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, productModifierSelected);
        return productModifierSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.productModifierSelected$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductModifierSelected productModifierSelected, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this selection is not yet in the parcel; a repeat writes only its id.
        int cached = identityMap.getKey(productModifierSelected);
        if (cached != -1) {
            parcel.writeInt(cached);
            return;
        }
        parcel.writeInt(identityMap.put(productModifierSelected));
        parcel.writeInt(productModifierSelected.quantity);
        ProductModifier$$Parcelable.write(productModifierSelected.productModifier, parcel, flags, identityMap);
    }

    @Override
    public ProductModifierSelected getParcel() {
        return this.productModifierSelected$$0;
    }
}
