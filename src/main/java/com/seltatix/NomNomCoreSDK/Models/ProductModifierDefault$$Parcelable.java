/*
 * Converts a ProductModifierDefault to and from an Android Parcel so it can be passed where a
 * Parcelable is expected. The wrapper holds one instance, and writeToParcel and CREATOR hand it to
 * the static write and read with a fresh IdentityCollection. That collection tracks the instances
 * already handled in the same parcel. read must consume values in exactly the order write emits
 * them: identity int, val, modifierToAffect, modifierName.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductModifierDefault$$Parcelable implements Parcelable, ParcelWrapper<ProductModifierDefault> {
    private ProductModifierDefault productModifierDefault$$0;
    public static final Parcelable.Creator<ProductModifierDefault$$Parcelable> CREATOR = new Parcelable.Creator<ProductModifierDefault$$Parcelable>() {
        @Override
        public ProductModifierDefault$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity map, so identity ints only match
            // within one parcel.
            return new ProductModifierDefault$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductModifierDefault$$Parcelable[] newArray(int size) {
            return new ProductModifierDefault$$Parcelable[size];
        }
    };

    public ProductModifierDefault$$Parcelable(ProductModifierDefault productModifierDefault) {
        this.productModifierDefault$$0 = productModifierDefault;
    }

    public static ProductModifierDefault read(Parcel parcel, IdentityCollection identityMap) {
        // The leading int is the id that write assigned; an id already in the map means this
        // instance appeared earlier in the same parcel and only its id was stored.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // instance already read from this parcel: reuse it
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductModifierDefault) identityMap.get(identity);
        }
        // The new object is registered under a reservation before its fields are read, and
        // afterwards it is also stored under the identity read from the parcel.
        int reservation = identityMap.reserve();
        ProductModifierDefault productModifierDefault = new ProductModifierDefault();
        identityMap.put(reservation, productModifierDefault);
        productModifierDefault.setVal(parcel.readInt());
        productModifierDefault.setModifierToAffect(parcel.readString());
        productModifierDefault.setModifierName(parcel.readString());
        identityMap.put(identity, productModifierDefault);
        return productModifierDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.productModifierDefault$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductModifierDefault productModifierDefault, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this parcel; otherwise only its
        // existing id is written, and read maps that id back to the same object.
        int cached = identityMap.getKey(productModifierDefault);
        if (cached != -1) {
            parcel.writeInt(cached);
            return;
        }
        // put assigns the new id, which goes first so read can register the object before reading
        // its fields.
        parcel.writeInt(identityMap.put(productModifierDefault));
        parcel.writeInt(productModifierDefault.getVal());
        parcel.writeString(productModifierDefault.getModifierToAffect());
        parcel.writeString(productModifierDefault.getModifierName());
    }

    @Override
    public ProductModifierDefault getParcel() {
        return this.productModifierDefault$$0;
    }
}
