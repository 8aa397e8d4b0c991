/*
 * One shared instance turns a completed purchase into a "purchase" event for AnalyticsHelper, with
 * every value sent as a string.
 */
package tracking;

import android.content.Context;

import com.eltavik.changehaircut.utils.AnalyticsHelper;

/**
 * Reports a completed purchase, with its revenue, through the app's event logger.
 */
public class PurchaseTracker {
    private static final PurchaseTracker instance = new PurchaseTracker();

    public static PurchaseTracker getInstance() {
        return instance;
    }

    /**
     * Example: quantity 1 and price 4.99 go out as "1" and "4.99"; a whole price 5 goes out as
     * "5.0", as String.valueOf(double) writes it.
     */
    public void trackPurchase(Context context, String productId, String currencyCode, int quantity, double price) {
        AnalyticsHelper.getInstance().onEvent(context, "purchase",
                "product_id", productId,
                "currency", currencyCode,
                "quantity", String.valueOf(quantity),
                "price", String.valueOf(price));
    }
}
