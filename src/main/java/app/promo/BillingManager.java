/*
 * Holds ownership in one static flag shared by every screen: setUp refreshes it from BillingStore,
 * buy overwrites it with the purchase result, and isOwned only reads it, so it stays false until
 * one of the others has run.
 */
package app.promo;

import android.app.Activity;

import billing.BillingStore;

/**
 * Asks the store whether the app's one product, the full version, is owned, and buys it.
 */
public class BillingManager {

    static final String PRODUCT = "remove_ads";

    private static boolean owned;

    public static void setUp(Activity activity) {
        owned = BillingStore.isOwned(PRODUCT);
    }

    public static boolean buy(Activity activity) {
        owned = BillingStore.purchase(PRODUCT);
        AnalyticsHelper.logAction(owned ? "BUY_OK" : "BUY_REFUSED", activity);
        return owned;
    }

    public static boolean isOwned() {
        return owned;
    }
}
