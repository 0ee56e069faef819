/*
 * Carries a Disclaimer through an Android Parcel as an identity number followed by code,
 * disclaimer text, an images map and name, in that order. write numbers each new instance in a
 * shared IdentityCollection and writes only the number for one already written. read rebuilds an
 * instance or reuses one by that number. The images map goes as a count followed by key and value
 * string pairs, with -1 standing for a null map.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class Disclaimer$$Parcelable implements Parcelable, ParcelWrapper<Disclaimer> {
    private Disclaimer disclaimer;

    public static final Parcelable.Creator<Disclaimer$$Parcelable> CREATOR = new Parcelable.Creator<Disclaimer$$Parcelable>() {
        public Disclaimer$$Parcelable createFromParcel(Parcel parcel) {
            return new Disclaimer$$Parcelable(Disclaimer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Disclaimer$$Parcelable[] newArray(int size) {
            return new Disclaimer$$Parcelable[size];
        }
    };

    public Disclaimer$$Parcelable(Disclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call, so identity numbers only link objects within this one
        // write.
        write(disclaimer, parcel, flags, new IdentityCollection());
    }

    public static void write(Disclaimer disclaimer, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(disclaimer);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(disclaimer);
            parcel.writeInt(identity);
            parcel.writeString(disclaimer.code);
            parcel.writeString(disclaimer.disclaimer);
            // -1 lets read tell a null map from an empty one: null is written as -1 and reads back
            // as null, while an empty map is written as 0 and reads back as an empty HashMap.
            if (disclaimer.images == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(disclaimer.images.size());
                // Pairs go out in the map's own iteration order, but read puts them into a
                // HashMap, so any ordering the original map had is lost.
                for (Map.Entry<String, String> entry : disclaimer.images.entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeString(disclaimer.name);
        }
    }

    @Override
    public Disclaimer getParcel() {
        return disclaimer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Disclaimer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A number that is known but only reserved means the disclaimer is still being
                // built, so reading stops with an exception.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Disclaimer) identityMap.get(identity);
        } else {
            // The empty instance is registered under a reservation before its fields are read.
            int reservation = identityMap.reserve();
            Disclaimer disclaimer = new Disclaimer();
            identityMap.put(reservation, disclaimer);
            disclaimer.code = parcel.readString();
            disclaimer.disclaimer = parcel.readString();
            HashMap<String, String> map1;
            int size1 = parcel.readInt();
            // Any negative count is read as a null map, not only -1.
            if (size1 < 0) {
                map1 = null;
            } else {
                // MapsUtil sizes the HashMap for the number of entries about to be added.
                map1 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size1));
                for (int i1 = 0; i1 < size1; i1++) {
                    // The key is read before its value, matching the order write used.
                    String key1 = parcel.readString();
                    map1.put(key1, parcel.readString());
                }
            }
            // The field gets a HashMap whatever Map type was written.
            disclaimer.images = map1;
            disclaimer.name = parcel.readString();
            // Registering under the Parcel's identity lets a later occurrence of that number
            // return this instance.
            identityMap.put(identity, disclaimer);
            return disclaimer;
        }
    }
}
