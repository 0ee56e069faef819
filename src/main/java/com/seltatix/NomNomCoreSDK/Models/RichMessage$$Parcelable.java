/*
 * Lets a RichMessage travel through an Android Parcel, with Parceler's IdentityCollection giving
 * each object an integer identity. The first time an object is written, its identity and all its
 * fields go into the parcel; each later occurrence writes only the identity. write puts the fields
 * in a fixed order and passes the call-to-action list and the hero content to their own wrapper
 * classes, sharing the same identity map. read must consume the values in exactly that order.
 * CREATOR rebuilds a wrapper from a parcel, and getParcel hands back the wrapped message.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class RichMessage$$Parcelable
    implements Parcelable,
        ParcelWrapper<RichMessage>
{

    /**
     * The message that writeToParcel serializes and getParcel returns.
     */
    private RichMessage richMessage$$0;
    /**
     * Android finds this static field by name to recreate the wrapper; each createFromParcel
     * starts an empty identity map, so identity numbers never carry over between parcels.
     */
    public static final Parcelable.Creator<RichMessage$$Parcelable> CREATOR = new Parcelable.Creator<RichMessage$$Parcelable>()
    {


        public RichMessage$$Parcelable createFromParcel(Parcel parcel$$0)
        {
            return new RichMessage$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public RichMessage$$Parcelable[] newArray(int size)
        {
            return new RichMessage$$Parcelable[size] ;
        }

    }
    ;

    public RichMessage$$Parcelable(RichMessage richMessage$$2)
    {
        richMessage$$0 = richMessage$$2;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * A fresh identity map per top-level write mirrors the fresh map that createFromParcel gives
     * read, so identity numbers on both sides start from the same point.
     */
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(richMessage$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(RichMessage richMessage$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0)
    {


        // The code treats -1 as "not yet written into this parcel". Example: if the same message
        // object is written twice with one map, the first call writes its identity followed by
        // every field, and the second writes only that identity integer.
        int identity$$0 = identityMap$$0.getKey(richMessage$$1);

        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        }
        else
        {

            // The object is registered before its fields are written, so a nested object that
            // points back to it becomes a reference instead of being written again.
            int identity$$1 = identityMap$$0.put(richMessage$$1);

            parcel$$2.writeInt(identity$$1);
            // The boolean is stored as 1 or 0; read treats only 1 as true.
            parcel$$2.writeInt(richMessage$$1.dismissable ? 1 : 0);
            parcel$$2.writeString(richMessage$$1.messageId);
            parcel$$2.writeString(richMessage$$1.title);
            parcel$$2.writeString(richMessage$$1.body);
            // Dates use Java serialization and are cast back to Date in read.
            parcel$$2.writeSerializable(richMessage$$1.readAt);

            // A count of -1 marks a null list, while an empty list writes 0, so read can tell null
            // from empty.
            if(richMessage$$1.ctas == null)
            {

                parcel$$2.writeInt(-1);

            }
            else
            {

                parcel$$2.writeInt(richMessage$$1.ctas.size());

                for(RichMessageCta richMessageCta$$1 : richMessage$$1.ctas)
                {


                    // The shared identity map means a call-to-action object that appears twice in
                    // the list is written in full only once.
                    RichMessageCta$$Parcelable.write(richMessageCta$$1, parcel$$2, flags, identityMap$$0);

                }

            }

            if(richMessage$$1.tags == null) {

                parcel$$2.writeInt(-1);

            }
            else
            {

                parcel$$2.writeInt(richMessage$$1.tags.size());

                for(String string$$1 : richMessage$$1.tags)
                {

                    parcel$$2.writeString(string$$1);

                }

            }

            parcel$$2.writeSerializable(richMessage$$1.launchTime);
            parcel$$2.writeSerializable(richMessage$$1.createdAt);

            // Hero content is written inline between createdAt and deletedAt; read takes it from
            // the same position.
            RichMessageHeroContent$$Parcelable.write(richMessage$$1.heroContent, parcel$$2, flags, identityMap$$0);

            parcel$$2.writeSerializable(richMessage$$1.deletedAt);
            parcel$$2.writeSerializable(richMessage$$1.takeDownTime);
            parcel$$2.writeString(richMessage$$1.subtitle);
            parcel$$2.writeInt(richMessage$$1.rank);
        }
    }

    public RichMessage getParcel() {
        return richMessage$$0;
    }

    /**
     * Rebuilds a message from the parcel. The leading int is its identity: if that identity has
     * been seen before, the earlier instance is returned, so shared references survive the round
     * trip. Otherwise fields are read in the order write produced them.
     */
    public static RichMessage read(Parcel parcel$$3, IdentityCollection identityMap$$1)
    {

        int int$$2 = parcel$$3.readInt();
        if(identityMap$$1.containsKey(int$$2))
        {
            // A reserved identity belongs to an object that is still being built further up the
            // call stack, so returning it is refused with an exception.
            if (identityMap$$1.isReserved(int$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RichMessage) identityMap$$1.get(int$$2);
        }

        // The empty message is registered under a reserved slot before its children are read, so
        // children that refer back to it get this same instance.
        int cursor$$7 = identityMap$$1.reserve();

        RichMessage richMessage$$2 = new RichMessage();

        identityMap$$1.put(cursor$$7, richMessage$$2);


        int int$$3 = parcel$$3.readInt();

        // Any stored value other than 1, including a corrupt one, gives false.
        boolean boolean$$0 = int$$3 == 1;
        richMessage$$2.dismissable = boolean$$0;

        richMessage$$2.messageId = parcel$$3.readString();
        richMessage$$2.title = parcel$$3.readString();
        richMessage$$2.body = parcel$$3.readString();
        richMessage$$2.readAt = ((Date) parcel$$3.readSerializable());

        int int$$4 = parcel$$3.readInt();

        ArrayList<RichMessageCta> list$$1;

        // A negative count restores a null list; 0 gives an empty list.
        if(int$$4 < 0)
        {

            list$$1 = null;

        }
        else
        {

            list$$1 = new ArrayList<RichMessageCta>(int$$4);
            for(int int$$5 = 0; int$$5 < int$$4; int$$5++)
            {

                list$$1.add(RichMessageCta$$Parcelable.read(parcel$$3, identityMap$$1));

            }
        }

        richMessage$$2.ctas = list$$1;


        int int$$6 = parcel$$3.readInt();

        ArrayList<String> list$$3;

        if(int$$6 < 0)
        {

            list$$3 = null;

        }
        else
        {

            list$$3 = new ArrayList<String>(int$$6);
            for(int int$$7 = 0; int$$7 < int$$6; int$$7++)
            {

                list$$3.add(parcel$$3.readString());

            }

        }

        richMessage$$2.tags = list$$3;

        richMessage$$2.launchTime = ((Date) parcel$$3.readSerializable());
        richMessage$$2.createdAt = ((Date) parcel$$3.readSerializable());

        richMessage$$2.heroContent = RichMessageHeroContent$$Parcelable.read(parcel$$3, identityMap$$1);

        richMessage$$2.deletedAt = ((Date) parcel$$3.readSerializable());
        richMessage$$2.takeDownTime = ((Date) parcel$$3.readSerializable());
        richMessage$$2.subtitle = parcel$$3.readString();
        richMessage$$2.rank = parcel$$3.readInt();

        // Records the finished message under the identity read from the parcel, so later
        // occurrences of that number resolve to it.
        identityMap$$1.put(int$$2, richMessage$$2);


        return richMessage$$2;
    }

}
