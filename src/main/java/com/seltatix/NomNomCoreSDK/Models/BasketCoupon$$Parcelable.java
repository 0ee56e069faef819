/*
 * Moves a BasketCoupon across an Android Parcel as an identity integer followed by its description
 * and coupon code. writeToParcel and CREATOR each start a new IdentityCollection. A coupon already
 * written under that collection is emitted as its identity only and read back as the same
 * instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasketCoupon$$Parcelable implements Parcelable, ParcelWrapper<BasketCoupon> {
    private BasketCoupon basketCoupon;

    public BasketCoupon$$Parcelable(BasketCoupon basketCoupon) {
        this.basketCoupon = basketCoupon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(basketCoupon, parcel, flags, new IdentityCollection());
    }


    public static void write(BasketCoupon basketCoupon, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the coupon is new to this collection, so its strings follow; otherwise only the
        // known identity is written.
        int identity = identityMap.getKey(basketCoupon);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(basketCoupon));

            // description is written before couponCode, the reverse of the field order, and read
            // must keep this same order.
            parcel.writeString(basketCoupon.description);


            parcel.writeString(basketCoupon.couponCode);


        }
    }

    @Override
    public BasketCoupon getParcel() {
        return basketCoupon;
    }

    /**
     * Android looks this creator up by its name when unparceling; each read starts with a new
     * IdentityCollection.
     */
    public static final Creator<BasketCoupon$$Parcelable> CREATOR = new Creator<BasketCoupon$$Parcelable>() {
        @Override
        public BasketCoupon$$Parcelable createFromParcel(Parcel parcel) {
            return new BasketCoupon$$Parcelable(BasketCoupon$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BasketCoupon$$Parcelable[] newArray(int size) {
            return new BasketCoupon$$Parcelable[size];
        }
    };

    public static BasketCoupon read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A slot that is reserved but not yet filled means an instance loop, which cannot be
            // resolved here.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasketCoupon) identityMap.get(identity);
        } else {
            // The new coupon fills its reserved slot before its strings are read, and is
            // registered again under the stream's identity before returning.
            int key = identityMap.reserve();
            BasketCoupon basketCoupon = new BasketCoupon();
            identityMap.put(key, basketCoupon);

            basketCoupon.description = parcel.readString();

            basketCoupon.couponCode = parcel.readString();


            identityMap.put(identity, basketCoupon);
            return basketCoupon;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
