/*
 * Every query returns one static flag, whatever product is named.
 */
package billing;

/**
 * Stand-in for the app store's billing service, which can't be had here. It owns no product and
 * buys none: every answer is unpaid. Only a test's own call to setPaidForTest changes that.
 */
public final class BillingStore {

    private static boolean paid;

    public static boolean isOwned(String product) {
        return paid;
    }

    public static boolean purchase(String product) {
        return paid;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
