/*
 * Checks the Google Play side of the pay SDK against TestBillingClient: how store product details
 * become IAPProductResult prices and trial days, how owned orders restore VIP status and its end
 * date, and how init, purchase and history queries answer their listeners. Most tests install that
 * client first, which also starts the SDK singletons fresh; the init test instead resets them with
 * no client installed. PRODUCTS is the configured catalogue of a monthly subscription and a
 * permanent one-time item.
 */
package com.velrania.pay.base.google.gbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.velrania.pay.base.enums.IAPDurationType;
import com.velrania.pay.base.enums.IAPSkuType;
import com.velrania.pay.base.iap.IAPCommon;
import com.velrania.pay.base.product.IAPProduct;
import com.velrania.pay.base.product.IAPProductResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaySdkRulesTest {
    /**
     * Milliseconds in one day, used to place purchase times as offsets from now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final List<IAPProduct> PRODUCTS = Arrays.asList(
            new IAPProduct("month", IAPSkuType.SUBS, IAPDurationType.MONTH, true, "Month"),
            new IAPProduct("life", IAPSkuType.INAPP, IAPDurationType.PERMANENT, false, "Life"));

    @Test
    public void storeProductsConvertWithPriceAndTrial() throws Exception {
        IAPProductResult year = GBSUtils.convertProductDetails2IAPProductResult(
                TestBillingClient.subscription("year", "P1Y", 48_880_000, "$48.88", "P1W"));
        assertEquals("$48.88", year.getFormattedPrice());
        assertEquals("48.88", year.getUsdPrice());
        assertEquals("USD", year.getCurrencyCode());
        assertEquals(7, year.getFreeTrialDays());

        IAPProductResult month = GBSUtils.convertProductDetails2IAPProductResult(
                TestBillingClient.subscription("month", "P1M", 7_000_000, "$7.00", null));
        // 7,000,000 micros gives "7" with no decimal zeros, and a null trial adds no free phase,
        // so trial days are 0.
        assertEquals("7", month.getUsdPrice());
        assertEquals(0, month.getFreeTrialDays());

        IAPProductResult life = GBSUtils.convertProductDetails2IAPProductResult(TestBillingClient.oneTime("life", 99_990_000, "$99.99"));
        assertEquals("$99.99", life.getFormattedPrice());
        assertEquals("99.99", life.getUsdPrice());
    }

    @Test
    public void vipLastsThePaidDaysOfThePurchasedOrders() throws Exception {
        // Read once so every purchase time is an offset from the same instant.
        long now = System.currentTimeMillis();
        long recent = now - 10 * DAY;
        IAPCommon paid = restored(TestBillingClient.purchase("month", "a", recent, false, false));
        assertTrue(paid.isVIP2());
        assertFalse(paid.isPermanentVIP2());
        // A MONTH order bought 10 days ago runs 30 days from its purchase time, so it is still
        // active and ends at recent plus 30 days.
        assertEquals(recent + 30 * DAY, paid.queryVIPDuration().getTime());

        // Orders that grant nothing: one bought 40 days ago and so past its 30 days, a pending
        // one, and one for a product missing from PRODUCTS.
        assertFalse(restored(TestBillingClient.purchase("month", "b", now - 40 * DAY, false, false)).isVIP2());
        assertFalse(restored(TestBillingClient.purchase("month", "c", recent, true, false)).isVIP2());
        assertFalse(restored(TestBillingClient.purchase("other", "d", recent, false, false)).isVIP2());

        long renewed = now - 40 * DAY;
        // The same 40-day-old order, when auto-renewing, counts a second period and ends 60 days
        // after purchase.
        assertEquals(renewed + 60 * DAY, restored(TestBillingClient.purchase("month", "e", renewed, false, true)).queryVIPDuration().getTime());

        // The PERMANENT product grants VIP however old the order, and has no end date, so
        // queryVIPDuration is null.
        IAPCommon life = restored(TestBillingClient.purchase("life", "f", now - 400 * DAY, false, false));
        assertTrue(life.isVIP2());
        assertTrue(life.isPermanentVIP2());
        assertNull(life.queryVIPDuration());
    }

    @Test
    public void withoutAStoreInitTellsTheListenerItFailed() throws Exception {
        // With both singletons cleared and no client swapped in, the helper builds its own billing
        // client, and the listener gets a single false.
        TestBillingClient.resetPaySdk();
        List<Boolean> answers = new ArrayList<>();
        GoogleBillingHelper.getInstance().init(Robolectric.buildActivity(Activity.class).create().get(), PRODUCTS,
                (success, message, list) -> answers.add(success));
        // The answer comes through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), answers);
    }

    @Test
    public void buyingAProductTheStoreDidNotListFails() throws Exception {
        TestBillingClient store = TestBillingClient.install();
        IAPProductResult month = new IAPProductResult();
        month.setProductId("month");
        List<Boolean> answers = new ArrayList<>();
        GoogleBillingHelper.getInstance().purchase(Robolectric.buildActivity(Activity.class).create().get(), month,
                (success, message, order) -> answers.add(success));
        // The store lists no products, so the purchase fails before launchBillingFlow: no launch
        // is counted and the listener gets one false.
        assertEquals(0, store.launches);
        assertEquals(Arrays.asList(false), answers);
    }

    @Test
    public void purchaseHistoryAnswersOnceForBothKinds() throws Exception {
        TestBillingClient store = TestBillingClient.install();
        store.owned.add(TestBillingClient.purchase("month", "a", System.currentTimeMillis(), false, false));
        List<Boolean> answers = new ArrayList<>();
        GoogleBillingHelper.getInstance().queryPurchaseHistory((success, message, list) -> answers.add(success));
        // History is asked of the store for both product kinds, yet the listener is answered once.
        assertEquals(Arrays.asList(true), answers);
    }

    /** A fresh pay SDK whose store reports these orders when the purchases are queried. */
    private IAPCommon restored(Purchase... owned) throws Exception {
        // Each call reinstalls the store, which resets the singletons, so orders from an earlier
        // call do not carry over; the store answers inside each query call, and the listeners here
        // are ignored.
        TestBillingClient store = TestBillingClient.install();
        store.owned.addAll(Arrays.asList(owned));
        IAPCommon common = IAPCommon.getInstance();
        common.initStripeCallback(Robolectric.buildActivity(Activity.class).create().get());
        common.querySkuDetails(PRODUCTS, (success, message, list) -> { });
        common.queryPurchaseHistory((success, message, list) -> { });
        return common;
    }
}
