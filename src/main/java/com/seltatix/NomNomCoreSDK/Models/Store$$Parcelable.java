/*
 * Lets a Store travel through an Android Parcel by wrapping it in a Parcelable. writeToParcel
 * flattens the store's fields, including its schedule map, disclaimer list, address and label map,
 * in one fixed order. read builds a new Store by consuming values in that same order. An
 * IdentityCollection is passed through every nested write and read, so an object met a second time
 * in the same parcel is sent only as its identity number and comes back as the same instance.
 * CREATOR is the entry point Android calls to turn a Parcel back into a wrapper, and getParcel
 * hands out the Store inside.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Store$$Parcelable
    implements Parcelable, ParcelWrapper<Store>
{

    /**
     * The wrapped Store. The constructor keeps the reference it is given and getParcel returns
     * that same reference, so a write sends the field values the store holds at that moment.
     */
    private Store store;
    /**
     * Android calls CREATOR to rebuild wrappers from a Parcel. Each createFromParcel starts a
     * fresh IdentityCollection, so shared references are matched only within one parcel.
     */
    public static final android.os.Parcelable.Creator<Store$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Store$$Parcelable>() {


        public Store$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Store$$Parcelable(Store$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Store$$Parcelable[] newArray(int i)
        {
            return new Store$$Parcelable[i];
        }

    }
;

    public Store$$Parcelable(Store store)
    {
        this.store = store;
    }

    public int describeContents()
    {
        // Zero means the written data carries no special contents such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // Starts a new identity map for this top-level write; every nested object written below
        // shares it.
        write(store, parcel, i, new IdentityCollection());
    }

    public static void write(Store store, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey gives -1 for a Store not yet written into this parcel. Otherwise only its
        // identity number goes out, and read returns the instance it already built for that
        // number.
        int identity = identityMap.getKey(store);
        if(identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        // On a first sighting, put assigns the identity that read will see first. Every field then
        // follows in a fixed order that read must mirror exactly, so adding, removing or
        // reordering a write here without the same change in read shifts every later value.
        parcel.writeInt(identityMap.put(store));
        // Collections write -1 for null and otherwise a count followed by the entries, so an empty
        // map writes 0 and reads back empty, not null. For example, two schedules write 2, key,
        // schedule, key, schedule.
        if(store.storeScheduleMap == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(store.storeScheduleMap.size());
            java.util.Map.Entry entry;
            for(Iterator scheduleIterator = store.storeScheduleMap.entrySet().iterator(); scheduleIterator.hasNext(); StoreSchedule$$Parcelable.write((StoreSchedule)entry.getValue(), parcel, i, identityMap))
            {
                entry = (java.util.Map.Entry)scheduleIterator.next();
                parcel.writeString((String)entry.getKey());
            }

        }
        // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
        parcel.writeInt(store.isSupportsPayments() ? 1 : 0);
        parcel.writeString(store.getAmenities());
        parcel.writeInt(store.isAvailable() ? 1 : 0);
        parcel.writeString(store.getStoreNumber());
        parcel.writeInt(store.isSupportsOrderAhead() ? 1 : 0);
        parcel.writeInt(store.isSupportDriveThru() ? 1 : 0);
        parcel.writeDouble(store.getDistance());
        // This flag is fetched through InjectionUtil.getField by field name. Renaming the
        // isSupportsDelivery field therefore breaks this line at run time, not at compile time.
        parcel.writeInt(((Boolean)InjectionUtil.getField(Boolean.TYPE, Store.class, store, "isSupportsDelivery")).booleanValue() ? 1 : 0);
        parcel.writeDouble(store.getLatitude());
        parcel.writeInt(store.isSupportsCurbside() ? 1 : 0);
        parcel.writeInt(store.getAdvanceOrderDays());
        if(store.getDisclaimers() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(store.getDisclaimers().size());
            Disclaimer disclaimer;
            for(Iterator disclaimerIterator = store.getDisclaimers().iterator(); disclaimerIterator.hasNext(); Disclaimer$$Parcelable.write(disclaimer, parcel, i, identityMap))
                disclaimer = (Disclaimer)disclaimerIterator.next();

        }
        parcel.writeInt(store.isSupportsRewards() ? 1 : 0);
        parcel.writeString(store.getSlug());
        parcel.writeDouble(store.getLongitude());
        parcel.writeInt(store.isSupportsTips() ? 1 : 0);
        parcel.writeString(store.getAvailabilityMessage());
        // The address goes through its own wrapper with the same identity map, so an Address
        // shared with another object in this parcel is sent once.
        Address$$Parcelable.write(store.getAddress(), parcel, i, identityMap);
        parcel.writeInt(store.getUtcOffset());
        parcel.writeInt(store.getSuggestedTipPercentage());
        parcel.writeDouble(store.getMinimumDeliveryOrder());
        parcel.writeLong(store.getStoreId());
        if(store.getLabels() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(store.getLabels().size());
            java.util.Map.Entry labelEntry;
            // Each label writes its key and then its value as strings, matching the two readString
            // calls in read.
            for(Iterator labelIterator = store.getLabels().entrySet().iterator(); labelIterator.hasNext(); parcel.writeString((String)labelEntry.getValue()))
            {
                labelEntry = (java.util.Map.Entry)labelIterator.next();
                parcel.writeString((String)labelEntry.getKey());
            }

        }
        parcel.writeInt(store.isRecentlyOrdered() ? 1 : 0);
        parcel.writeLong(store.getStoreOrderId());
        parcel.writeString(store.getPhone());
        parcel.writeString(store.getName());
        parcel.writeString(store.getCrossStreet());
        parcel.writeString(store.getCustomerFacingMessage());
        parcel.writeInt(store.isSupportsDispatch() ? 1 : 0);
        parcel.writeInt(store.isFavorite() ? 1 : 0);
    }

    public Store getParcel()
    {
        return store;
    }

    /**
     * Rebuilds a Store in exactly the write order, using the identity map to return instances
     * already built from this parcel.
     */
    public static Store read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A known identity whose slot is still only reserved means that object is being read
        // further up the current call chain and has no instance yet, so reading cannot continue. A
        // filled slot returns that Store.
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Store)identityMap.get(identity);
        }
        // The new, still empty Store is registered before its fields are read, so nested reads
        // that point back to it find this instance.
        int reservation = identityMap.reserve();
        Store store = new Store();
        identityMap.put(reservation, ((Object) (store)));
        HashMap scheduleMap;
        int scheduleCount;
        // A negative count restores null. Zero or more yields a map sized by MapsUtil for that
        // many entries.
        if((scheduleCount = parcel.readInt()) < 0)
        {
            scheduleMap = null;
        } else
        {
            scheduleMap = new HashMap(MapsUtil.initialHashMapCapacity(scheduleCount));
            for(int index = 0; index < scheduleCount; index++)
                scheduleMap.put(parcel.readString(), StoreSchedule$$Parcelable.read(parcel, identityMap));

        }
        store.storeScheduleMap = scheduleMap;
        // Each setter call consumes the next value, so this sequence pairs with the writes one for
        // one; for example, the int right after the schedule map is supportsPayments.
        store.setSupportsPayments(parcel.readInt() == 1);
        store.setAmenities(parcel.readString());
        store.setAvailable(parcel.readInt() == 1);
        store.setStoreNumber(parcel.readString());
        store.setSupportsOrderAhead(parcel.readInt() == 1);
        store.setSupportDriveThru(parcel.readInt() == 1);
        store.setDistance(parcel.readDouble());
        store.setSupportsDelivery(parcel.readInt() == 1);
        store.setLatitude(parcel.readDouble());
        store.setSupportsCurbside(parcel.readInt() == 1);
        store.setAdvanceOrderDays(parcel.readInt());
        ArrayList disclaimerList;
        int disclaimerCount;
        if((disclaimerCount = parcel.readInt()) < 0)
        {
            disclaimerList = null;
        } else
        {
            disclaimerList = new ArrayList(disclaimerCount);
            for(int index = 0; index < disclaimerCount; index++)
                disclaimerList.add(Disclaimer$$Parcelable.read(parcel, identityMap));

        }
        store.setDisclaimers(disclaimerList);
        store.setSupportsRewards(parcel.readInt() == 1);
        store.setSlug(parcel.readString());
        store.setLongitude(parcel.readDouble());
        store.setSupportsTips(parcel.readInt() == 1);
        store.setAvailabilityMessage(parcel.readString());
        store.setAddress(Address$$Parcelable.read(parcel, identityMap));
        store.setUtcOffset(parcel.readInt());
        store.setSuggestedTipPercentage(parcel.readInt());
        store.setMinimumDeliveryOrder(parcel.readDouble());
        store.setStoreId(parcel.readLong());
        HashMap labelMap;
        int labelCount;
        if((labelCount = parcel.readInt()) < 0)
        {
            labelMap = null;
        } else
        {
            labelMap = new HashMap(MapsUtil.initialHashMapCapacity(labelCount));
            for(int index = 0; index < labelCount; index++)
                labelMap.put(parcel.readString(), parcel.readString());

        }
        store.setLabels(labelMap);
        store.setRecentlyOrdered(parcel.readInt() == 1);
        store.setStoreOrderId(parcel.readLong());
        store.setPhone(parcel.readString());
        store.setName(parcel.readString());
        store.setCrossStreet(parcel.readString());
        store.setCustomerFacingMessage(parcel.readString());
        store.setSupportsDispatch(parcel.readInt() == 1);
        store.setFavorite(parcel.readInt() == 1);
        // Stores the finished object under the identity read from the parcel, so later occurrences
        // of that number resolve to it.
        identityMap.put(identity, ((Object) (store)));
        return store;
    }


}
