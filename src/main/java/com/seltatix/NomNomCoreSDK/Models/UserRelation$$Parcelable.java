/*
 * Lets a UserRelation travel in an Android Parcel through Parceler's ParcelWrapper. The int id and
 * the birthday, name and relation strings are written and read in that order, and write and read
 * must keep the same order. An IdentityCollection is created for each top-level write or read. An
 * object met twice is sent as its id only.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class UserRelation$$Parcelable implements Parcelable, ParcelWrapper<UserRelation> {
    private UserRelation userRelation;

    public static final Parcelable.Creator<UserRelation$$Parcelable> CREATOR = new Parcelable.Creator<UserRelation$$Parcelable>() {
        public UserRelation$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelation$$Parcelable(UserRelation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserRelation$$Parcelable[] newArray(int size) {
            return new UserRelation$$Parcelable[size];
        }
    };

    public UserRelation$$Parcelable(UserRelation userRelation) {
        this.userRelation = userRelation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userRelation, parcel, flags, new IdentityCollection());
    }

    public static void write(UserRelation userRelation, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(userRelation);
        // A known instance has already been written in this parcel, so only its id is emitted.
        // read returns the same object when it meets that id.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(userRelation);
            parcel.writeInt(identity);
            // The id is written as a raw int with no null marker, so read always restores a
            // number.
            parcel.writeInt(userRelation.id);
            parcel.writeString(userRelation.birthday);
            parcel.writeString(userRelation.name);
            parcel.writeString(userRelation.relation);
        }
    }

    @Override
    public UserRelation getParcel() {
        return userRelation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static UserRelation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // When the id was seen earlier, the stored instance is returned. An entry that is only
        // reserved belongs to an object still being read, and the read stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserRelation) identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            UserRelation userRelation = new UserRelation();
            // The object is placed in the reserved slot before its fields are read. It is stored
            // under the parcel's id once complete.
            identityMap.put(reservation, userRelation);
            userRelation.id = parcel.readInt();
            userRelation.birthday = parcel.readString();
            userRelation.name = parcel.readString();
            userRelation.relation = parcel.readString();
            identityMap.put(identity, userRelation);
            return userRelation;
        }
    }
}
