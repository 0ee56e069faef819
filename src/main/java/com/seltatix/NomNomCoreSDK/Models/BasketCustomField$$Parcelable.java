/*
 * Moves a BasketCustomField through an Android Parcel as an identity number followed by id, label,
 * required flag, scope, validation pattern and value. write numbers each new instance in the
 * shared IdentityCollection and writes only that number for an instance it has already written.
 * read follows the same order, returns the earlier instance for a number it has already seen and
 * builds a new one otherwise. Each writeToParcel call and each CREATOR read starts with an empty
 * collection.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class BasketCustomField$$Parcelable implements Parcelable, ParcelWrapper<BasketCustomField> {
    private BasketCustomField basketCustomField;

    public static final Parcelable.Creator<BasketCustomField$$Parcelable> CREATOR = new Parcelable.Creator<BasketCustomField$$Parcelable>() {
        public BasketCustomField$$Parcelable createFromParcel(Parcel parcel) {
            // Android looks up the static field named CREATOR to rebuild the wrapper from a
            // Parcel; newArray only allocates an array whose slots are null.
            return new BasketCustomField$$Parcelable(BasketCustomField$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BasketCustomField$$Parcelable[] newArray(int size) {
            return new BasketCustomField$$Parcelable[size];
        }
    };

    public BasketCustomField$$Parcelable(BasketCustomField basketCustomField) {
        this.basketCustomField = basketCustomField;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call means identity numbers only link objects written inside this
        // one call.
        write(basketCustomField, parcel, flags, new IdentityCollection());
    }

    public static void write(BasketCustomField basketCustomField, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(basketCustomField);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(basketCustomField);
            parcel.writeInt(identity);
            // writeLong here must pair with readLong in read; writing any other width would shift
            // every field that follows.
            parcel.writeLong(basketCustomField.getId());
            parcel.writeString(basketCustomField.getLabel());
            // The boolean travels as an int, 1 for true and 0 for false; read treats 1 as true and
            // any other number as false.
            parcel.writeInt(basketCustomField.isRequired() ? 1 : 0);
            parcel.writeString(basketCustomField.getScope());
            parcel.writeString(basketCustomField.getValidationRegex());
            parcel.writeString(basketCustomField.getValue());
        }
    }

    @Override
    public BasketCustomField getParcel() {
        return basketCustomField;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the Parcel carries no file descriptors.
        return 0;
    }

    public static BasketCustomField read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // The identity is known but its object is still only reserved, which means it is still
            // being read, so reading stops instead of returning an unfinished object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasketCustomField) identityMap.get(identity);
        } else {
            // The new instance is registered before its fields are read and again under the
            // Parcel's identity afterwards, so a later occurrence of that number returns this same
            // object.
            int reservation = identityMap.reserve();
            BasketCustomField basketCustomField = new BasketCustomField();
            identityMap.put(reservation, basketCustomField);
            basketCustomField.setId(parcel.readLong());
            basketCustomField.setLabel(parcel.readString());
            basketCustomField.setRequired(parcel.readInt() == 1);
            basketCustomField.setScope(parcel.readString());
            basketCustomField.setValidationRegex(parcel.readString());
            basketCustomField.setValue(parcel.readString());
            identityMap.put(identity, basketCustomField);
            return basketCustomField;
        }
    }
}
