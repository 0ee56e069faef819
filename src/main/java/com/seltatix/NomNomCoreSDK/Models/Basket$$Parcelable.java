/*
 * Moves a Basket through an Android Parcel field by field, recursing into the wrappers for its
 * nested models. Every nested write and read shares one IdentityCollection, so an object
 * referenced twice is restored as one instance. For example, the same FavoriteOrder held in both
 * favoriteOrder and initialFavoriteOrder comes back as a single object. Lists are prefixed by
 * their size, with -1 standing for null. write and read must list the fields in identical order,
 * because each value is located only by its position in the stream.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Basket$$Parcelable implements Parcelable, ParcelWrapper<Basket> {
	private Basket basket;

	public static final Parcelable.Creator<Basket$$Parcelable> CREATOR = new Parcelable.Creator<Basket$$Parcelable>() {
		@Override
		public Basket$$Parcelable createFromParcel(Parcel parcel) {
			// A fresh identity map means the identities written inside one parcel never clash with
			// those of another.
			return new Basket$$Parcelable(Basket$$Parcelable.read(parcel, new IdentityCollection()));
		}
		
		@Override
		public Basket$$Parcelable[] newArray(int size) {
			return new Basket$$Parcelable[size];
		}
	};
	
	public Basket$$Parcelable(Basket basket) {
		this.basket = basket;
	}
	
	/**
	 * The read order below mirrors write field for field; adding or moving a field requires the
	 * same change in both methods.
	 */
	public static Basket read(Parcel parcel, IdentityCollection identityMap) {
		Object result;
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			result = (Basket) identityMap.get(identity);
		} else {
			// Reserving before the nested reads lets a child that points back to this basket be
			// reported as a loop instead of recursing forever.
			int reservation = identityMap.reserve();
			Basket basket = new Basket();
			identityMap.put(reservation, basket);
			basket.basketId = parcel.readString();
			// The nested read shares identityMap, so an order or product already read earlier in
			// this parcel is returned as the same instance.
			basket.favoriteOrder = FavoriteOrder$$Parcelable.read(parcel, identityMap);
			int customFieldsSize = parcel.readInt();
			ArrayList<BasketCustomField> customFields;
			// A size of -1 written for a null list restores null, while 0 restores an empty list;
			// for example, an empty customFields list arrives as an empty ArrayList, not null.
			if (customFieldsSize < 0) {
				customFields = null;
			} else {
				customFields = new ArrayList<BasketCustomField>(customFieldsSize);
				for (int i = 0; i < customFieldsSize; i++) {
					customFields.add(BasketCustomField$$Parcelable.read(parcel, identityMap));
				}
			}
			basket.customFields = customFields;
			int discountsSize = parcel.readInt();
			ArrayList<Discount> discounts;
			if (discountsSize < 0) {
				discounts = null;
			} else {
				discounts = new ArrayList<Discount>(discountsSize);
				for (int i = 0; i < discountsSize; i++) {
					discounts.add(Discount$$Parcelable.read(parcel, identityMap));
				}
			}
			basket.appliedDiscounts = discounts;
			basket.discount = parcel.readDouble();
			basket.vendorId = parcel.readLong();
			// Booleans travel as ints, and any value other than 1 reads back as false.
			basket.allowsTip = parcel.readInt() == 1;
			basket.salesTax = parcel.readDouble();
			basket.initialFavoriteOrder = FavoriteOrder$$Parcelable.read(parcel, identityMap);
			int productsSize = parcel.readInt();
			ArrayList<BasketProduct> products;
			if (productsSize < 0) {
				products = null;
			} else {
				products = new ArrayList<BasketProduct>(productsSize);
				for (int i = 0; i < productsSize; i++) {
					products.add(BasketProduct$$Parcelable.read(parcel, identityMap));
				}
			}
			basket.products = products;
			int rewardsSize = parcel.readInt();
			ArrayList<LoyaltyReward> rewards;
			if (rewardsSize < 0) {
				rewards = null;
			} else {
				rewards = new ArrayList<LoyaltyReward>(rewardsSize);
				for (int i = 0; i < rewardsSize; i++) {
					rewards.add(LoyaltyReward$$Parcelable.read(parcel, identityMap));
				}
			}
			basket.appliedRewards = rewards;
			basket.timeWanted = parcel.readString();
			basket.total = parcel.readDouble();
			basket.deliveryMode = parcel.readString();
			// deliveryAddress is stored as ParcelDeliveryAddress, which has its own wrapper; that
			// is why Basket.setDeliveryAddress converts incoming DeliveryDetails.
			basket.deliveryAddress = ParcelDeliveryAddress$$Parcelable.read(parcel, identityMap);
			basket.isDeliveryModeSelected = parcel.readInt() == 1;
			basket.contactNumber = parcel.readString();
			basket.leadEstimateTimeInMins = parcel.readDouble();
			basket.tip = parcel.readDouble();
			basket.isAsapOrder = parcel.readInt() == 1;
			basket.vendorOnline = parcel.readInt() == 1;
			basket.coupon = BasketCoupon$$Parcelable.read(parcel, identityMap);
			basket.earliestReadyTime = parcel.readString();
			basket.store = Store$$Parcelable.read(parcel, identityMap);
			basket.couponDiscount = parcel.readDouble();
			basket.deliveryFee = parcel.readDouble();
			basket.subtotal = parcel.readDouble();
			basket.tipPercentage = parcel.readDouble();
			int favoriteProductsSize = parcel.readInt();
			ArrayList<BasketProduct> favoriteProducts;
			if (favoriteProductsSize < 0) {
				favoriteProducts = null;
			} else {
				favoriteProducts = new ArrayList<BasketProduct>(favoriteProductsSize);
				for (int i = 0; i < favoriteProductsSize; i++) {
					favoriteProducts.add(BasketProduct$$Parcelable.read(parcel, identityMap));
				}
			}
			basket.initialFavoriteProducts = favoriteProducts;
			// The basket is registered under the writer's identity only after all of its fields
			// are filled.
			identityMap.put(identity, basket);
			result = basket;
		}
		return (Basket) result;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		// writeToParcel starts a new identity scope, matching the fresh map that CREATOR uses when
		// reading.
		write(basket, parcel, flags, new IdentityCollection());
	}
	
	public static void write(Basket basket, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey returns -1 for an instance not yet written, which selects the branch that writes
		// full contents.
		int identity = identityMap.getKey(basket);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The basket is registered before its children are written, so any child referring
			// back to it writes only this identity number.
			identity = identityMap.put(basket);
			parcel.writeInt(identity);
			parcel.writeString(basket.basketId);
			FavoriteOrder$$Parcelable.write(basket.favoriteOrder, parcel, flags, identityMap);
			// Null is written as -1 so that read can tell it apart from an empty list, which is
			// written as 0.
			if (basket.customFields == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(basket.customFields.size());
				for (BasketCustomField customField : basket.customFields) {
					BasketCustomField$$Parcelable.write(customField, parcel, flags, identityMap);
				}
			}
			if (basket.appliedDiscounts == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(basket.appliedDiscounts.size());
				for (Discount discount : basket.appliedDiscounts) {
					Discount$$Parcelable.write(discount, parcel, flags, identityMap);
				}
			}
			parcel.writeDouble(basket.discount);
			parcel.writeLong(basket.vendorId);
			if (basket.allowsTip) {
				parcel.writeInt(1);
			} else {
				parcel.writeInt(0);
			}
			parcel.writeDouble(basket.salesTax);
			// initialFavoriteOrder is written after salesTax here, and read must take it at the
			// same position.
			FavoriteOrder$$Parcelable.write(basket.initialFavoriteOrder, parcel, flags, identityMap);
			if (basket.products == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(basket.products.size());
				for (BasketProduct product : basket.products) {
					BasketProduct$$Parcelable.write(product, parcel, flags, identityMap);
				}
			}
			if (basket.appliedRewards == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(basket.appliedRewards.size());
				for (LoyaltyReward reward : basket.appliedRewards) {
					LoyaltyReward$$Parcelable.write(reward, parcel, flags, identityMap);
				}
			}
			parcel.writeString(basket.timeWanted);
			parcel.writeDouble(basket.total);
			parcel.writeString(basket.deliveryMode);
			ParcelDeliveryAddress$$Parcelable.write(basket.deliveryAddress, parcel, flags, identityMap);
			if (basket.isDeliveryModeSelected) {
				parcel.writeInt(1);
			} else {
				parcel.writeInt(0);
			}
			parcel.writeString(basket.contactNumber);
			parcel.writeDouble(basket.leadEstimateTimeInMins);
			parcel.writeDouble(basket.tip);
			if (basket.isAsapOrder) {
				parcel.writeInt(1);
			} else {
				parcel.writeInt(0);
			}
			if (basket.vendorOnline) {
				parcel.writeInt(1);
			} else {
				parcel.writeInt(0);
			}
			BasketCoupon$$Parcelable.write(basket.coupon, parcel, flags, identityMap);
			parcel.writeString(basket.earliestReadyTime);
			Store$$Parcelable.write(basket.store, parcel, flags, identityMap);
			parcel.writeDouble(basket.couponDiscount);
			parcel.writeDouble(basket.deliveryFee);
			parcel.writeDouble(basket.subtotal);
			parcel.writeDouble(basket.tipPercentage);
			// initialFavoriteProducts is the last field in the stream, and read finishes with it
			// as well.
			if (basket.initialFavoriteProducts == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(basket.initialFavoriteProducts.size());
				for (BasketProduct favoriteProduct : basket.initialFavoriteProducts) {
					BasketProduct$$Parcelable.write(favoriteProduct, parcel, flags, identityMap);
				}
			}
		}
	}
	
	public Basket getParcel() {
		return basket;
	}
	
	public int describeContents() {
		return 0;
	}

}
