/*
 * Carries a CreditCard through an Android Parcel as an identity number followed by 21 values, one
 * per CreditCard field, in a fixed order. These are a long, thirteen strings, two ints, three
 * booleans sent as ints and two doubles. write numbers each new instance in the shared
 * IdentityCollection and writes only that number for an instance already written. read takes the
 * values back in the same order through the setters and reuses an instance whose number it has
 * already seen.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class CreditCard$$Parcelable implements Parcelable, ParcelWrapper<CreditCard> {
    // The wrapped card; getParcel returns this same reference.
    private CreditCard creditCard;

    public static final Parcelable.Creator<CreditCard$$Parcelable> CREATOR = new Parcelable.Creator<CreditCard$$Parcelable>() {
        public CreditCard$$Parcelable createFromParcel(Parcel parcel) {
            return new CreditCard$$Parcelable(CreditCard$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CreditCard$$Parcelable[] newArray(int size) {
            return new CreditCard$$Parcelable[size];
        }
    };

    public CreditCard$$Parcelable(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call, so identity numbers only link objects within this one
        // write.
        write(creditCard, parcel, flags, new IdentityCollection());
    }

    public static void write(CreditCard creditCard, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for a card not yet written in this pass; any other value is written
        // alone in place of the fields.
        int identity = identityMap.getKey(creditCard);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(creditCard);
            parcel.writeInt(identity);
            // Field order is the contract with read, since each read call must take the same type
            // in the same position; for example, the two expiry ints come right after cvv.
            parcel.writeLong(creditCard.getAccountId());
            parcel.writeString(creditCard.getCardnumber());
            parcel.writeString(creditCard.getCardType());
            parcel.writeString(creditCard.getCardSuffix());
            parcel.writeString(creditCard.getCvv());
            // Month and year go as separate ints next to the expiration string; neither side
            // derives one from the others.
            parcel.writeInt(creditCard.getExpirymonth());
            parcel.writeInt(creditCard.getExpiryyear());
            parcel.writeString(creditCard.getExpiration());
            parcel.writeString(creditCard.getZip());
            parcel.writeString(creditCard.getFirstName());
            parcel.writeString(creditCard.getLastName());
            parcel.writeString(creditCard.getAddress1());
            parcel.writeString(creditCard.getAddress2());
            parcel.writeString(creditCard.getCity());
            parcel.writeString(creditCard.getState());
            parcel.writeString(creditCard.getDescription());
            // Three booleans, each as an int 1 or 0; read restores true only for exactly 1.
            parcel.writeInt(creditCard.getSaveOnFile() ? 1 : 0);
            parcel.writeInt(creditCard.isSavedCard() ? 1 : 0);
            parcel.writeInt(creditCard.isSelected() ? 1 : 0);
            // Amount and tip go as doubles, so the reader gets the same double values back;
            // nothing here rounds them to cents.
            parcel.writeDouble(creditCard.getAmount());
            parcel.writeDouble(creditCard.getTip());
        }
    }

    @Override
    public CreditCard getParcel() {
        return creditCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static CreditCard read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Hitting a number that is only reserved means the card is being asked for while it is
            // still being built, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CreditCard) identityMap.get(identity);
        } else {
            // The empty card is registered under a reservation before any field is read, so it
            // already has a slot in identityMap during the reads below.
            int reservation = identityMap.reserve();
            CreditCard creditCard = new CreditCard();
            identityMap.put(reservation, creditCard);
            creditCard.setAccountId(parcel.readLong());
            creditCard.setCardnumber(parcel.readString());
            creditCard.setCardType(parcel.readString());
            creditCard.setCardSuffix(parcel.readString());
            creditCard.setCvv(parcel.readString());
            creditCard.setExpirymonth(parcel.readInt());
            creditCard.setExpiryyear(parcel.readInt());
            creditCard.setExpiration(parcel.readString());
            creditCard.setZip(parcel.readString());
            creditCard.setFirstName(parcel.readString());
            creditCard.setLastName(parcel.readString());
            creditCard.setAddress1(parcel.readString());
            creditCard.setAddress2(parcel.readString());
            creditCard.setCity(parcel.readString());
            creditCard.setState(parcel.readString());
            creditCard.setDescription(parcel.readString());
            creditCard.setSaveOnFile(parcel.readInt() == 1);
            creditCard.setSavedCard(parcel.readInt() == 1);
            creditCard.setSelected(parcel.readInt() == 1);
            creditCard.setAmount(parcel.readDouble());
            creditCard.setTip(parcel.readDouble());
            // Registering under the identity read from the Parcel lets a later occurrence of that
            // number in the same read return this instance instead of a new copy.
            identityMap.put(identity, creditCard);
            return creditCard;
        }
    }
}
