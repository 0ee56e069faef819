/*
 * Writes a MigrationUser into an Android Parcel and rebuilds it from one, as the Parcelable
 * wrapper that Parceler uses. The static write and read methods walk the fields in one fixed
 * order. Nested UserRelation objects go through UserRelation$$Parcelable with the same
 * IdentityCollection, so an instance reached twice in one graph is written once and read back as
 * one shared object. Each top-level writeToParcel or CREATOR read starts a fresh
 * IdentityCollection, so identities never carry over from one parcel to another.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MigrationUser$$Parcelable implements Parcelable, ParcelWrapper<MigrationUser> {
    /**
     * The wrapped user, set only by the constructor and returned unchanged by getParcel.
     */
    private MigrationUser migrationUser;

    public static final Parcelable.Creator<MigrationUser$$Parcelable> CREATOR = new Parcelable.Creator<MigrationUser$$Parcelable>() {
        @Override
        public MigrationUser$$Parcelable createFromParcel(Parcel parcel) {
            return new MigrationUser$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MigrationUser$$Parcelable[] newArray(int size) {
            return new MigrationUser$$Parcelable[size];
        }
    };

    public MigrationUser$$Parcelable(MigrationUser migrationUser) {
        this.migrationUser = migrationUser;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(migrationUser, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int identity first. A user already in identityMap is written as that key alone;
     * otherwise the new key returned by put is followed by every field.
     */
    public static void write(MigrationUser user, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(user);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(user));
            // The field order here must match read exactly, because a Parcel carries no field
            // names. Swapping two writeString calls would silently swap those values when the user
            // is read back.
            parcel.writeString(user.birthday);
            parcel.writeString(user.firstName);
            parcel.writeString(user.lastName);
            parcel.writeString(user.zipCode);
            parcel.writeString(user.favouriteLocation);
            parcel.writeString(user.address);
            parcel.writeString(user.phone);
            parcel.writeInt(user.pushNotificationSubscription ? 1 : 0);
            // -1 marks a null list so read can tell it apart from an empty list, which is written
            // as 0 with no entries.
            if (user.userRelations == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.userRelations.size());
                for (UserRelation relation : user.userRelations) {
                    UserRelation$$Parcelable.write(relation, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(user.emailSubscription ? 1 : 0);
            parcel.writeString(user.email);
            parcel.writeString(user.anniversary);
        }
    }

    @Override
    public MigrationUser getParcel() {
        return migrationUser;
    }

    public static MigrationUser read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity means this user was already read earlier in the same parcel, and only
        // its key was written this time. The same instance is returned and no fields are read.
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an object that is still being built higher up the
            // call stack. Reading stops with an exception rather than handing out a half-filled
            // object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MigrationUser)identityMap.get(identity);
        }
        // The user is registered under a reserved key before any field is read, and it is stored
        // under the parcel's identity only after all fields are set.
        int reservation = identityMap.reserve();
        MigrationUser user = new MigrationUser();
        identityMap.put(reservation, user);
        user.birthday = parcel.readString();
        user.firstName = parcel.readString();
        user.lastName = parcel.readString();
        user.zipCode = parcel.readString();
        user.favouriteLocation = parcel.readString();
        user.address = parcel.readString();
        user.phone = parcel.readString();
        user.pushNotificationSubscription = parcel.readInt() == 1;
        int size = parcel.readInt();
        ArrayList<UserRelation> list;
        // A size of -1 restores a null list, while 0 gives an empty list.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<UserRelation>(size);
            for (int i = 0; i < size; i++) {
                list.add(UserRelation$$Parcelable.read(parcel, identityMap));
            }
        }
        user.userRelations = list;
        user.emailSubscription = parcel.readInt() == 1;
        user.email = parcel.readString();
        user.anniversary = parcel.readString();
        identityMap.put(identity, user);
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
