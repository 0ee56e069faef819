/*
 * Wraps a User so it can pass through an Android Parcel using the Parceler runtime. write emits
 * the user's fields in a fixed order and read consumes them in exactly that order, so a field
 * added, removed or moved in one method must change the same way in the other. Both pass one
 * IdentityCollection on to the UserRelation and UserToken readers and writers they call, so a User
 * met twice is written in full once and afterwards only as its identity number. Lists and the map
 * travel as a count, -1 for null, followed by their items, and booleans as 1 or 0.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {
    /**
     * The User this wrapper carries, set in the constructor and handed back by getParcel.
     */
    private User user$$0;
    /**
     * Android uses this static CREATOR to rebuild the wrapper; each rebuild starts a fresh
     * IdentityCollection, so identities only resolve within one parcel read.
     */
    public static final Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new User$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    };

    public User$$Parcelable(User user$$1) {
        this.user$$0 = user$$1;
    }

    /**
     * Rebuilds a User from the parcel's current position and advances past every field, list and
     * map entry write emitted for it; identityMap$$0 must be the collection used for the rest of
     * this parcel so repeated references resolve.
     */
    public static User read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$0.readInt();
        // An already known identity refers back to an instance read earlier
        if (identityMap$$0.containsKey(identity$$0)) {
            // A key that is known but still reserved belongs to an instance whose read has not
            // finished, so a reference back to it cannot be resolved and reading stops with
            // ParcelerRuntimeException.
            if (identityMap$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap$$0.get(identity$$0);
        }
        // The fresh User is stored under a newly reserved key before any field or nested object is
        // read, and under the identity from the parcel only after the last field is set.
        int reservation$$0 = identityMap$$0.reserve();
        ArrayList arrayList$$1 = null;
        User user$$23 = new User();
        identityMap$$0.put(reservation$$0, user$$23);
        user$$23.setBirthday(parcel$$0.readString());
        user$$23.setLastName(parcel$$0.readString());
        user$$23.setZipCode(parcel$$0.readString());
        user$$23.setBasketId(parcel$$0.readString());
        user$$23.setGender(parcel$$0.readString());
        boolean flag$$7;
        // Booleans arrive as ints: 1 reads as true and any other value, including 0, as false.
        if(parcel$$0.readInt() == 1) {
            flag$$7 = true;
        } else {
            flag$$7 = false;
        }

        user$$23.setPushNotificationSubscription(flag$$7);
        user$$23.setFbUserId(parcel$$0.readString());
        // A negative count, which write emits for a null list, restores null rather than an empty
        // list; a count of 3 reads three UserRelation entries through the shared identity map.
        int int$$20 = parcel$$0.readInt();
        ArrayList arrayList$$0;
        if(int$$20 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList(int$$20);

            for(int i$$0 = 0; i$$0 < int$$20; ++i$$0) {
                arrayList$$0.add(UserRelation$$Parcelable.read(parcel$$0, identityMap$$0));
            }
        }

        user$$23.setUserRelation(arrayList$$0);
        user$$23.setReferrerPath(parcel$$0.readString());
        boolean flag$$8;
        if(parcel$$0.readInt() == 1) {
            flag$$8 = true;
        } else {
            flag$$8 = false;
        }

        user$$23.setTermsAndConditions(flag$$8);
        user$$23.setEmailAddress(parcel$$0.readString());
        user$$23.setPassword(parcel$$0.readString());
        user$$23.setQrCode(parcel$$0.readString());
        // Tokens use the same count scheme, so -1 gives null and 0 gives an empty list.
        int int$$21 = parcel$$0.readInt();
        if(int$$21 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new ArrayList(int$$21);

            for(int i$$1 = 0; i$$1 < int$$21; ++i$$1) {
                arrayList$$1.add(UserToken$$Parcelable.read(parcel$$0, identityMap$$0));
            }
        }

        user$$23.setUserTokens(arrayList$$1);
        user$$23.setFavouriteLocations(parcel$$0.readString());
        user$$23.setImageUrl(parcel$$0.readString());
        user$$23.setReferralCode(parcel$$0.readString());
        // setContactNumber strips non-digits again on the way in, which leaves a number it already
        // stripped unchanged.
        user$$23.setContactNumber(parcel$$0.readString());
        int int$$22 = parcel$$0.readInt();
        HashMap hashMap$$0;
        if(int$$22 < 0) {
            hashMap$$0 = null;
        } else {
            // MapsUtil sizes the HashMap from the entry count, and each entry is read as a key
            // string followed by its value string.
            hashMap$$0 = new HashMap(MapsUtil.initialHashMapCapacity(int$$22));

            for(int i$$2 = 0; i$$2 < int$$22; ++i$$2) {
                hashMap$$0.put(parcel$$0.readString(), parcel$$0.readString());
            }
        }

        user$$23.setSurveyAnswers(hashMap$$0);
        boolean flag$$9;
        if(parcel$$0.readInt() == 1) {
            flag$$9 = true;
        } else {
            flag$$9 = false;
        }

        user$$23.setMigrationStatus(flag$$9);
        boolean flag$$10;
        if(parcel$$0.readInt() == 1) {
            flag$$10 = true;
        } else {
            flag$$10 = false;
        }

        user$$23.setFbSignUp(flag$$10);
        boolean flag$$11;
        if(parcel$$0.readInt() == 1) {
            flag$$11 = true;
        } else {
            flag$$11 = false;
        }

        user$$23.setGoogleSignUp(flag$$11);
        user$$23.setExternalId(parcel$$0.readString());
        user$$23.setGcmRegId(parcel$$0.readString());
        user$$23.setLoyaltyAccountNumber(parcel$$0.readString());
        user$$23.setUserId(parcel$$0.readString());
        user$$23.setFirstName(parcel$$0.readString());
        boolean flag$$12;
        if(parcel$$0.readInt() == 1) {
            flag$$12 = true;
        } else {
            flag$$12 = false;
        }

        user$$23.setEmailVerified(flag$$12);
        user$$23.setSecondaryEmailAddress(parcel$$0.readString());
        user$$23.setInviteCode(parcel$$0.readString());
        boolean flag$$13;
        if(parcel$$0.readInt() == 1) {
            flag$$13 = true;
        } else {
            flag$$13 = false;
        }

        user$$23.setEmailSubscription(flag$$13);
        user$$23.setBarCodeIdentifier(parcel$$0.readString());
        // Recording the user under its parcel identity lets a later occurrence of that identity in
        // this parcel return this same instance.
        identityMap$$0.put(identity$$0, user$$23);
        return user$$23;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$5, int flags) {
        // Each top-level write starts its own IdentityCollection, matching the fresh one CREATOR
        // uses when reading.
        write(this.user$$0, parcel$$5, flags, new IdentityCollection());
    }

    /**
     * Writes a user's identity key and, for a user not yet seen in identityMap$$1, all of its
     * fields in the exact order read consumes them.
     */
    public static void write(User user$$21, Parcel parcel$$4, int flags$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(user$$21);
        // An instance written before is only referenced by its identity
        if (identity$$1 != -1) {
            parcel$$4.writeInt(identity$$1);
            return;
        }
        // put registers the user and returns the identity written here, which read later uses as
        // the key for this instance.
        parcel$$4.writeInt(identityMap$$1.put(user$$21));
        parcel$$4.writeString(user$$21.getBirthday());
        parcel$$4.writeString(user$$21.getLastName());
        parcel$$4.writeString(user$$21.getZipCode());
        parcel$$4.writeString(user$$21.getBasketId());
        parcel$$4.writeString(user$$21.getGender());
        parcel$$4.writeInt(user$$21.isPushNotificationSubscription()?1:0);
        parcel$$4.writeString(user$$21.getFbUserId());
        // A null list is written as -1 and a present one as its size followed by each element
        // through its own writer, so an empty list writes only 0.
        if(user$$21.getUserRelation() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(user$$21.getUserRelation().size());
            Iterator i$$4 = user$$21.getUserRelation().iterator();

            while(i$$4.hasNext()) {
                UserRelation userRelation$$6 = (UserRelation)i$$4.next();
                UserRelation$$Parcelable.write(userRelation$$6, parcel$$4, flags$$5, identityMap$$1);
            }
        }

        parcel$$4.writeString(user$$21.getReferrerPath());
        parcel$$4.writeInt(user$$21.isTermsAndConditions()?1:0);
        parcel$$4.writeString(user$$21.getEmailAddress());
        parcel$$4.writeString(user$$21.getPassword());
        parcel$$4.writeString(user$$21.getQrCode());
        if(user$$21.getUserTokens() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(user$$21.getUserTokens().size());
            Iterator i$$5 = user$$21.getUserTokens().iterator();

            while(i$$5.hasNext()) {
                UserToken userToken$$3 = (UserToken)i$$5.next();
                UserToken$$Parcelable.write(userToken$$3, parcel$$4, flags$$5, identityMap$$1);
            }
        }

        parcel$$4.writeString(user$$21.getFavouriteLocations());
        parcel$$4.writeString(user$$21.getImageUrl());
        parcel$$4.writeString(user$$21.getReferralCode());
        parcel$$4.writeString(user$$21.getContactNumber());
        // Map entries are written in the map's iteration order as key then value; read does not
        // depend on that order because it rebuilds a HashMap.
        if(user$$21.getSurveyAnswers() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(user$$21.getSurveyAnswers().size());
            Iterator i$$6 = user$$21.getSurveyAnswers().entrySet().iterator();

            while(i$$6.hasNext()) {
                Map.Entry entry$$2 = (Map.Entry)i$$6.next();
                parcel$$4.writeString((String)entry$$2.getKey());
                parcel$$4.writeString((String)entry$$2.getValue());
            }
        }

        parcel$$4.writeInt(user$$21.isMigrationStatus()?1:0);
        parcel$$4.writeInt(user$$21.isFbSignUp()?1:0);
        parcel$$4.writeInt(user$$21.isGoogleSignUp()?1:0);
        parcel$$4.writeString(user$$21.getExternalId());
        parcel$$4.writeString(user$$21.getGcmRegId());
        parcel$$4.writeString(user$$21.getLoyaltyAccountNumber());
        parcel$$4.writeString(user$$21.getUserId());
        parcel$$4.writeString(user$$21.getFirstName());
        parcel$$4.writeInt(user$$21.isEmailVerified()?1:0);
        parcel$$4.writeString(user$$21.getSecondaryEmailAddress());
        parcel$$4.writeString(user$$21.getInviteCode());
        parcel$$4.writeInt(user$$21.isEmailSubscription()?1:0);
        parcel$$4.writeString(user$$21.getBarCodeIdentifier());
    }

    @Override
    public User getParcel() {
        // Returns the same User instance given to the constructor or rebuilt by CREATOR, not a
        // copy.
        return this.user$$0;
    }
}
