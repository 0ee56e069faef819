/*
 * Moves a BillingAccount across an Android Parcel as an identity integer, its id and balance, then
 * five strings. writeToParcel and CREATOR each start a new IdentityCollection, so an account
 * reached twice in one parcel is sent once and read back as one instance. read must take the
 * fields in the order write puts them: accountId, balance, accountType, cardType, description,
 * expiration, cardSuffix.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillingAccount$$Parcelable implements android.os.Parcelable, ParcelWrapper<BillingAccount> {
    private BillingAccount billingAccount;

    public BillingAccount$$Parcelable(BillingAccount billingAccount) {
        this.billingAccount = billingAccount;
    }

    /**
     * Android finds this creator by its name; each call reads with a fresh IdentityCollection.
     */
    public static final android.os.Parcelable.Creator<BillingAccount$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BillingAccount$$Parcelable>() {
        @Override
        public BillingAccount$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new BillingAccount$$Parcelable(BillingAccount$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BillingAccount$$Parcelable[] newArray(int size) {
            return new BillingAccount$$Parcelable[size];
        }
    };


    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(billingAccount, parcel, flags, new IdentityCollection());
    }


    public static void write(BillingAccount billingAccount, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an account not yet written in this collection; otherwise only its
        // identity goes out.
        int identity = identityMap.getKey(billingAccount);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns and returns the identity that leads this account's field block.
            parcel.writeInt(identityMap.put(billingAccount));

            parcel.writeLong(billingAccount.accountId);

            parcel.writeDouble(billingAccount.balance);

            parcel.writeString(billingAccount.accountType);

            parcel.writeString(billingAccount.cardType);

            parcel.writeString(billingAccount.description);

            parcel.writeString(billingAccount.expiration);

            parcel.writeString(billingAccount.cardSuffix);

        }
    }

    @Override
    public BillingAccount getParcel() {
        return billingAccount;
    }


    public static BillingAccount read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Reaching a slot that is reserved but not yet filled means an instance loop that read
            // cannot resolve.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BillingAccount) identityMap.get(identity);

        } else {
            // The new account fills the reserved slot before its fields are read, then is
            // registered under the stream's identity before returning.
            int key = identityMap.reserve();
            BillingAccount billingAccount = new BillingAccount();
            identityMap.put(key, billingAccount);
            billingAccount.accountId = parcel.readLong();
            billingAccount.balance = parcel.readDouble();

            billingAccount.accountType = parcel.readString();

            billingAccount.cardType = parcel.readString();

            billingAccount.description = parcel.readString();

            billingAccount.expiration = parcel.readString();

            billingAccount.cardSuffix = parcel.readString();

            identityMap.put(identity, billingAccount);
            return billingAccount;
        }

    }

    /**
     * Returning 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
