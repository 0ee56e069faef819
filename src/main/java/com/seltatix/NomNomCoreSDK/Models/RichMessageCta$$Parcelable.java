/*
 * Lets a RichMessageCta travel through a Parcel, either on its own through CREATOR or nested
 * inside a message's parcel when RichMessage$$Parcelable passes in its shared identity map. Each
 * object gets an integer identity: its first occurrence writes that identity followed by the four
 * strings ctaType, link, label and type, and later occurrences write only the identity. read takes
 * the values back in that same order, so the two methods must change together.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class RichMessageCta$$Parcelable
    implements Parcelable,
        ParcelWrapper<RichMessageCta>
{

    private RichMessageCta richMessageCta$$0;
    public static final Parcelable.Creator<RichMessageCta$$Parcelable> CREATOR = new Parcelable.Creator<RichMessageCta$$Parcelable>()
    {


        public RichMessageCta$$Parcelable createFromParcel(Parcel parcel$$0)
        {
            return new RichMessageCta$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public RichMessageCta$$Parcelable[] newArray(int size)
        {
            return new RichMessageCta$$Parcelable[size] ;
        }

    }
    ;

    public RichMessageCta$$Parcelable(RichMessageCta richMessageCta$$2)
    {
        richMessageCta$$0 = richMessageCta$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(richMessageCta$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(RichMessageCta richMessageCta$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0)
    {


        // When the same object was already written with this identity map, only its identity
        // integer goes into the parcel.
        int identity$$0 = identityMap$$0.getKey(richMessageCta$$1);

        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        }
        else
        {

            int identity$$1 = identityMap$$0.put(richMessageCta$$1);

            parcel$$2.writeInt(identity$$1);
            parcel$$2.writeString(richMessageCta$$1.ctaType);
            parcel$$2.writeString(richMessageCta$$1.link);
            parcel$$2.writeString(richMessageCta$$1.label);
            parcel$$2.writeString(richMessageCta$$1.type);
        }
    }

    public RichMessageCta getParcel() {
        return richMessageCta$$0;
    }

    /**
     * A repeated identity returns the instance built earlier. A new identity reserves a slot and
     * registers the empty object before its strings are read.
     */
    public static RichMessageCta read(Parcel parcel$$3, IdentityCollection identityMap$$1)
    {

        int int$$2 = parcel$$3.readInt();
        if(identityMap$$1.containsKey(int$$2))
        {
            if (identityMap$$1.isReserved(int$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RichMessageCta) identityMap$$1.get(int$$2);
        }

        int cursor$$7 = identityMap$$1.reserve();

        RichMessageCta richMessageCta$$2 = new RichMessageCta();

        identityMap$$1.put(cursor$$7, richMessageCta$$2);


        // The read order is ctaType, link, label, type, which must match write even though it
        // differs from the order the fields are declared in.
        richMessageCta$$2.ctaType = parcel$$3.readString();
        richMessageCta$$2.link = parcel$$3.readString();
        richMessageCta$$2.label = parcel$$3.readString();
        richMessageCta$$2.type = parcel$$3.readString();

        // Stores the completed object under the parcel's identity so later references to that
        // number resolve to it.
        identityMap$$1.put(int$$2, richMessageCta$$2);


        return richMessageCta$$2;
    }

}
