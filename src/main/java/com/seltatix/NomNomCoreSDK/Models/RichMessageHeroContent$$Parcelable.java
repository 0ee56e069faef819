/*
 * Lets a RichMessageHeroContent travel through a Parcel, either on its own through CREATOR or
 * inline within a message's parcel, sharing that parcel's identity map. write gives each object an
 * integer identity and, only on its first occurrence, writes altText, type, url and initialFrame
 * after it. read mirrors this: it returns the earlier instance for a repeated identity, and
 * otherwise builds a new object and reads the four strings in the same order.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class RichMessageHeroContent$$Parcelable
    implements Parcelable,
        ParcelWrapper<RichMessageHeroContent>
{

    private RichMessageHeroContent richMessageHeroContent$$0;
    public static final Parcelable.Creator<RichMessageHeroContent$$Parcelable> CREATOR = new Parcelable.Creator<RichMessageHeroContent$$Parcelable>()
    {


        public RichMessageHeroContent$$Parcelable createFromParcel(Parcel parcel$$0)
        {
            return new RichMessageHeroContent$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public RichMessageHeroContent$$Parcelable[] newArray(int size)
        {
            return new RichMessageHeroContent$$Parcelable[size] ;
        }

    }
    ;

    public RichMessageHeroContent$$Parcelable(RichMessageHeroContent richMessageHeroContent$$2)
    {
        richMessageHeroContent$$0 = richMessageHeroContent$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(richMessageHeroContent$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(RichMessageHeroContent richMessageHeroContent$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0)
    {


        // The code treats -1 as not yet written; any other key means the object already appears
        // earlier in this parcel, so only the reference is written.
        int identity$$0 = identityMap$$0.getKey(richMessageHeroContent$$1);

        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        }
        else
        {

            // The object is registered before its strings are written, matching the slot that read
            // reserves on the other side.
            int identity$$1 = identityMap$$0.put(richMessageHeroContent$$1);

            parcel$$2.writeInt(identity$$1);
            parcel$$2.writeString(richMessageHeroContent$$1.altText);
            parcel$$2.writeString(richMessageHeroContent$$1.type);
            parcel$$2.writeString(richMessageHeroContent$$1.url);
            parcel$$2.writeString(richMessageHeroContent$$1.initialFrame);
        }
    }

    public RichMessageHeroContent getParcel() {
        return richMessageHeroContent$$0;
    }

    /**
     * Rebuilds hero content from the parcel. A reserved identity signals an object that is still
     * under construction and throws; a completed identity returns the existing instance.
     */
    public static RichMessageHeroContent read(Parcel parcel$$3, IdentityCollection identityMap$$1)
    {

        int int$$2 = parcel$$3.readInt();
        if(identityMap$$1.containsKey(int$$2))
        {
            if (identityMap$$1.isReserved(int$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RichMessageHeroContent) identityMap$$1.get(int$$2);
        }

        int cursor$$7 = identityMap$$1.reserve();

        RichMessageHeroContent richMessageHeroContent$$2 = new RichMessageHeroContent();

        identityMap$$1.put(cursor$$7, richMessageHeroContent$$2);


        // Reads altText, type, url and initialFrame in the same order write produced them; any
        // reordering would assign the strings to the wrong fields.
        richMessageHeroContent$$2.altText = parcel$$3.readString();
        richMessageHeroContent$$2.type = parcel$$3.readString();
        richMessageHeroContent$$2.url = parcel$$3.readString();
        richMessageHeroContent$$2.initialFrame = parcel$$3.readString();

        identityMap$$1.put(int$$2, richMessageHeroContent$$2);


        return richMessageHeroContent$$2;
    }

}
