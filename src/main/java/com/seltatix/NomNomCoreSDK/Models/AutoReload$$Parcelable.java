/*
 * Wraps an AutoReload so Android can move it through a Parcel, using the Parceler runtime's
 * IdentityCollection to track instances. write emits an identity int first, and then writes the
 * seven fields only if that instance has not been seen yet in this parcel. read consumes the same
 * layout in the same order. For an identity it has already built, it returns the earlier object
 * instead of reading fields. CREATOR rebuilds a wrapper with a fresh identity map, and getParcel
 * hands back the wrapped model.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AutoReload$$Parcelable implements Parcelable, ParcelWrapper<AutoReload> {
	private AutoReload autoReload;

	public static final Parcelable.Creator<AutoReload$$Parcelable> CREATOR = new Parcelable.Creator<AutoReload$$Parcelable>() {
		@Override
		public AutoReload$$Parcelable createFromParcel(Parcel parcel) {
			// A new IdentityCollection per top-level parcel scopes identities to this one parcel.
			return new AutoReload$$Parcelable(AutoReload$$Parcelable.read(parcel, new IdentityCollection()));
		}
		
		@Override
		public AutoReload$$Parcelable[] newArray(int size) {
			return new AutoReload$$Parcelable[size];
		}
	};
	
	public AutoReload$$Parcelable(AutoReload autoReload) {
		this.autoReload = autoReload;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		write(autoReload, parcel, flags, new IdentityCollection());
	}
	
	public static void write(AutoReload autoReload, Parcel parcel, int flags, IdentityCollection identityMap) {
		// A value of -1 means this instance has not been written yet in this parcel, so its fields
		// must follow.
		int identity = identityMap.getKey(autoReload);
		if (identity != -1) {
			// A repeat reference writes only the identity, and read resolves it back to the same
			// object.
			parcel.writeInt(identity);
		} else {
			identity = identityMap.put(autoReload);
			parcel.writeInt(identity);
			parcel.writeDouble(autoReload.amount);
			parcel.writeSerializable(autoReload.enddate);
			// The boolean is encoded as 1 or 0, and read treats only 1 as true.
			if (autoReload.active) {
				parcel.writeInt(1);
			} else {
				parcel.writeInt(0);
			}
			parcel.writeDouble(autoReload.threshold);
			parcel.writeString(autoReload.source);
			parcel.writeSerializable(autoReload.startdate);
			parcel.writeString(autoReload.billingZip);
		}
	}
	
	/**
	 * The field reads below must stay in exactly the same order and types as write; any mismatch
	 * shifts every later value.
	 */
	public static AutoReload read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		Object result;
		if (identityMap.containsKey(identity)) {
			// A reserved but unfilled identity means this object is being read again while it is
			// still under construction, so reading cannot continue.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			result = (AutoReload) identityMap.get(identity);
		} else {
			// The slot is reserved before the fields are read, so a nested reference back to this
			// instance is detected as a loop rather than built twice.
			int reservation = identityMap.reserve();
			AutoReload autoReload = new AutoReload();
			identityMap.put(reservation, autoReload);
			autoReload.amount = parcel.readDouble();
			autoReload.enddate = (Date) parcel.readSerializable();
			autoReload.active = parcel.readInt() == 1;
			autoReload.threshold = parcel.readDouble();
			autoReload.source = parcel.readString();
			autoReload.startdate = (Date) parcel.readSerializable();
			autoReload.billingZip = parcel.readString();
			// The instance is registered under the identity written by the writer, so later
			// references to the same number return this object.
			identityMap.put(identity, autoReload);
			result = autoReload;
		}
		return (AutoReload) result;
	}
	
	public AutoReload getParcel() {
		return autoReload;
	}
	
	public int describeContents() {
		return 0;
	}

}
