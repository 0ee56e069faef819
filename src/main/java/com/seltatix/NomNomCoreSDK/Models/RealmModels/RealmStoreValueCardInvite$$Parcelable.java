/*
 * Writes a RealmStoreValueCardInvite to an Android Parcel and reads it back. Parceler's
 * IdentityCollection lets an instance that appears more than once in one object graph be written
 * once and then referenced by its key. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, so that sharing holds only within one parcel operation. The nested gift card
 * goes through the RealmStorePendingValueCard wrapper using the same map.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RealmStoreValueCardInvite$$Parcelable
    implements Parcelable, ParcelWrapper<RealmStoreValueCardInvite>
{

  private RealmStoreValueCardInvite realmStoreValueCardInvite;
  public final static Parcelable.Creator<RealmStoreValueCardInvite$$Parcelable> CREATOR = new Creator<RealmStoreValueCardInvite$$Parcelable>() {


    public RealmStoreValueCardInvite$$Parcelable createFromParcel(Parcel parcel) {
      return new RealmStoreValueCardInvite$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RealmStoreValueCardInvite$$Parcelable[] newArray(int size) {
      return new RealmStoreValueCardInvite$$Parcelable[size] ;
    }

  }
  ;

  public RealmStoreValueCardInvite$$Parcelable(RealmStoreValueCardInvite invite) {
    realmStoreValueCardInvite = invite;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(realmStoreValueCardInvite, parcel, flags, new IdentityCollection());
  }

  public static void write(RealmStoreValueCardInvite invite, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means the instance has not been written yet; an instance already seen costs
    // only its int key.
    int identity = identityMap .getKey(invite);
    if ((identity != -1)) {
      parcel .writeInt(identity);
    }    else {
      parcel .writeInt(identityMap .put(invite));
      // Field order must match read exactly: amount, invitationType, gift card, invitationId,
      // invitationDate, status. Swapping any two would misread every value after them.
      parcel .writeDouble((invite.getAmount()));
      parcel .writeString((invite.getInvitationType()));
      com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStorePendingValueCard$$Parcelable.write((invite.getGiftCard()), parcel, flags, identityMap);
      parcel .writeLong((invite.getInvitationId()));
      parcel .writeSerializable((invite.getInvitationDate()));
      parcel .writeString((invite.getStatus()));
    }
  }

  public RealmStoreValueCardInvite getParcel() {
    return realmStoreValueCardInvite;
  }

  public static RealmStoreValueCardInvite read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((RealmStoreValueCardInvite) identityMap .get(identity));
    }
    // The new instance is registered under a reservation before its fields are read. A gift card
    // that refers back to this invite then receives the same object instead of starting another
    // read.
    int reservation = identityMap .reserve();
    final RealmStoreValueCardInvite invite = new RealmStoreValueCardInvite();
    identityMap .put(reservation, invite);
    invite.setAmount((parcel .readDouble()));
    invite.setInvitationType((parcel .readString()));
    invite.setGiftCard((com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStorePendingValueCard$$Parcelable.read(parcel, identityMap)));
    invite.setInvitationId((parcel .readLong()));
    // readSerializable gives back null when null was written, so a missing date stays null.
    invite.setInvitationDate((((Date) parcel .readSerializable())));
    invite.setStatus((parcel .readString()));
    identityMap .put(identity, invite);
    return invite;
  }

}
