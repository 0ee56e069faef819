/*
 * Converts a StoreSchedule to and from an Android Parcel, wrapping it so it can be passed wherever
 * a Parcelable is expected. writeToParcel and CREATOR each start a new IdentityCollection and hand
 * off to the static write and read methods, which must handle fields in exactly the same order.
 * Every object is preceded by an integer identity, and an object already seen is written as that
 * identity alone. Shared or cyclic StartEndTime references therefore come back as one instance.
 * Nested StartEndTime values go through StartEndTime$$Parcelable and share the same identity map.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StoreSchedule$$Parcelable
    implements Parcelable, ParcelWrapper<StoreSchedule>
{

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<StoreSchedule$$Parcelable> CREATOR = new Parcelable.Creator<StoreSchedule$$Parcelable>() {


        public StoreSchedule$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read gets its own identity map, so identity numbers are only
            // meaningful within one parcel.
            return new StoreSchedule$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public StoreSchedule$$Parcelable[] newArray(int size) {
            return new StoreSchedule$$Parcelable[size] ;
        }

    }
    ;
    private StoreSchedule storeSchedule$$0;

    public StoreSchedule$$Parcelable(StoreSchedule storeSchedule$$2) {
        storeSchedule$$0 = storeSchedule$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(storeSchedule$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(StoreSchedule storeSchedule$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityMap$$0) {
        // The code treats -1 as "not yet written". Any other value means this instance already
        // appears earlier in the parcel, so only its number is written and read looks it up
        // instead of rebuilding it.
        int identity$$1 = identityMap$$0 .getKey(storeSchedule$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            int myIdentity$$0 = identityMap$$0 .put(storeSchedule$$1);
            parcel$$1 .writeInt(myIdentity$$0);
            // A null list is marked by a size of -1, and read turns any negative size back into
            // null. An empty list writes 0 and reads back as an empty, non-null list.
            if (storeSchedule$$1 .mSchedule == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(storeSchedule$$1 .mSchedule.size());
                for (StartEndTime startEndTime : storeSchedule$$1 .mSchedule) {
                    StartEndTime$$Parcelable.write(startEndTime, parcel$$1 , flags$$1, identityMap$$0);
                }
            }
            // The order here is label, type, Sunday, Saturday, Tuesday to Friday, storeId, then
            // Monday. read consumes values in this same order, so moving one line on either side
            // shifts every later value into the wrong field.
            parcel$$1 .writeString(((StoreSchedule) storeSchedule$$1).label);
            parcel$$1 .writeString(((StoreSchedule) storeSchedule$$1).type);
            StartEndTime$$Parcelable.write(((StoreSchedule) storeSchedule$$1).getSunday(), parcel$$1, flags$$1, identityMap$$0);
            StartEndTime$$Parcelable.write(((StoreSchedule) storeSchedule$$1).getSaturday(), parcel$$1, flags$$1, identityMap$$0);
            StartEndTime$$Parcelable.write(((StoreSchedule) storeSchedule$$1).getTuesday(), parcel$$1, flags$$1, identityMap$$0);
            StartEndTime$$Parcelable.write(((StoreSchedule) storeSchedule$$1).getWednesday(), parcel$$1, flags$$1, identityMap$$0);
            StartEndTime$$Parcelable.write(((StoreSchedule) storeSchedule$$1).getThursday(), parcel$$1, flags$$1, identityMap$$0);
            StartEndTime$$Parcelable.write(((StoreSchedule) storeSchedule$$1).getFriday(), parcel$$1, flags$$1, identityMap$$0);
            parcel$$1 .writeLong(((StoreSchedule) storeSchedule$$1).getStoreId());
            StartEndTime$$Parcelable.write(((StoreSchedule) storeSchedule$$1).getMonday(), parcel$$1, flags$$1, identityMap$$0);
        }
    }

    public StoreSchedule getParcel() {
        return storeSchedule$$0;
    }

    public static StoreSchedule read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$0 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$0)) {
            // An identity that has been reserved but not yet filled means the object is still
            // under construction further up the call stack. Only a factory-style construction can
            // reach this state, because this method registers its object before reading any
            // children.
            if (identityMap$$1 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StoreSchedule) identityMap$$1 .get(identity$$0));
        } else {
            int myIdentity$$1 = identityMap$$1 .reserve();
            StoreSchedule storeSchedule$$3 = new StoreSchedule();
            // The new instance is registered before its children are read, so a child that refers
            // back to this schedule resolves to this partly built object instead of recursing.
            identityMap$$1 .put(myIdentity$$1, storeSchedule$$3);
            java.util.ArrayList<StartEndTime> arrayList$$0;
            int size$$0 = parcel$$3 .readInt();
            if (size$$0 < 0) {
                arrayList$$0 = null;
            } else {
                arrayList$$0 = new ArrayList<StartEndTime>(size$$0);
                for (int i$$0 = 0; (i$$0 < size$$0); i$$0++) {
                    arrayList$$0 .add(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            storeSchedule$$3 .mSchedule = arrayList$$0;
            storeSchedule$$3 .label = parcel$$3 .readString();
            storeSchedule$$3 .type = parcel$$3 .readString();
            storeSchedule$$3 .setSunday(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
            storeSchedule$$3 .setSaturday(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
            storeSchedule$$3 .setTuesday(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
            storeSchedule$$3 .setWednesday(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
            storeSchedule$$3 .setThursday(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
            storeSchedule$$3 .setFriday(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
            storeSchedule$$3 .setStoreId(parcel$$3 .readLong());
            storeSchedule$$3 .setMonday(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));
            // The object is also stored under the number taken from the parcel, so later
            // references carrying that number return this instance.
            identityMap$$1 .put(identity$$0, storeSchedule$$3);
            return storeSchedule$$3;
        }
    }



}
