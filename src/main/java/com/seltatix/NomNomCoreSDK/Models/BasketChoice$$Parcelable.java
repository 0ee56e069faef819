/*
 * Moves a BasketChoice across an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, and the static write and read then walk the fields in one fixed order. Each
 * CustomChoiceField is handed to CustomChoiceField$$Parcelable with the same collection. Every
 * instance gets an integer identity, so a choice met twice in one parcel is written once and read
 * back as the same object. write and read must stay in step, so a new field has to go in at the
 * same position in both.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasketChoice$$Parcelable implements Parcelable, ParcelWrapper<BasketChoice> {
    /**
     * The wrapped choice; getParcel hands back this same reference.
     */
    private BasketChoice basketChoice;

    public BasketChoice$$Parcelable(BasketChoice basketChoice) {
        this.basketChoice = basketChoice;
    }


    /**
     * Android finds this field by the name CREATOR when it unparcels; each call reads with its own
     * new IdentityCollection, so identities never carry over between parcels.
     */
    public static final Parcelable.Creator<BasketChoice$$Parcelable> CREATOR = new Parcelable.Creator<BasketChoice$$Parcelable>() {
        @Override
        public BasketChoice$$Parcelable createFromParcel(Parcel parcel) {
            return new BasketChoice$$Parcelable(BasketChoice$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BasketChoice$$Parcelable[] newArray(int size) {
            return new BasketChoice$$Parcelable[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(basketChoice, parcel, flags, new IdentityCollection());
    }


    public static void write(BasketChoice basketChoice, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; an instance already written is emitted
        // as its identity alone, so the reader can return the object it built earlier.
        int identity = identityMap.getKey(basketChoice);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the choice and returns its new identity, which leads the field block.
            parcel.writeInt(identityMap.put(basketChoice));

            parcel.writeLong(basketChoice.basketChoiceId);

            parcel.writeInt(basketChoice.quantity);

            parcel.writeDouble(basketChoice.cost);

            parcel.writeInt(basketChoice.metric);

            parcel.writeInt(basketChoice.indent);

            // -1 marks a null list, while an empty list writes 0 and reads back as an empty
            // ArrayList, so null and empty stay distinct.
            if (basketChoice.customFields == null) {
                parcel.writeInt(-1);

            } else {
                parcel.writeInt(basketChoice.customFields.size());
                Iterator<CustomChoiceField> it = basketChoice.customFields.iterator();

                while (it.hasNext()) {

                    CustomChoiceField$$Parcelable.write(it.next(), parcel, flags, identityMap);

                }

            }


            parcel.writeString(basketChoice.name);


            parcel.writeLong(basketChoice.optionId);


        }
    }

    @Override
    public BasketChoice getParcel() {
        return basketChoice;
    }


    /**
     * Rebuilds a choice from the stream, returning the earlier instance when the leading identity
     * was already seen in this collection.
     */
    public static BasketChoice read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A slot that is reserved but not yet filled belongs to an object still being built,
            // so reaching it again is a loop that cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasketChoice) identityMap.get(identity);

        } else {
            // The slot is reserved and filled before any nested read, so a CustomChoiceField read
            // below that refers back to this choice finds it.
            int key = identityMap.reserve();
            BasketChoice basketChoice = new BasketChoice();
            identityMap.put(key, basketChoice);
            basketChoice.basketChoiceId = parcel.readLong();
            basketChoice.quantity = parcel.readInt();
            basketChoice.cost = parcel.readDouble();
            basketChoice.metric = parcel.readInt();
            basketChoice.indent = parcel.readInt();
            ArrayList<CustomChoiceField> arraylist;
            int size = parcel.readInt();
            if (size < 0) {
                arraylist = null;
            } else {
                arraylist = new ArrayList<CustomChoiceField>(size);

                for (int i = 0; i < size; i++) {

                    arraylist.add(CustomChoiceField$$Parcelable.read(parcel, identityMap));

                }

            }
            basketChoice.customFields = arraylist;

            basketChoice.name = parcel.readString();

            basketChoice.optionId = parcel.readLong();
            // Registers the finished choice under the identity read from the stream, which later
            // back-references look up.
            identityMap.put(identity, basketChoice);
            return basketChoice;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
