/*
 * Holds the state of one order's cart: products, price totals, tip, discounts, rewards, custom
 * fields, delivery choices and the store. Helpers derive item counts, check whether a reward is
 * applied, compute a tip, and format a countdown to earliest ready time. setTip computes tip from
 * whatever subtotal is set at that moment. update replaces subtotal but does not recompute tip, so
 * call setTip again after update to keep them consistent. Parcelling is handled by
 * Basket$$Parcelable, which must be updated whenever a field is added here.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.nomnom.model.DeliveryDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.util.ErrorLogger;

import org.parceler.Parcel;

import rx.Observable;
import rx.functions.Func1;

@Parcel
public class Basket {
  public String basketId;                 //ID of the Basket
  public long vendorId;                   //ID of the Vendor we are buying from
  public String timeWanted;
  public List<BasketProduct> products;    //The list of products
  public double subtotal;
  public double salesTax;
  public double total;
  public double discount;               //If a discount is in place, put it here
  public double couponDiscount;
  public boolean allowsTip;               //True if the vendor allows tipping, false if not
  public double tipPercentage;            //The tip percentage
  public double tip;                      //Tip amount, calculated from subtotal and tipPercentage
  public List<Discount> appliedDiscounts;
  public List<BasketCustomField> customFields;  //Vendor's defined custom fields
  public List<LoyaltyReward> appliedRewards; //Any rewards which need to be added..
  public String deliveryMode;
  public ParcelDeliveryAddress deliveryAddress;
  public String contactNumber;
  public boolean isDeliveryModeSelected;    //if the delivery mode is selected by user or we are setting default mode
  public Store store;
  public double leadEstimateTimeInMins;
  public FavoriteOrder favoriteOrder; //Favorite order details
  public BasketCoupon coupon;
  /**
   * Parsed with the pattern "yyyyMMdd HH:mm" by getFormattedRemainingReadyTime.
   */
  public String earliestReadyTime;
  public double deliveryFee;
  public boolean vendorOnline;
  /**
   * This default applies only to baskets built in code; unparcelling overwrites it with the stored
   * value.
   */
  public boolean isAsapOrder = true; // defaulted to ASAP
  public List<BasketProduct> initialFavoriteProducts; //Products for favorite order in selected delivery mode
  public FavoriteOrder initialFavoriteOrder;

  /**
   * Only these three totals change; tip stays at its previously computed amount.
   */
  public void update(double sub, double tax, double t) {
    subtotal = sub;
    salesTax = tax;
    total = t;
  }

  /**
   * Uses the earliest ready time as parsed, without adjusting it to the store's time.
   */
  public String getFormattedRemainingReadyTime() {
    return getFormattedRemainingReadyTime(false);
  }

  /*
  @return remaining time until ready, e.g. "1 day, 2 hours, 5 minutes"
   */
  public String getFormattedRemainingReadyTime(boolean useStoreTime) {
    // A missing value yields an empty string instead of a parse attempt.
    if (earliestReadyTime == null || earliestReadyTime == "null") {
      return "";
    }

    long now = System.currentTimeMillis();
    SimpleDateFormat dateFormatter = FormatUtils.createDateFormat("yyyyMMdd HH:mm");
    try {
      Date earliestDate = dateFormatter.parse(earliestReadyTime);
      if (useStoreTime) {
        // When requested, the parsed instant is adjusted by AppUtils.toStoreTime using this
        // basket's store.
        earliestDate = AppUtils.toStoreTime(earliestDate, store);
      }
            /*
            So, earliestDate is the date until the order is ready
            */
      long timeDifference = (earliestDate.getTime() - now) / 1000; //In seconds
      // Each unit is a remainder of the next larger one; for example, 93900 s gives 1 day, 26 − 24
      // = 2 hours and 1565 − 26·60 = 5 minutes, which is "1 day, 2 hours, 5 minutes".
      final int days = (int) TimeUnit.SECONDS.toDays(timeDifference);
      final long hours = TimeUnit.SECONDS.toHours(timeDifference) - (days * 24);
      final long minutes = TimeUnit.SECONDS.toMinutes(timeDifference) - (TimeUnit.SECONDS.toHours(timeDifference) * 60);
      String[] values = new String[]{"", "", ""};

      // Zero or negative parts stay empty, so a ready time already past yields "".
      if (days > 0) {
        values[0] = days + (days > 1 ? " days" : " day");
      }
      if (hours > 0) {
        values[1] = hours + (hours > 1 ? " hours" : " hour");
      }
      if (minutes > 0) {
        values[2] = minutes + (minutes > 1 ? " minutes" : " minute");
      }

      // Empty slots are filtered out before joining, so the separators only fall between present
      // parts; 1 day and 5 minutes gives "1 day, 5 minutes".
      return TextUtils.join(", ",
              Observable.from(values)
                      .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                          return (s != null && !s.isEmpty());
                        }
                      })
                      .toList()
                      .toBlocking()
                      .firstOrDefault(new ArrayList<>()));
    } catch (ParseException e) {
      // On a parse failure the error is logged and control falls through to the empty-string
      // return.
      ErrorLogger.error(e);
    }

    return "";
  }

  /**
   * Sums each line's quantity, so two lines of 3 and 2 give 5; a null product list gives 0.
   */
  public int getTotalProductsCount() {
    int count = 0;
    if (products == null) return count;
    for (BasketProduct p : products) {
      count += p.quantity;
    }
    return count;
  }

  /**
   * Counts lines, not units, so the same two lines give 2.
   */
  public int getTotalDifferentProductsCount() {
    return products != null ? products.size() : 0;
  }

  /**
   * A reward matches only when both references are non-null and equal, so rewards without a
   * reference are never reported as applied.
   */
  public boolean hasApplied(final LoyaltyReward reward) {
    if (reward == null || appliedRewards == null) return false;
    return Observable.from(appliedRewards)
            .filter(new Func1<LoyaltyReward, Boolean>() {
              @Override
              public Boolean call(LoyaltyReward r) {
                return (reward.getReference() != null && (r.getReference() != null && reward.getReference().equals(r.getReference())));
              }
            })
            .toBlocking()
            .firstOrDefault(null) != null;
  }

  /**
   * The tip amount is fixed from the subtotal at the time of this call.
   */
  public void setTip(double percentage) {
    this.tipPercentage = percentage;
    this.tip = calculateTip(percentage);
  }

  /**
   * Derived from the current subtotal through AppUtils.percentOf; it does not change the stored
   * tip.
   */
  public double calculateTip(double percentage) {
    return AppUtils.percentOf(subtotal, percentage);
  }

  /**
   * Returns true as soon as a required field with exactly this scope is found; otherwise it
   * returns false.
   */
  public boolean needCustomFields(String scope) {
    for (BasketCustomField f : customFields) {
      if (f.isRequired() && f.getScope().equals(scope)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Converts the stored string through LegacyDeliveryMode.fromValue on each call.
   */
  public LegacyDeliveryMode getDeliveryMode() {
    return LegacyDeliveryMode.fromValue(this.deliveryMode);
  }

  public DeliveryDetails getDeliveryAddress() {
    return deliveryAddress;
  }

  /**
   * Incoming details are copied into a ParcelDeliveryAddress so that the field stays writable by
   * Basket$$Parcelable; passing null clears the address.
   */
  public void setDeliveryAddress(DeliveryDetails address) {
    if (address == null) {
      deliveryAddress = null;
    } else {
      deliveryAddress = new ParcelDeliveryAddress(address);
    }
  }
}
