/*
 * Lets a BillingScheme travel through an Android Parcel by writing and reading each of its fields
 * in a fixed order. writeToParcel and CREATOR each start a fresh Parceler IdentityCollection and
 * pass it to the static write and read methods. Those methods walk the same fields in the same
 * sequence and recurse into BillingAccount$$Parcelable for the accounts array, passing the same
 * map along. Every instance is prefixed with an int key. A key already seen in this parcel is
 * written alone, and read hands back the instance rebuilt earlier under it, so shared references
 * stay shared.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillingScheme$$Parcelable
    implements Parcelable, ParcelWrapper<BillingScheme>
{

    public BillingScheme$$Parcelable(BillingScheme billingscheme)
    {
        billingScheme = billingscheme;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public BillingScheme getParcel()
    {
        return billingScheme;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A new IdentityCollection per top-level write makes keys start afresh for every parcel.
        // createFromParcel does the same on the read side, so the two numberings line up.
        write(billingScheme, parcel, i, new IdentityCollection());
    }
    private BillingScheme billingScheme;
    public static final Parcelable.Creator<BillingScheme$$Parcelable> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return readFromParcel(parcel);
        }

        public BillingScheme$$Parcelable[] createArray(int i)
        {
            return new BillingScheme$$Parcelable[i];
        }

        @Override
        public Object[] newArray(int i)
        {
            // Delegating to createArray gives the platform an array typed as the wrapper class
            // rather than a plain Object array.
            return createArray(i);
        }

        public BillingScheme$$Parcelable readFromParcel(Parcel parcel)
        {
            return new BillingScheme$$Parcelable(read(parcel, new IdentityCollection()));
        }

    }
;

    public static BillingScheme read(Parcel parcel, IdentityCollection identityMap)
    {
        // Every record begins with its key, which either points at an instance already rebuilt
        // from this parcel or introduces a new one whose fields follow.
        int i = parcel.readInt();
        if(identityMap.containsKey(i)) {
            // A key that is only reserved belongs to an instance still being built higher up the
            // call stack, so it cannot be returned and the library's loop error is thrown instead.
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (BillingScheme)identityMap.get(i);
        }
        // The slot is reserved and filled before any field is read, so nested reads that refer
        // back to this scheme already find it in the map.
        int j = identityMap.reserve();
        BillingScheme billingscheme = new BillingScheme();
        identityMap.put(j, billingscheme);
        billingscheme.billingSchemeId = parcel.readLong();
        billingscheme.name = parcel.readString();
        // Booleans travel as ints: only 1 reads back as true, and any other value reads as false.
        billingscheme.supportsfulladdressverification = parcel.readInt() == 1;
        int k = parcel.readInt();
        BillingAccount accounts[];
        // A negative count marks a null array, matching the -1 that write emits. A count of 0
        // gives an empty array, and a count of 2 reads two BillingAccount records in turn.
        if(k < 0)
        {
            accounts = null;
        } else
        {
            accounts = new BillingAccount[k];
            for(int l = 0; l < k; l++)
                accounts[l] = BillingAccount$$Parcelable.read(parcel, identityMap);

        }
        billingscheme.accounts = accounts;
        billingscheme.type = parcel.readString();
        // Recording the instance under the key taken from the parcel lets later records that carry
        // only this key resolve to it.
        identityMap.put(i, billingscheme);
        return billingscheme;
    }

    /**
     * Fields must go out in exactly the order read consumes them, because a Parcel is positional
     * and one swap would shift every later value.
     */
    public static void write(BillingScheme billingscheme, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int j = identityMap.getKey(billingscheme);
        // getKey gives -1 for an instance not yet written in this parcel; any other result is its
        // key, and only that key is emitted.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // put registers the instance and returns its new key, which precedes the fields so
            // read can register it under the same number.
            parcel.writeInt(identityMap.put(billingscheme));
            parcel.writeLong(billingscheme.billingSchemeId);
            parcel.writeString(billingscheme.name);
            parcel.writeInt(billingscheme.supportsfulladdressverification ? 1 : 0);
            if(billingscheme.accounts == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(billingscheme.accounts.length);
                BillingAccount accounts[] = billingscheme.accounts;
                int k = accounts.length;
                for(int l = 0; l < k; l++)
                {
                    BillingAccount billingaccount = accounts[l];
                    // Passing the same identity map keeps the account keys in one numbering with
                    // the scheme's own key.
                    BillingAccount$$Parcelable.write(billingaccount, parcel, i, identityMap);
                }

            }
            parcel.writeString(billingscheme.type);
        }
    }
}
