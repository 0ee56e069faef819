/*
 * Lets Android pass an OrderProduct through a Parcel by writing and reading its fields in one
 * fixed order. Both directions share an IdentityCollection that maps each object to an integer
 * key. An object met again is written as just its key and read back as the same instance. Nested
 * choices go through OrderChoice$$Parcelable with the same collection, so keys stay consistent
 * across the whole object graph. Read must follow write's field order exactly, or later fields
 * decode from the wrong bytes.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderProduct$$Parcelable implements Parcelable, ParcelWrapper<OrderProduct> {
    private OrderProduct orderProduct;

    public static final Parcelable.Creator<OrderProduct$$Parcelable> CREATOR = new Parcelable.Creator<OrderProduct$$Parcelable>() {
        @Override
        public OrderProduct$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity collection per top-level read means keys only match up objects
            // within this one parcel.
            return new OrderProduct$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OrderProduct$$Parcelable[] newArray(int size) {
            return new OrderProduct$$Parcelable[size];
        }
    };

    public OrderProduct$$Parcelable(OrderProduct orderProduct) {
        this.orderProduct = orderProduct;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(orderProduct, parcel, flags, new IdentityCollection());
    }

    public static void write(OrderProduct product, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(product);
        // A product already written is recorded only by its earlier key, and read then returns the
        // stored instance instead of decoding fields.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(product));
            parcel.writeInt(product.quantity);
            parcel.writeString(product.specialInstructions);
            // A count of -1 marks a null list so read can restore null rather than an empty list.
            if (product.choices == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(product.choices.size());
                for (OrderChoice choice : product.choices) {
                    OrderChoice$$Parcelable.write(choice, parcel, flags, identityMap);
                }
            }
            parcel.writeDouble(product.totalCost);
            // The name is fetched by reflection here but restored through setName on the read
            // side.
            parcel.writeString((String) InjectionUtil.getField(String.class, OrderProduct.class, product, "name"));
        }
    }

    @Override
    public OrderProduct getParcel() {
        return orderProduct;
    }

    public static OrderProduct read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderProduct)identityMap.get(identity);
        }
        // Reserves a key and stores the new product under it before any nested choice is read.
        int reservation = identityMap.reserve();
        OrderProduct product = new OrderProduct();
        identityMap.put(reservation, product);
        product.quantity = parcel.readInt();
        product.specialInstructions = parcel.readString();
        int size = parcel.readInt();
        ArrayList<OrderChoice> list;
        // Any negative count, not only -1, yields a null list.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<OrderChoice>(size);
            for (int i = 0; i < size; i++) {
                list.add(OrderChoice$$Parcelable.read(parcel, identityMap));
            }
        }
        product.choices = list;
        product.totalCost = parcel.readDouble();
        product.setName(parcel.readString());
        // Stores the product under the key read from the parcel, so later references to that key
        // return this instance.
        identityMap.put(identity, product);
        return product;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
