/*
 * Lets a CustomChoiceField travel through an Android Parcel. Each writeToParcel call and each
 * CREATOR read starts its own IdentityCollection. The static write emits a key and then the value
 * and fieldId fields, and read rebuilds them in that same order. A key already present in the map
 * means the instance appeared earlier in the parcel, so only the key is written, and the earlier
 * instance is returned on reading.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomChoiceField$$Parcelable
    implements Parcelable, ParcelWrapper<CustomChoiceField>
{

    public CustomChoiceField$$Parcelable(CustomChoiceField customchoicefield)
    {
        customChoiceField = customchoicefield;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public CustomChoiceField getParcel()
    {
        return customChoiceField;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh map per top-level write keeps keys local to this parcel, mirroring
        // createFromParcel.
        write(customChoiceField, parcel, i, new IdentityCollection());
    }
    private CustomChoiceField customChoiceField;
    public static final Parcelable.Creator<CustomChoiceField$$Parcelable> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return readFromParcel(parcel);
        }

        public CustomChoiceField$$Parcelable[] createArray(int i)
        {
            return new CustomChoiceField$$Parcelable[i];
        }

        @Override
        public Object[] newArray(int i)
        {
            return createArray(i);
        }

        public CustomChoiceField$$Parcelable readFromParcel(Parcel parcel)
        {
            return new CustomChoiceField$$Parcelable(read(parcel, new IdentityCollection()));
        }

    }
;

    public static CustomChoiceField read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading key decides whether this record is a back-reference to an instance rebuilt
        // earlier or a new instance whose fields follow.
        int i = parcel.readInt();
        if(identityMap.containsKey(i)) {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CustomChoiceField)identityMap.get(i);
        }
        // The instance is reserved and stored before its fields are read, so any nested read that
        // refers back to it can find it.
        int j = identityMap.reserve();
        CustomChoiceField customchoicefield = new CustomChoiceField();
        identityMap.put(j, customchoicefield);
        // The value string comes before the long id here; write uses the same order, and both must
        // change together.
        customchoicefield.value = parcel.readString();
        customchoicefield.fieldId = parcel.readLong();
        identityMap.put(i, customchoicefield);
        return customchoicefield;
    }

    public static void write(CustomChoiceField customchoicefield, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int j = identityMap.getKey(customchoicefield);
        // -1 means the field has not been written in this parcel yet; any other key is written
        // alone as a back-reference.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identityMap.put(customchoicefield));
            parcel.writeString(customchoicefield.value);
            parcel.writeLong(customchoicefield.fieldId);
        }
    }
}
