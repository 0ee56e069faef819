package com.seltatix.NomNomCoreSDK.formatting;

import java.util.ArrayList;
import java.util.Arrays;

//  Contains all the enum routes
@SuppressWarnings("unused")
public class ApiEndpoints {
    /**
     * Values are format patterns, so arguments must match the placeholders in count and type. %d
     * needs an integer type and %f a floating-point one, or String.format throws.
     */
    public enum Route {
        //  Basket routes
        baskets_crosssell_v5("/baskets/%s"),
        baskets_crosssell_v4("/process-basket?clientid=%s"),
        baskets_crosssell("/basket/%s/crosssell"),
        baskets("/basket/%s"),
        //  Message routing
        messages("/messages"),
        //  Loyalty and news routes
        loyalty_summary("/loyalty/summary"),
        loyalty_tiers("/loyalty/tiers"),
        loyalty_rewards("/loyalty/rewards"),
        loyalty_redeemable("/loyalty/rewards/redeemable"),
        loyalty_transactions("/loyalty/transactions"),
        loyalty_checkins("/loyalty/checkins"),
        loyalty_redeem("/loyalty/rewards/%d/redeem"),
        loyalty_redemption("/loyalty/redemptions/%d"),
        news("/news"),
        news_read("/news/%d/read"),
        feedback("/feedback"),
        promotions("/promotions"),
        fraud_avs("/fraud/avs"),
        fraud_stores("/fraud/stores"),
        //  Beta, kill switch and migration endpoints
        beta("/beta/auth"),
        killswitch("/killswitch"),
        migration_email("/migration?email=%s"),
        migration("/migration"),
        /**
         * Formatting with a locale that uses a decimal comma would write the coordinates with
         * commas.
         */
        store_dispatch_to("/store/dispatchingto?latitude=%f&longitude=%f");

        private final String value;

        // Enum constructor - cannot be public or protected
        Route(String value) {
            this.value = value;
        }

        // Method to allow access to value of enum
        public String getValue() {
            return value;
        }
    }

    /**
     * A separate mutable copy in declaration order. Changing it does not affect Route.values().
     */
    public final static ArrayList<Route> all = new ArrayList<>(Arrays.asList(Route.values()));
}
