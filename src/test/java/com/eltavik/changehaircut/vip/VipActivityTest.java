/*
 * Tests the Google Play billing paywall against TestBillingClient, whose static state each test
 * sets first. resetPaySdk leaves no store; store() installs one with a year and a month
 * subscription. Each test opens the screen as the home screen would, then checks views, toasts,
 * started Intents and analytics lines logged under AnalyticsHelper.TAG. The helpers idle the main
 * looper after opening and after each click, so billing callbacks and listeners have run before
 * any assertion.
 */
package com.eltavik.changehaircut.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.activities.Main2Activity_v2;
import com.eltavik.changehaircut.utils.AnalyticsHelper;
import com.velrania.pay.base.google.gbs.TestBillingClient;
import com.wm.common.privacy.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import copyToRgb565.PrefsManager;
import paywall.ExitConfirmDialog;
import paywall.PremiumUtils;
import provider.ProductConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * Milliseconds in a day, 86,400,000, used for purchase and expiry arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced on each open(); the view helpers below read from it.
     */
    private VipActivity activity;

    /** The store of a run: none, so the real billing client never connects. */
    @Test
    public void withoutStoreTheProductsFailAndRetryFailsAgain() throws Exception {
        TestBillingClient.resetPaySdk();
        open();
        // With no store the product query fails, so the error layout replaces the content and
        // shows the request-failed variant.
        assertEquals(View.VISIBLE, view(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.content_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.request_failed_view).getVisibility());
        assertEquals(app.getString(R.string.product_request_failed), text(R.id.error_text));

        // Retry queries again and fails the same way, and the click is logged with the source set
        // in open().
        click(R.id.retry_button);
        assertEquals(View.VISIBLE, view(R.id.error_layout).getVisibility());
        assertTrue(logged("vip_retry source=main_click"));
        assertFalse(PremiumUtils.isPremium());
    }

    @Test
    public void offlineShowsTheNetworkError() throws Exception {
        TestBillingClient.resetPaySdk();
        // A null active network makes the screen show the network-error variant instead of the
        // request-failed one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals(View.VISIBLE, view(R.id.network_error_view).getVisibility());
        assertEquals(View.GONE, view(R.id.request_failed_view).getVisibility());
        assertEquals(app.getString(R.string.network_error), text(R.id.error_text));
    }

    @Test
    public void everyProductShowsAndTheChosenOneDrivesTheTexts() throws Exception {
        store();
        open();
        RecyclerView list = (RecyclerView) view(R.id.product_list);
        // Both configured products get a row. The year plan comes first and is preselected, so its
        // three-day trial drives the description and the button.
        assertEquals(2, list.getChildCount());
        assertEquals("3 days free trial", ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("then $48.88", ((TextView) list.getChildAt(0).findViewById(R.id.price_text)).getText().toString());
        assertEquals("3 days free, VIP renews every 365 days until you cancel", text(R.id.description_text));
        assertEquals("Start free trial", text(R.id.buy_button));

        // Selecting the second row rebinds the description and the button to the month plan, which
        // has no trial.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("1 Month VIP", ((TextView) list.getChildAt(1).findViewById(R.id.title_text)).getText().toString());
        assertEquals("VIP renews every 30 days until you cancel", text(R.id.description_text));
        assertEquals("Buy now", text(R.id.buy_button));
    }

    @Test
    public void buyingMakesTheUserVipAndTracksThePurchase() throws Exception {
        TestBillingClient store = store();
        open();
        // Buy launches the billing flow once for the selected year plan; the purchase itself
        // arrives later through the update listener.
        click(R.id.buy_button);
        assertEquals(1, store.launches);

        // vip_year was configured at 48,880,000 micros, so the logged prices read 48.88 in USD.
        TestBillingClient.deliverPurchaseUpdate(BillingResponseCode.OK, TestBillingClient.purchase("vip_year", "t1", System.currentTimeMillis(), false, true));
        idle();
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
        assertTrue(PremiumUtils.isPremium());
        assertEquals("You are a VIP member", text(R.id.vip_status_view));
        // The button reflects the trial of the year plan just bought.
        assertEquals("Free trial in progress", text(R.id.buy_button));
        assertTrue(logged("vip_pay_success product_id=vip_year usd_price=48.88 pay_type=google source=main_click"));
        assertTrue(logged("purchase product_id=vip_year currency=USD quantity=1 price=48.88"));
    }

    @Test
    public void aCancelAndAFailureAreToldApart() throws Exception {
        TestBillingClient store = store();
        open();
        // A cancel returned by the launch call itself is logged as a cancel straight away.
        store.launchResponse = BillingResponseCode.USER_CANCELED;
        click(R.id.buy_button);
        assertTrue(logged("vip_pay_cancel product_id=vip_year"));

        store.launchResponse = BillingResponseCode.OK;
        click(R.id.buy_button);
        // A canceled update counts as a cancel and an ERROR update as a failure, which gives two
        // cancels and one failure in total.
        TestBillingClient.deliverPurchaseUpdate(BillingResponseCode.USER_CANCELED);
        TestBillingClient.deliverPurchaseUpdate(BillingResponseCode.ERROR);
        idle();
        assertEquals(2, count("vip_pay_cancel product_id=vip_year"));
        assertEquals(1, count("vip_pay_fail product_id=vip_year"));
        assertFalse(PremiumUtils.isPremium());
    }

    @Test
    public void ownedPurchasesRestoreOnOpenAndWithTheButton() throws Exception {
        TestBillingClient store = store();
        // Bought five days ago, the month plan runs until bought + 30 × DAY, which is 25 days from
        // now.
        long bought = System.currentTimeMillis() - 5 * DAY;
        // Owned purchases are restored quietly on open with no toast, unlike the restore button
        // below.
        store.owned.add(TestBillingClient.purchase("vip_month", "t2", bought, false, false));
        open();
        ((RecyclerView) view(R.id.product_list)).getChildAt(1).performClick();
        idle();
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(bought + 30 * DAY));
        assertEquals("You are a VIP member", text(R.id.vip_status_view));
        assertEquals("VIP until " + until, text(R.id.buy_button));
        assertEquals(0, ShadowToast.shownToastCount());

        click(R.id.restore_button);
        // utilcodex shows its toast text in its own view.
        assertEquals("Purchases restored", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void manageSubscriptionOpensThePlayAccount() throws Exception {
        TestBillingClient.resetPaySdk();
        open();
        // The manage button opens the Play subscriptions page in the Play Store package.
        click(R.id.manage_subscription_button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() throws Exception {
        TestBillingClient.resetPaySdk();
        open();
        click(R.id.privacy_button);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(ProductConfigProvider.getInstance().getPrivacyUrl(), privacy.getStringExtra("webUrl"));
        // Building the page from that Intent sets its title and loads the URL in the WebView that
        // is the content root's first child.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals("Privacy Policy", page.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getStringExtra("webUrl"), shadowOf(web).getLastLoadedUrl());

        // The terms button uses the same WebActivity, with its own title and URL.
        click(R.id.terms_button);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals("Terms of Service", terms.getStringExtra("title"));
        assertEquals("https://www.example.com/terms.html", terms.getStringExtra("webUrl"));
    }

    @Test
    public void closingUnpaidOffersTheExitDialogWhoseButtonsWork() throws Exception {
        TestBillingClient store = store();
        open();
        // Closing without VIP opens ExitConfirmDialog, which lists both plans' prices from the
        // store, the year plan with its three-day trial.
        click(R.id.close_button);
        ExitConfirmDialog dialog = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Yearly: 3 days free, then $48.88", ((TextView) dialog.findViewById(R.id.year_price_text)).getText().toString());
        assertEquals("Monthly: $7.88", ((TextView) dialog.findViewById(R.id.month_price_text)).getText().toString());

        // The dialog's buy button purchases the month plan directly, logged with scene direct_pay.
        dialog.findViewById(R.id.exit_buy_button).performClick();
        idle();
        assertEquals(1, store.launches);
        assertTrue(logged("vip_pay_click scene=direct_pay product_id=vip_month"));

        // Its close button dismisses the dialog and also finishes the paywall.
        dialog.findViewById(R.id.exit_close_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheLaunchPaywallOpensHome() throws Exception {
        TestBillingClient.resetPaySdk();
        // With isLaunchVip set, back opens the home screen and clears the flag.
        PrefsManager.getInstance().putBoolean("isLaunchVip", true);
        open();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(Main2Activity_v2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsManager.getInstance().getBoolean("isLaunchVip", true));
        assertTrue(activity.isFinishing());
    }

    /** Two subscriptions as the Play Console would answer for the configured ids. */
    private TestBillingClient store() throws Exception {
        // install replaces any earlier store and returns the client whose products, owned
        // purchases, launch response and launch count the tests adjust.
        TestBillingClient store = TestBillingClient.install();
        // The values are id, period, price in micros, formatted price and trial period, with
        // periods as ISO 8601 durations; null means no trial.
        store.products.add(TestBillingClient.subscription("vip_year", "P1Y", 48_880_000, "$48.88", "P3D"));
        store.products.add(TestBillingClient.subscription("vip_month", "P1M", 7_880_000, "$7.88", null));
        return store;
    }

    /** As the home screen opens it. */
    private void open() {
        // This source extra is what the analytics events report as source=main_click.
        Intent intent = new Intent(app, VipActivity.class).putExtra(VipActivity.PATH_SOURCE_KEY, "main_click");
        activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        // Idling after setup runs queued main-thread work, such as billing callbacks, before the
        // first assertion.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Every click is followed by an idle, so the listeners it triggers have run before the
        // test checks anything.
        idle();
    }

    private boolean logged(String start) {
        return count(start) > 0;
    }

    /**
     * Counts log lines under AnalyticsHelper.TAG that start with the given text, so fields after
     * the prefix do not affect the match.
     */
    private long count(String start) {
        return ShadowLog.getLogsForTag(AnalyticsHelper.TAG).stream().filter(item -> item.msg.startsWith(start)).count();
    }
}
