/*
 * Moves a BasketTimeWanted across an Android Parcel as an identity integer followed by six ints:
 * month, hour, year, the manual flag, day and minute, in that order. writeToParcel and CREATOR
 * each start a new IdentityCollection. A time already written in that collection is emitted as its
 * identity only and read back as the same object.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasketTimeWanted$$Parcelable implements android.os.Parcelable, ParcelWrapper<BasketTimeWanted> {
    private BasketTimeWanted basketTimeWanted;

    public BasketTimeWanted$$Parcelable(BasketTimeWanted basketTimeWanted) {
        this.basketTimeWanted = basketTimeWanted;
    }

    public static final android.os.Parcelable.Creator<BasketTimeWanted$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BasketTimeWanted$$Parcelable>() {
        @Override
        public BasketTimeWanted$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new BasketTimeWanted$$Parcelable(BasketTimeWanted$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BasketTimeWanted$$Parcelable[] newArray(int size) {
            return new BasketTimeWanted$$Parcelable[size];
        }
    };


    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(basketTimeWanted, parcel, flags, new IdentityCollection());
    }


    public static void write(BasketTimeWanted basketTimeWanted, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an unseen instance; a known one is referenced by its identity, so
        // the reader reuses the object it already built.
        int identity = identityMap.getKey(basketTimeWanted);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(basketTimeWanted));

            // This order differs from the field declarations; read consumes the same sequence, so
            // both must change together.
            parcel.writeInt(basketTimeWanted.month);

            parcel.writeInt(basketTimeWanted.hour);

            parcel.writeInt(basketTimeWanted.year);

            // The boolean travels as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(basketTimeWanted.isManualFire ? 1 : 0);

            parcel.writeInt(basketTimeWanted.day);

            parcel.writeInt(basketTimeWanted.minute);

        }
    }

    @Override
    public BasketTimeWanted getParcel() {
        return basketTimeWanted;
    }


    public static BasketTimeWanted read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A slot that is reserved but not yet filled means the stream refers to an object
                // still under construction, which cannot be resolved.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasketTimeWanted) identityMap.get(identity);

        } else {
            int key = identityMap.reserve();
            // The no-argument constructor stamps the current time, but every field it sets is
            // overwritten below from the stream.
            BasketTimeWanted basketTimeWanted = new BasketTimeWanted();
            identityMap.put(key, basketTimeWanted);
            basketTimeWanted.month = parcel.readInt();
            basketTimeWanted.hour = parcel.readInt();
            basketTimeWanted.year = parcel.readInt();
            basketTimeWanted.isManualFire = parcel.readInt() == 1;
            basketTimeWanted.day = parcel.readInt();
            basketTimeWanted.minute = parcel.readInt();
            identityMap.put(identity, basketTimeWanted);
            return basketTimeWanted;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
