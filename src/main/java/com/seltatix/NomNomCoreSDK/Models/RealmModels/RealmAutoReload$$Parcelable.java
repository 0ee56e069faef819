/*
 * Lets a RealmAutoReload cross an Android Parcel by pairing a static write, which flattens the
 * object field by field, with a static read that rebuilds it in the same order. writeToParcel and
 * CREATOR.createFromParcel each start a new Parceler IdentityCollection, so instance keys only
 * mean something inside one parcel. Both sides lead with an int key. Write records the object in
 * the collection to get that key, and read uses it to return an instance it already rebuilt
 * instead of making a duplicate.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RealmAutoReload$$Parcelable implements Parcelable, ParcelWrapper<RealmAutoReload> {
    /**
     * Android calls this to rebuild the wrapper, and the model inside it comes from read with a
     * fresh IdentityCollection.
     */
    public static final Creator<RealmAutoReload$$Parcelable> CREATOR = new Creator<RealmAutoReload$$Parcelable>() {
        @Override
        public RealmAutoReload$$Parcelable createFromParcel(Parcel parcel) {
            return new RealmAutoReload$$Parcelable(RealmAutoReload$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RealmAutoReload$$Parcelable[] newArray(int i) {
            return new RealmAutoReload$$Parcelable[i];
        }
    };
    private RealmAutoReload realmAutoReload$$0;

    public RealmAutoReload$$Parcelable(RealmAutoReload realmAutoReload) {
        this.realmAutoReload$$0 = realmAutoReload;
    }

    public static RealmAutoReload read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        // A known key means this instance was already rebuilt earlier in the parcel, while a key
        // that is still only reserved means it is being rebuilt and cannot be returned yet.
        if (identityCollection.containsKey(readInt)) {
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RealmAutoReload) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        RealmAutoReload realmAutoReload = new RealmAutoReload();
        identityCollection.put(reservation, realmAutoReload);
        // Fields must be consumed in exactly the order write emits them, since a Parcel carries no
        // field names.
        realmAutoReload.setAmount(parcel.readDouble());
        realmAutoReload.setEndDate((Date) parcel.readSerializable());
        // Booleans travel as ints, so 1 gives true and any other value gives false.
        realmAutoReload.setActive(parcel.readInt() == 1);
        realmAutoReload.setThreshold(parcel.readDouble());
        realmAutoReload.setSource(parcel.readString());
        realmAutoReload.setStartDate((Date) parcel.readSerializable());
        realmAutoReload.setBillingZip(parcel.readString());
        identityCollection.put(readInt, realmAutoReload);
        return realmAutoReload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.realmAutoReload$$0, parcel, i, new IdentityCollection());
    }

    public static void write(RealmAutoReload realmAutoReload, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(realmAutoReload);
        // A second write of the same instance emits only its key, which read resolves to the
        // object it already built.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(realmAutoReload));
        parcel.writeDouble(realmAutoReload.getAmount());
        parcel.writeSerializable(realmAutoReload.getEndDate());
        parcel.writeInt(realmAutoReload.isActive() ? 1 : 0);
        parcel.writeDouble(realmAutoReload.getThreshold());
        parcel.writeString(realmAutoReload.getSource());
        parcel.writeSerializable(realmAutoReload.getStartDate());
        parcel.writeString(realmAutoReload.getBillingZip());
    }

    @Override
    public RealmAutoReload getParcel() {
        return this.realmAutoReload$$0;
    }
}
