/*
 * Moves a BasketProduct across an Android Parcel. The scalar fields go first, then the
 * BasketChoice list through BasketChoice$$Parcelable, then the total cost and the name. One
 * IdentityCollection is shared down the whole tree, so an object reached twice is written once and
 * comes back as one shared instance. The private name is reached only through getName and setName.
 * write and read must list the fields in the same order.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasketProduct$$Parcelable implements Parcelable, ParcelWrapper<BasketProduct> {
    private BasketProduct basketProduct;

    public BasketProduct$$Parcelable(BasketProduct basketProduct) {
        this.basketProduct = basketProduct;
    }

    /**
     * Each unparcel starts with a new IdentityCollection, so identities from one parcel never
     * match another.
     */
    public static final Parcelable.Creator<BasketProduct$$Parcelable> CREATOR = new Parcelable.Creator<BasketProduct$$Parcelable>() {
        @Override
        public BasketProduct$$Parcelable createFromParcel(Parcel parcel) {
            return new BasketProduct$$Parcelable(BasketProduct$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BasketProduct$$Parcelable[] newArray(int size) {
            return new BasketProduct$$Parcelable[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(basketProduct, parcel, flags, new IdentityCollection());
    }


    public static void write(BasketProduct basketProduct, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A product already in the collection is written as its identity alone; the reader then
        // returns the instance it built earlier.
        int identity = identityMap.getKey(basketProduct);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(basketProduct));

            parcel.writeLong(basketProduct.basketProductId);

            parcel.writeDouble(basketProduct.baseCost);

            parcel.writeInt(basketProduct.quantity);

            parcel.writeLong(basketProduct.productId);

            parcel.writeString(basketProduct.specialInstructions);

            parcel.writeString(basketProduct.recipientName);

            // -1 stands for a null list; an empty list writes 0 and reads back as an empty list,
            // so null and empty stay distinct.
            if (basketProduct.choices == null) {
                parcel.writeInt(-1);

            } else {
                parcel.writeInt(basketProduct.choices.size());
                Iterator<BasketChoice> it = basketProduct.choices.iterator();

                while (it.hasNext()) {

                    // Passing the same identityMap lets a choice shared by two products in one
                    // parcel be written once.
                    BasketChoice$$Parcelable.write(it.next(), parcel, flags, identityMap);

                }

            }


            parcel.writeDouble(basketProduct.totalCost);


            // name is private, so the getter supplies it here and setName restores it on read.
            parcel.writeString(basketProduct.getName());


        }
    }

    @Override
    public BasketProduct getParcel() {
        return basketProduct;
    }


    public static BasketProduct read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A slot that is reserved but not yet filled means the stream points at an object
            // still being built, which cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasketProduct) identityMap.get(identity);

        } else {
            // The product is registered before its choices are read, so the nested reads can find
            // it in the collection.
            int key = identityMap.reserve();
            BasketProduct basketProduct = new BasketProduct();
            identityMap.put(key, basketProduct);
            basketProduct.basketProductId = parcel.readLong();
            basketProduct.baseCost = parcel.readDouble();
            basketProduct.quantity = parcel.readInt();
            basketProduct.productId = parcel.readLong();
            basketProduct.specialInstructions = parcel.readString();

            basketProduct.recipientName = parcel.readString();

            ArrayList<BasketChoice> arraylist;
            int size = parcel.readInt();
            if (size < 0) {
                arraylist = null;
            } else {
                arraylist = new ArrayList<BasketChoice>(size);

                for (int i = 0; i < size; i++) {

                    arraylist.add(BasketChoice$$Parcelable.read(parcel, identityMap));

                }

            }
            basketProduct.choices = arraylist;

            basketProduct.totalCost = parcel.readDouble();

            basketProduct.setName(parcel.readString());

            identityMap.put(identity, basketProduct);
            return basketProduct;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
