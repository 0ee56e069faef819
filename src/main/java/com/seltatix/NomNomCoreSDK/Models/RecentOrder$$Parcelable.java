/*
 * Serializes a RecentOrder into an Android Parcel and back, including its custom fields, ordered
 * products, store and delivery address. Nested objects go to their own wrappers' static read and
 * write with the shared IdentityCollection. An object referenced twice in one parcel is therefore
 * written once and restored as a single instance. The layout is defined only by order: read must
 * consume values in exactly the sequence write emits them, so adding or moving a field means
 * changing both methods together.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RecentOrder$$Parcelable implements Parcelable, ParcelWrapper<RecentOrder> {
    private RecentOrder recentOrder$$0;
    public static final Parcelable.Creator<RecentOrder$$Parcelable> CREATOR = new Parcelable.Creator<RecentOrder$$Parcelable>() {
        @Override
        public RecentOrder$$Parcelable createFromParcel(Parcel parcel) {
            return new RecentOrder$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RecentOrder$$Parcelable[] newArray(int size) {
            return new RecentOrder$$Parcelable[size];
        }
    };

    public RecentOrder$$Parcelable(RecentOrder recentOrder) {
        this.recentOrder$$0 = recentOrder;
    }

    public static RecentOrder read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity means this order was already read from this parcel. A reserved one
        // means it is still being built, and the read ends with an exception.
        if (identityMap.containsKey(identity)) {
            // instance already read from this parcel: reuse it
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RecentOrder) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        RecentOrder recentOrder = new RecentOrder();
        // Registering the new object under its reservation before reading nested parts lets nested
        // reads that share identityMap find it.
        identityMap.put(reservation, recentOrder);
        recentOrder.oloId = parcel.readString();
        recentOrder.vendorReference = parcel.readString();
        recentOrder.orderId = parcel.readString();
        // A size of -1 stands for a null list, and 0 gives an empty ArrayList. Example: a size of
        // 2 is followed by two BasketCustomField records read in turn.
        int customFieldsSize = parcel.readInt();
        ArrayList<BasketCustomField> customFields;
        if (customFieldsSize < 0) {
            customFields = null;
        } else {
            customFields = new ArrayList<>(customFieldsSize);
            for (int i = 0; i < customFieldsSize; i++) {
                customFields.add(BasketCustomField$$Parcelable.read(parcel, identityMap));
            }
        }
        recentOrder.customFields = customFields;
        int orderProductsSize = parcel.readInt();
        ArrayList<OrderProduct> orderProducts;
        if (orderProductsSize < 0) {
            orderProducts = null;
        } else {
            orderProducts = new ArrayList<>(orderProductsSize);
            for (int j = 0; j < orderProductsSize; j++) {
                orderProducts.add(OrderProduct$$Parcelable.read(parcel, identityMap));
            }
        }
        recentOrder.orderProducts = orderProducts;
        // The remaining values follow the order of write (taxes, discount, vendorId, store,
        // vendorName and so on). Reading one out of place shifts every later field.
        recentOrder.taxes = parcel.readDouble();
        recentOrder.discount = parcel.readDouble();
        recentOrder.vendorId = parcel.readLong();
        recentOrder.store = Store$$Parcelable.read(parcel, identityMap);
        recentOrder.vendorName = parcel.readString();
        recentOrder.customerHandOffCharge = parcel.readDouble();
        recentOrder.total = parcel.readDouble();
        recentOrder.readyTime = parcel.readString();
        recentOrder.orderRef = parcel.readString();
        boolean editable = false;
        // The boolean travels as an int; only 1 becomes true, and any other value gives false.
        if (parcel.readInt() == 1) {
            editable = true;
        }
        recentOrder.isEditable = editable;
        recentOrder.deliveryMode = parcel.readString();
        recentOrder.deliveryAddress = ParcelDeliveryAddress$$Parcelable.read(parcel, identityMap);
        recentOrder.subtotal = parcel.readDouble();
        recentOrder.tip = parcel.readDouble();
        recentOrder.timeMode = parcel.readString();
        recentOrder.timePlaced = parcel.readString();
        recentOrder.status = parcel.readString();
        // Also stores the finished order under the identity read at the start, so later references
        // to that id in this parcel resolve to it.
        identityMap.put(identity, recentOrder);
        return recentOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.recentOrder$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RecentOrder recentOrder, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an order not yet in this parcel; otherwise only the stored id is
        // written, and read returns the cached object.
        int cached = identityMap.getKey(recentOrder);
        if (cached != -1) {
            parcel.writeInt(cached);
            return;
        }
        parcel.writeInt(identityMap.put(recentOrder));
        parcel.writeString(recentOrder.oloId);
        parcel.writeString(recentOrder.vendorReference);
        parcel.writeString(recentOrder.orderId);
        // A null list is written as -1 so read can tell it from an empty one, which writes 0 and
        // no elements.
        if (recentOrder.customFields == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recentOrder.customFields.size());
            for (BasketCustomField customField : recentOrder.customFields) {
                BasketCustomField$$Parcelable.write(customField, parcel, flags, identityMap);
            }
        }
        if (recentOrder.orderProducts == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recentOrder.orderProducts.size());
            for (OrderProduct orderProduct : recentOrder.orderProducts) {
                OrderProduct$$Parcelable.write(orderProduct, parcel, flags, identityMap);
            }
        }
        parcel.writeDouble(recentOrder.taxes);
        parcel.writeDouble(recentOrder.discount);
        parcel.writeLong(recentOrder.vendorId);
        // Store and delivery address go through their wrappers with the same identityMap, so their
        // own identity ints sit inline in this stream.
        Store$$Parcelable.write(recentOrder.store, parcel, flags, identityMap);
        parcel.writeString(recentOrder.vendorName);
        parcel.writeDouble(recentOrder.customerHandOffCharge);
        parcel.writeDouble(recentOrder.total);
        parcel.writeString(recentOrder.readyTime);
        parcel.writeString(recentOrder.orderRef);
        // Written as 1 or 0 to match the int check in read.
        parcel.writeInt(recentOrder.isEditable ? 1 : 0);
        parcel.writeString(recentOrder.deliveryMode);
        ParcelDeliveryAddress$$Parcelable.write(recentOrder.deliveryAddress, parcel, flags, identityMap);
        parcel.writeDouble(recentOrder.subtotal);
        parcel.writeDouble(recentOrder.tip);
        parcel.writeString(recentOrder.timeMode);
        parcel.writeString(recentOrder.timePlaced);
        parcel.writeString(recentOrder.status);
    }

    @Override
    public RecentOrder getParcel() {
        return this.recentOrder$$0;
    }
}
