/*
 * Lets a FavoriteOrder travel through an Android Parcel. writeToParcel and CREATOR each create one
 * IdentityCollection and thread it through the static write and read methods. Those methods also
 * pass it into OrderProduct$$Parcelable for every product and into Store$$Parcelable for the
 * store, so all nested records share one key numbering. Each record starts with an int key, and a
 * repeated instance is written as its key alone. The field order in write and read must match
 * exactly, because the Parcel is read positionally.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FavoriteOrder$$Parcelable
    implements Parcelable, ParcelWrapper<FavoriteOrder>
{

    public FavoriteOrder$$Parcelable(FavoriteOrder favoriteorder)
    {
        favoriteOrder = favoriteorder;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public FavoriteOrder getParcel()
    {
        return favoriteOrder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts keys from a new map, as createFromParcel does when reading.
        write(favoriteOrder, parcel, i, new IdentityCollection());
    }
    private FavoriteOrder favoriteOrder;
    public static final Parcelable.Creator<FavoriteOrder$$Parcelable> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return readFromParcel(parcel);
        }

        public FavoriteOrder$$Parcelable[] createArray(int i)
        {
            return new FavoriteOrder$$Parcelable[i];
        }

        @Override
        public Object[] newArray(int i)
        {
            return createArray(i);
        }

        public FavoriteOrder$$Parcelable readFromParcel(Parcel parcel)
        {
            return new FavoriteOrder$$Parcelable(read(parcel, new IdentityCollection()));
        }

    }
;

    public static FavoriteOrder read(Parcel parcel, IdentityCollection identityMap)
    {
        // The key read first either resolves to an already rebuilt order or announces a new one.
        int i = parcel.readInt();
        if(identityMap.containsKey(i)) {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (FavoriteOrder)identityMap.get(i);
        }
        // Reserving and storing the order before its nested products and store are read lets those
        // records refer back to it.
        int j = identityMap.reserve();
        FavoriteOrder favoriteorder = new FavoriteOrder();
        identityMap.put(j, favoriteorder);
        favoriteorder.name = parcel.readString();
        int k = parcel.readInt();
        java.util.List list;
        // A negative count restores a null list, matching the -1 that write emits. For example, a
        // count of 3 reads three OrderProduct records into a list sized for 3, and 0 gives an
        // empty list.
        if(k < 0)
        {
            list = null;
        } else
        {
            list = new ArrayList(k);
            for(int i1 = 0; i1 < k; i1++)
                list.add(OrderProduct$$Parcelable.read(parcel, identityMap));

        }
        favoriteorder.orderProducts = list;
        favoriteorder.vendorId = parcel.readLong();
        // Only a stored 1 becomes true; each flag is a separate int, read in the order online then
        // disabled.
        favoriteorder.online = parcel.readInt() == 1;
        favoriteorder.disabled = parcel.readInt() == 1;
        favoriteorder.favoriteOrderId = parcel.readLong();
        // The store is read with the same identity map, so its key continues the numbering used
        // for this order and its products.
        favoriteorder.store = Store$$Parcelable.read(parcel, identityMap);
        favoriteorder.vendorName = parcel.readString();
        identityMap.put(i, favoriteorder);
        return favoriteorder;
    }

    /**
     * The fields go out in the order read expects: name, products, vendorId, online, disabled,
     * favoriteOrderId, store, vendorName.
     */
    public static void write(FavoriteOrder favoriteorder, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int j = identityMap.getKey(favoriteorder);
        // getKey gives -1 for an order not yet written; any other key is emitted alone.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identityMap.put(favoriteorder));
            parcel.writeString(favoriteorder.name);
            if(favoriteorder.orderProducts == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(favoriteorder.orderProducts.size());
                // The loop's update clause writes the next product on each pass, so the body is
                // empty; the size written above tells read how many records to expect.
                for(Iterator iterator = favoriteorder.orderProducts.iterator(); iterator.hasNext(); OrderProduct$$Parcelable.write((OrderProduct)iterator.next(), parcel, i, identityMap));
            }
            parcel.writeLong(favoriteorder.vendorId);
            parcel.writeInt(favoriteorder.online ? 1 : 0);
            parcel.writeInt(favoriteorder.disabled ? 1 : 0);
            parcel.writeLong(favoriteorder.favoriteOrderId);
            Store$$Parcelable.write(favoriteorder.store, parcel, i, identityMap);
            parcel.writeString(favoriteorder.vendorName);
        }
    }
}
