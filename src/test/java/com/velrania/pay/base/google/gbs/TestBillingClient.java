/*
 * Plays Google Play's side of billing so GoogleBillingHelper can be driven without a device store.
 * Static helpers reset or rewire the SDK singletons by reflection, build ProductDetails and
 * Purchase objects from the JSON the billing library parses, and push purchase updates into the
 * helper's own listener. The instance reports itself ready and connected and answers product,
 * purchase, acknowledge and consume calls inside the call from its public lists, while
 * launchBillingFlow only counts and returns launchResponse. Tests fill the lists after install and
 * before the code under test queries them; the alternative billing, external offer, in-app message
 * and billing config calls throw UnsupportedOperationException.
 */
package com.velrania.pay.base.google.gbs;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.velrania.pay.base.iap.IAPCommon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import provider.ProductConfigProvider;

/**
 * Test double for the Play store behind the real billing library: a connected BillingClient that
 * answers from its lists. Only tests make a purchase succeed, by delivering a Purchase.
 */
public class TestBillingClient extends BillingClient {
    /**
     * Handed to every product details query whatever ids are asked for; empty by default, so a new
     * client lists nothing.
     */
    public final List<ProductDetails> products = new ArrayList<>();
    /**
     * Returned in full by every purchases query whatever product type it names, so the same orders
     * appear for subscriptions and one-time products.
     */
    public final List<Purchase> owned = new ArrayList<>();
    /**
     * Result code launchBillingFlow returns; tests can set an error code to make the launch fail.
     */
    public int launchResponse = BillingResponseCode.OK;
    /**
     * Number of launchBillingFlow calls, so tests can show whether a flow was started.
     */
    public int launches;

    /**
     * Fresh pay SDK singletons, as in a new process: with no store the real client is built.
     */
    public static void resetPaySdk() throws Exception {
        // The first null is the receiver, ignored for static fields; the next getInstance calls
        // build new objects.
        field(IAPCommon.class, "instance").set(null, null);
        field(GoogleBillingHelper.class, "instance").set(null, null);
    }

    /**
     * Fresh pay SDK with this client connected, holding the configured products as init would.
     */
    @SuppressWarnings("unchecked")
    public static TestBillingClient install() throws Exception {
        // Reset first so the helper fetched below is new and holds no earlier client.
        resetPaySdk();
        TestBillingClient client = new TestBillingClient();
        GoogleBillingHelper helper = GoogleBillingHelper.getInstance();
        // The helper's private client field is replaced with this one, so its store calls reach
        // the lists above.
        field(GoogleBillingHelper.class, "mBillingClient").set(helper, client);
        ((List<Object>) field(GoogleBillingHelper.class, "skuList").get(helper)).addAll(ProductConfigProvider.getInstance().getProductIds());
        return client;
    }

    /**
     * What the store tells the app when a purchase flow ends.
     */
    public static void deliverPurchaseUpdate(int responseCode, Purchase... purchases) throws Exception {
        // Uses the helper's own purchases listener, so updates go through the same handling as
        // real store callbacks; the helper is fetched through getInstance at call time.
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) field(GoogleBillingHelper.class, "mPurchasesUpdatedListener").get(GoogleBillingHelper.getInstance());
        // With no purchases the listener receives null, not an empty list.
        listener.onPurchasesUpdated(result(responseCode), purchases.length == 0 ? null : java.util.Arrays.asList(purchases));
    }

    public static BillingResult result(int responseCode) {
        // The debug message carries the code, so result(3) reads "code 3".
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage("code " + responseCode).build();
    }

    /**
     * A subscription whose first offer may open with a free trial phase (null for none).
     */
    public static ProductDetails subscription(String productId, String period, long priceMicros, String formattedPrice, String trialPeriod) throws Exception {
        // Trial phase first when given, then the paid phase: ("year", "P1Y", 48,880,000, "$48.88",
        // "P1W") yields a free P1W phase at 0 micros followed by a P1Y phase at 48,880,000.
        JSONArray phases = new JSONArray();
        if (trialPeriod != null) {
            phases.put(phase(0, "Free", trialPeriod));
        }
        phases.put(phase(priceMicros, formattedPrice, period));
        // Each subscription gets a single offer whose token is "offer-" plus the product id, with
        // base plan "base" and no tags.
        JSONObject offer = new JSONObject().put("basePlanId", "base").put("offerIdToken", "offer-" + productId)
                .put("offerTags", new JSONArray()).put("pricingPhases", phases);
        return productDetails(new JSONObject().put("productId", productId).put("type", "subs").put("name", productId)
                .put("subscriptionOfferDetails", new JSONArray().put(offer)));
    }

    public static ProductDetails oneTime(String productId, long priceMicros, String formattedPrice) throws Exception {
        // One-time products carry one USD offer object instead of pricing phases.
        JSONObject offer = new JSONObject().put("priceAmountMicros", priceMicros).put("priceCurrencyCode", "USD")
                .put("formattedPrice", formattedPrice);
        return productDetails(new JSONObject().put("productId", productId).put("type", "inapp").put("name", productId)
                .put("oneTimePurchaseOfferDetails", offer));
    }

    public static Purchase purchase(String productId, String token, long purchaseTime, boolean pending, boolean autoRenewing) throws Exception {
        // orderId is "GPA." plus the token, so token "a" gives "GPA.a"; a pending order gets
        // purchaseState 4, any other 0, and every order starts unacknowledged.
        JSONObject json = new JSONObject().put("orderId", "GPA." + token).put("productId", productId)
                .put("purchaseTime", purchaseTime).put("purchaseState", pending ? 4 : 0).put("purchaseToken", token)
                .put("autoRenewing", autoRenewing).put("acknowledged", false);
        return new Purchase(json.toString(), "signature");
    }

    private static JSONObject phase(long priceMicros, String formattedPrice, String period) throws Exception {
        // Every phase is priced in USD.
        return new JSONObject().put("priceAmountMicros", priceMicros).put("priceCurrencyCode", "USD")
                .put("formattedPrice", formattedPrice).put("billingPeriod", period).put("recurrenceMode", 1);
    }

    private static ProductDetails productDetails(JSONObject json) throws Exception {
        // The String constructor is not public, so it is opened by reflection to build details
        // straight from JSON.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json.toString());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class itself; setAccessible lets the
        // private ones be read and written.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    public boolean isReady() {
        // Ready and connected at all times, so readiness checks pass with no setup.
        return true;
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Reports a successful setup inside the call, before startConnection returns.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    /**
     * Nothing to close; this client holds no connection.
     */
    @Override
    public void endConnection() {
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        // Copies of products are handed over, so a listener that changes its list leaves products
        // intact; the second list is always empty.
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(new ArrayList<>(products), new ArrayList<>()));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Counts the call and returns launchResponse without calling the purchases listener; a
        // purchase result only arrives through deliverPurchaseUpdate.
        launches++;
        return result(launchResponse);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Acknowledging succeeds every time.
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // Consuming succeeds every time and echoes the token from the params.
        listener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken());
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // A copy of owned, whatever the params ask for.
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported supported.
        return result(BillingResponseCode.OK);
    }

    /**
     * These calls have no behaviour here and throw if reached.
     */
    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener listener) {
        throw new UnsupportedOperationException();
    }
}
