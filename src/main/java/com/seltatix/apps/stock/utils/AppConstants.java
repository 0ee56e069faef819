/*
 * Holds app-wide constants: enums for menu type, loyalty mode, carousel mode, view mode and
 * product source, plus the default value for each menu setting. It also holds a week length in
 * seconds, two product metadata entries under the key "layout", and a US-locale month/day/year
 * date format. Every member is static, and all of them except the week length are final.
 */
package com.seltatix.apps.stock.utils;

import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppConstants {

    ///region menu enums
    public enum MenuType {
        NomNom,
        Alternative
    }

    public enum LoyaltyMode {
        Pay,
        Earn
    }

    public enum CarouselMode {
        Carousel,
        Shop,
        None
    }

    public enum ViewMode {
        List,
        Grid
    }

    /**
     * Starting values for each menu setting; the secondary menu type uses the same Alternative
     * value as the primary.
     */
    public static final LoyaltyMode defaultLoyaltyMode = LoyaltyMode.Pay;
    public static final CarouselMode defaultCarouselMode = CarouselMode.Carousel;
    public static final MenuType defaultMenuType = MenuType.Alternative;
    public static final MenuType defaultSecondaryMenuType = MenuType.Alternative;
    public static final ViewMode defaultViewMode = ViewMode.List;

    // Time in seconds
    public static long oneWeekSeconds = 604800L;
    ///endregion

    public enum ProductSource {
        Favorite,
        Recent,
        NearBy,
        Search,
        Transaction
    }

    //region menu layout keys
    public static final ProductMetaData horizontalLayoutMeta = new ProductMetaData("layout", "horizontal");
    /**
     * Both layout entries share the key "layout", so findMetaData in AppUtils looks up by that key
     * and returns whichever entry comes first in a product's list.
     */
    public static final ProductMetaData flavorLayoutMeta = new ProductMetaData("layout", "flavor");
    //endregion

    //region date formats
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    //endregion

}
