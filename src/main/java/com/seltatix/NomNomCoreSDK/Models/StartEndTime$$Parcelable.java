/*
 * Lets a StartEndTime travel through a Parcel, including the chain of neighbouring-day entries it
 * links to through prevDay and nextDay. write records the identity, then recursively writes the
 * previous day, the start and end dates, and the next day. The shared identity map turns links
 * back to an object that was already written into a bare identity. read follows the same order and
 * restores the values through the setters.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class StartEndTime$$Parcelable
    implements Parcelable,
        ParcelWrapper<StartEndTime>
{

    private StartEndTime startEndTime$$0;
    public static final Parcelable.Creator<StartEndTime$$Parcelable> CREATOR = new Parcelable.Creator<StartEndTime$$Parcelable>()
    {


        public StartEndTime$$Parcelable createFromParcel(Parcel parcel$$0)
        {
            return new StartEndTime$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public StartEndTime$$Parcelable[] newArray(int size)
        {
            return new StartEndTime$$Parcelable[size] ;
        }

    }
    ;

    public StartEndTime$$Parcelable(StartEndTime startEndTime$$2)
    {
        startEndTime$$0 = startEndTime$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(startEndTime$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(StartEndTime startEndTime$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0)
    {


        int identity$$0 = identityMap$$0.getKey(startEndTime$$1);

        if(identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        }
        else
        {

            // Registering before recursing is what ends the recursion. Example: if A.nextDay is B
            // and B.prevDay is A, writing A writes B in full, and B's prevDay becomes only A's
            // identity.
            int identity$$1 = identityMap$$0.put(startEndTime$$1);

            parcel$$2.writeInt(identity$$1);

            // The previous day is written before the start time; read calls setPrevDay first to
            // match.
            StartEndTime prevDay$$1 = startEndTime$$1.getPrevDay();

            StartEndTime$$Parcelable.write(prevDay$$1, parcel$$2, flags, identityMap$$0);

            parcel$$2.writeSerializable(startEndTime$$1.getStartTime());

            parcel$$2.writeSerializable(startEndTime$$1.getEndTime());

            StartEndTime nexDay$$1 = startEndTime$$1.getNexDay();

            StartEndTime$$Parcelable.write(nexDay$$1, parcel$$2, flags, identityMap$$0);

        }
    }

    public StartEndTime getParcel() {
        return startEndTime$$0;
    }

    public static StartEndTime read(Parcel parcel$$3, IdentityCollection identityMap$$1)
    {

        int int$$2 = parcel$$3.readInt();
        if(identityMap$$1.containsKey(int$$2))
        {
            if(identityMap$$1.isReserved(int$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StartEndTime) identityMap$$1.get(int$$2);
        }

        int cursor$$7 = identityMap$$1.reserve();

        // The new object is registered before its neighbours are read, so a neighbour whose link
        // points back to it can be resolved from the identity map.
        StartEndTime startEndTime$$2 = new StartEndTime();

        identityMap$$1.put(cursor$$7, startEndTime$$2);

        startEndTime$$2.setPrevDay(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));

        startEndTime$$2.setStartTime((Date) parcel$$3.readSerializable());

        startEndTime$$2.setEndTime((Date) parcel$$3.readSerializable());

        // The next day is read after both dates, mirroring the position where write placed it.
        startEndTime$$2.setNextDay(StartEndTime$$Parcelable.read(parcel$$3, identityMap$$1));

        identityMap$$1.put(int$$2, startEndTime$$2);


        return startEndTime$$2;
    }

}
