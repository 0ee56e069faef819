/*
 * Lets a UserToken travel in an Android Parcel through Parceler's ParcelWrapper. The token's
 * fields are private, so its name and value pass through the getters and setters, in the order
 * name, then value. An IdentityCollection is created for each top-level write or read and turns a
 * repeated instance into a single int id.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class UserToken$$Parcelable implements Parcelable, ParcelWrapper<UserToken> {
    private UserToken userToken;

    public static final Parcelable.Creator<UserToken$$Parcelable> CREATOR = new Parcelable.Creator<UserToken$$Parcelable>() {
        public UserToken$$Parcelable createFromParcel(Parcel parcel) {
            return new UserToken$$Parcelable(UserToken$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserToken$$Parcelable[] newArray(int size) {
            return new UserToken$$Parcelable[size];
        }
    };

    public UserToken$$Parcelable(UserToken userToken) {
        this.userToken = userToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userToken, parcel, flags, new IdentityCollection());
    }

    public static void write(UserToken userToken, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(userToken);
        // A token already written in this parcel is sent as its id alone.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(userToken);
            parcel.writeInt(identity);
            // getName and getValue are used because the fields are private. read sets them back in
            // the same order.
            parcel.writeString(userToken.getName());
            parcel.writeString(userToken.getValue());
        }
    }

    @Override
    public UserToken getParcel() {
        return userToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static UserToken read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated id returns the instance read earlier. An id that is only reserved means a
        // loop, and the read throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserToken) identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            UserToken userToken = new UserToken();
            // The new token is stored in a reserved slot before its name and value are read. It is
            // stored under the parcel's id once both are set.
            identityMap.put(reservation, userToken);
            userToken.setName(parcel.readString());
            userToken.setValue(parcel.readString());
            identityMap.put(identity, userToken);
            return userToken;
        }
    }
}
