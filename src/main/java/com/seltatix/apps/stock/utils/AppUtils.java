/*
 * Static helpers shared by the app's screens: showing error dialogs, choosing the start screen,
 * tinting icons and images with color resources, rendering drawables for map markers and QR codes,
 * formatting phone numbers and product text, and deciding which stores and checkout screens apply
 * to an order. Resources and colors come from the NomNomApplication singleton, while store and
 * basket data come from the StoreManager and BasketManager singletons. Store selection runs as a
 * pipeline: filterAvailableStores attaches a schedule to each store, keeps the stores whose
 * schedule is available, then passes the rest through filterByMode, which asks isModeAvailable
 * about each store.
 */
package com.seltatix.apps.stock.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.auth.BostonLogInActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.order.checkout.CheckoutActivity;
import com.seltatix.apps.stock.views.order.checkout.customfields.CheckoutCustomFieldsActivity;
import com.seltatix.apps.stock.views.order.details.VehicleDescription;
import com.seltatix.apps.stock.views.store.BostonStoreSearchFragment;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.ErrorMessages;
import com.seltatix.olosdk.OloUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class AppUtils {

    /**
     * ErrorMessages turns the throwable into readable text first, so this gets the same null and
     * finishing checks as showErrorMessage.
     */
    public static void showErrorException(Activity context, Throwable throwable) {
        String errorMsg = ErrorMessages.getMessage(context, throwable);
        showErrorMessage(context, errorMsg);
    }

    public static void showErrorMessage(Activity context, String message) {
        // When there is no activity, or it is already finishing, the message is not shown as a
        // dialog and only a log entry is written.
        if (context == null || context.isFinishing()) {
            Log.e("Error", "Invalid context");
            return;
        }
        DialogUtils.showMessage(context, message);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity or a ClassCastException is
     * thrown. Login state decides whether the dashboard or the login screen opens.
     */
    public static void navigateToHome(Context mContext) {
        if (NomNomApplication.isLoggedIn()) {
            ActivityNavigator.startActivity((Activity) mContext, DashboardActivity.class);
        } else {
            ActivityNavigator.startActivity((Activity) mContext, BostonLogInActivity.class);
        }
    }

    /**
     * A null menu is ignored, and items without an icon are skipped.
     */
    public static void tintMenuIcons(Menu menu, int colorId) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i)
                .getIcon();
            if (drawable != null) {
                // mutate() gives this icon its own drawable state, so the color filter does not
                // spread to other places that share the same drawable resource.
                drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(NomNomApplication
                    .getInstance(), colorId), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * The drawable is drawn into an ARGB_8888 bitmap at its intrinsic size, so it needs a positive
     * intrinsic width and height; Bitmap.createBitmap rejects sizes of zero or less.
     */
    public static BitmapDescriptor toBitmapDescriptor(int drawId) {
        Drawable vectorDrawable = NomNomApplication.getInstance()
            .getResources()
            .getDrawable(drawId);
        Canvas vectorCanvas = new Canvas();
        Bitmap bm = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable
            .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        vectorCanvas.setBitmap(bm);
        // The bounds must be set before draw(), because a drawable draws only inside its bounds
        // and those default to an empty rectangle.
        vectorDrawable.setBounds(0, 0, vectorDrawable
            .getIntrinsicWidth(), vectorDrawable
            .getIntrinsicHeight());
        vectorDrawable.draw(vectorCanvas);
        return (BitmapDescriptorFactory.fromBitmap(bm));
    }

    public static void showQrCode(ImageView qrCodeView, String code) {
        // The dimension resource is read in pixels and cut to an int for the QR bitmap size. If no
        // bitmap comes back, the view keeps its current image.
        Bitmap bitmap = QrCodeGenerator.createQrCode(code, (int) NomNomApplication.getInstance()
            .getResources()
            .getDimension(R.dimen.qrCodeSize));
        if (null != bitmap) {
            qrCodeView.setImageBitmap(bitmap);
        }
    }

    public static void tintImage(ImageView view, int colorId) {
        if (view == null) {
            return;
        }
        // This uses the ImageView's default tint mode, SRC_ATOP, unlike tintCompoundDrawables,
        // which uses SRC_IN.
        view.setColorFilter(ContextCompat.getColor(NomNomApplication
            .getInstance(), colorId));
    }

    public static void tintCompoundDrawables(TextView view, int colorId) {
        if (view == null) {
            return;
        }
        // The array holds the left, top, right and bottom drawables, and a side with no drawable
        // is null.
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables != null) {
            int mColor = ContextCompat.getColor(NomNomApplication
                .getInstance(), colorId);
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (drawable != null) {
                    // SRC_IN replaces every visible pixel with the chosen color and keeps the
                    // drawable's alpha, so the icon shape stays but takes on a single color.
                    drawables[i].setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_IN));
                }
            }
        }
    }

    public static boolean isOrderAheadSupported(Store store) {
        // A null store counts as not supporting order-ahead.
        return store != null && store.isSupportsOrderAhead();
    }

    public static void configureSoftInput(Activity activity) {
        // Any failure here is logged through Timber and not rethrown, so a screen can call this
        // during setup without a guard.
        try {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                ActivityHelper.applyTo(activity);
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    public static String formatPhoneNumber(String phoneNumber) {
        // A null or empty number returns an empty string before PhoneNumberUtils is called.
        if (phoneNumber == null || phoneNumber
            .isEmpty()) {
            return "";
        }
        // On Lollipop and later, the number is formatted for the country of the default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault()
                .getCountry());
        } else {
            return PhoneNumberUtils.formatNumber(phoneNumber);
        }
    }

    public static String getHandoffLabel(Store currentStore, LegacyDeliveryMode mode){
       // The label key is "handoffmode_" followed by the mode's val. The store and mode must be
       // non-null.
       return currentStore.getLabel("handoffmode_" + mode.val );
    }

    /**
     * Pickup, and any mode not named here, always counts as available. Dispatch, Delivery and
     * Curbside depend on the store's own support flags.
     */
    public static boolean isModeAvailable(Store store, LegacyDeliveryMode deliveryMode) {
        if (deliveryMode.equals(LegacyDeliveryMode.Dispatch)) {
            return store.isSupportsDispatch();
        } else if (deliveryMode.equals(LegacyDeliveryMode.Delivery)) {
            return store.isSupportsDelivery();
        } else if (deliveryMode.equals(LegacyDeliveryMode.Pickup)) {
            return true;
        } else if (deliveryMode.equals(LegacyDeliveryMode.Curbside)) {
            return store.isSupportsCurbside();
        }
        return true;
    }

    public static List<Store> filterByMode(List<Store> storeList, final LegacyDeliveryMode deliveryMode) {
        // The Rx chain runs at once on the calling thread because of toBlocking(). It returns a
        // new list and leaves the input unchanged, and an empty input gives an empty list.
        return Observable.from(storeList)
            .filter(new rx.functions.Func1<Store, Boolean>() {

                @Override
                public Boolean call(Store store) {
                    return isModeAvailable(store, deliveryMode);
                }
            })
            .toList()
            .toBlocking()
            .firstOrDefault(new ArrayList<>());
    }

    /**
     * The Store objects in the input list are changed in place, since each one gets a schedule. A
     * store whose enrichment or schedule lookup throws is only logged and is not removed here. It
     * then stays in the result only if isStoreScheduleAvailable still reports true and the mode
     * check passes.
     */
    public static List<Store> filterAvailableStores(List<Store> storeList, LegacyDeliveryMode deliveryMode) throws Exception {

        int advOrderDay;

        for (Store store : storeList) {
            try {
                StoreManager.getInstance().enrichStore(store, DataSource.OriginalData);
                Log.i("store: ", store.nameAndAddress() + " Dispatch" + store.isSupportsDispatch());
                // The number of advance-order days is fetched again for each store and decides how
                // far ahead the fetched schedule reaches.
                advOrderDay = StoreManager.getInstance()
                    .getAdvanceOrderDays(store, DataSource.OriginalData);
                StoreSchedule schedule = StoreManager.getInstance()
                    .getStoreSchedule(store, deliveryMode.deliveryModeType, advOrderDay, DataSource.OriginalData);

                // The schedule is saved under the mode's val, so each delivery mode keeps its own
                // schedule on the store.
                store.addStoreSchedule(deliveryMode.val, schedule);

            } catch (Exception ex) {
                timber.log.Timber.e(ex);
            }
        }
        List<Store> updatedList;
        // Stores are first filtered on schedule availability, then on mode support. For example, a
        // Delivery-mode store with an open schedule but no delivery support is dropped in the
        // second step.
        updatedList = Observable.from(storeList)
            .filter(new rx.functions.Func1<Store, Boolean>() {

                @Override
                public Boolean call(Store store) {
                    return store
                        .isStoreScheduleAvailable();
                }
            })
            .toList()
            .toBlocking()
            .firstOrDefault(new ArrayList<>());

        updatedList = filterByMode(updatedList, deliveryMode);


        return updatedList;
    }

    public static void proceedToCheckout(Activity activity) {
        Basket basket = BasketManager.getInstance().getBasket();
        // The custom-fields screen opens only when the mode needs custom fields (Curbside always
        // does) and at least one field is still empty. For example, a Curbside basket with every
        // field filled goes straight to checkout.
        if ((basket.needCustomFields(OloUtils.orderModeMessage(basket
            .getDeliveryMode().val)) || (basket.getDeliveryMode().equals(LegacyDeliveryMode.Curbside))) &&
            hasEmptyCustomField(basket.customFields)) {
            CheckoutCustomFieldsActivity.Companion.start(activity);
        } else {
            CheckoutActivity.start(activity);
        }
    }

    /**
     * Returns true at the first empty value, and an empty list gives false. Each field value must
     * be non-null.
     */
    private static boolean hasEmptyCustomField(List<BasketCustomField> customFields) {
        for (BasketCustomField field : customFields) {
            if (field.getValue()
                .isEmpty
                    ()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: cost 0, calories "250", ingredients "Beef" and a null separator give "250-Beef"
     * inside productListInfoCals. Cost 0 with null calories returns "". A cost that is not zero is
     * shown with two decimals.
     */
    public static String formatProductInfo(Context context, double cost, String calories, String ingredients, String separator) {
        String result = "";

        if (separator == null || separator.isEmpty()) {
            separator = "-";
        }

        // Ingredients are appended only when calories is non-null. When calories is null, the
        // ingredients are dropped.
        if (calories != null) {
            if (ingredients != null && !ingredients.isEmpty()) {
                calories += separator + ingredients;
            }
        } else {
            calories = "";
        }

        // Cost is compared to zero exactly, so any nonzero amount, however small, selects a string
        // that includes the cost.
        if (cost != 0 || !calories.isEmpty()) {
            if (cost == 0) {
                //return info excluding the cost
                result = String.format(context.getString(R.string.productListInfoCals), calories);
            } else {
                if (calories.isEmpty()) {
                    //return just the cost
                    result = String.format(context.getString(R.string.productListInfoCost), FormatUtils.formatWithDecimals(cost, 2));
                } else {
                    //return both cost and calories
                    result = String.format(context.getString(R.string.productListInfoWCals), FormatUtils
                        .formatWithDecimals(cost, 2), calories);
                }
            }
        }

        return result;
    }

    /**
     * A null context or a null brand returns an empty string. "American Express" maps to a
     * localized resource, and every other brand is returned unchanged.
     */
    public static String localizeCardName(Context context, String brandName) {
        String localizedCardName = "";

        if (context != null) {

            // Handle some cards specially
            if (brandName != null) {

                switch (brandName) {
                    case "American Express":
                        localizedCardName = context.getString(R.string.creditCardAmex);
                        break;
                    default:
                        localizedCardName = brandName;
                }
            }
        }
        return localizedCardName;
    }

    /**
     * The key match ignores case and the first match wins. A null list, or no match, returns null,
     * and entries must have non-null keys.
     */
    public static ProductMetaData findMetaData(String metaKey, List<ProductMetaData> list){
        if (list != null) {
            for (ProductMetaData meta : list) {
                if (meta.key.equalsIgnoreCase(metaKey)) {
                    return meta;
                }
            }
        }
        return null;
    }

    /**
     * Each call builds a new store search fragment; no current store is looked up.
     */
    public static BaseFragment getCurrentStore() {
        return BostonStoreSearchFragment.newInstance();
    }

    /**
     * Returns null unless the basket mode is Curbside. A vehicle field that is missing becomes an
     * empty string, and the constructor takes colour, make and model in that order.
     */
    public static VehicleDescription getCurrentVehicleDetails() {
        VehicleDescription vehicleDescription = null;
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket.getDeliveryMode() == LegacyDeliveryMode.Curbside) {
            BasketCustomField makeField = findCustomField(basket.customFields, "Vehicle Make");
            String vehicleMake = makeField != null ? makeField.getValue() : "";
            BasketCustomField vehicleField = findCustomField(basket.customFields, "Vehicle Model");
            String vehicleModel = vehicleField != null ? vehicleField.getValue() : "";
            BasketCustomField colorField = findCustomField(basket.customFields, "Vehicle Color");
            String vehicleColour = colorField != null ? colorField.getValue() : "";


            vehicleDescription = new VehicleDescription(vehicleColour, vehicleMake, vehicleModel);
        }
        return vehicleDescription;
    }

    /**
     * Returns the first field whose label matches while ignoring case, or null if none does. Each
     * label must be non-null.
     */
    private static BasketCustomField findCustomField(List<BasketCustomField> basketCustomFields, String label) {
        for (BasketCustomField basketCustomField : basketCustomFields) {
            if (basketCustomField.getLabel()
                .equalsIgnoreCase(label)) {
                return basketCustomField;
            }
        }
        return null;
    }


}
