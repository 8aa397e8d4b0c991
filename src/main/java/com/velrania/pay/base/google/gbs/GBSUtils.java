/*
 * Maps Play Billing's Purchase and ProductDetails onto the SDK's order and product result, with
 * static methods and no state but the shared period pattern. A product's price comes from its
 * one-time offer or from the last pricing phase of its first subscription offer. Free phases
 * become trial days through the period parser.
 */
package com.velrania.pay.base.google.gbs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.velrania.pay.base.order.IAPPurchaseOrder;
import com.velrania.pay.base.product.IAPProductResult;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns Play Billing's objects into the pay SDK's.
 */
public class GBSUtils {
    /**
     * Every unit is optional and matches() must cover the whole string, so P1W fills only group 3,
     * and a period with a time part such as PT1H does not match.
     */
    private static final Pattern PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

    public static IAPPurchaseOrder convertPurchase2IAPPurchaseOrder(Purchase purchase) {
        List<String> products = purchase.getProducts();
        // Only the first product id is kept; an empty list gives a null id, for which IAPCommon
        // finds no product and so no duration. Pending and other states give an unpaid order.
        return new IAPPurchaseOrder(products.isEmpty() ? null : products.get(0), purchase.getPurchaseToken(),
                purchase.getPurchaseTime(), purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED,
                purchase.isAutoRenewing());
    }

    /**
     * A subscription is priced by the last phase of its first offer (the one GoogleBillingHelper
     * buys); a free phase before it is the trial. Returns null for a product with no offer.
     */
    public static IAPProductResult convertProductDetails2IAPProductResult(ProductDetails productDetails) {
        IAPProductResult result = new IAPProductResult();
        result.setProductId(productDetails.getProductId());
        result.setTitle(productDetails.getName());
        // Any type other than SUBS is read as a one-time product.
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            if (offers == null || offers.isEmpty()) {
                return null;
            }
            List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
            if (phases.isEmpty()) {
                return null;
            }
            // For phases [P1W free, P1M paid] the price is taken from the P1M phase.
            ProductDetails.PricingPhase paid = phases.get(phases.size() - 1);
            setPrice(result, paid.getFormattedPrice(), paid.getPriceAmountMicros(), paid.getPriceCurrencyCode());
            for (ProductDetails.PricingPhase phase : phases) {
                if (phase.getPriceAmountMicros() == 0) {
                    // Each free phase overwrites the days, so the last one wins, and a cycle count
                    // of 0 still counts as one period: P1W with 2 cycles gives 14.
                    result.setFreeTrialDays(periodDays(phase.getBillingPeriod()) * Math.max(1, phase.getBillingCycleCount()));
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
            if (offer == null) {
                return null;
            }
            setPrice(result, offer.getFormattedPrice(), offer.getPriceAmountMicros(), offer.getPriceCurrencyCode());
        }
        return result;
    }

    private static void setPrice(IAPProductResult result, String formattedPrice, long priceMicros, String currencyCode) {
        result.setFormattedPrice(formattedPrice);
        result.setCurrencyCode(currencyCode);
        // Scale 6 divides the micros by a million: 48880000 gives 48.880000, stripped to 48.88.
        // toPlainString writes 10000000 as "10" rather than 1E+1.
        result.setUsdPrice(BigDecimal.valueOf(priceMicros, 6).stripTrailingZeros().toPlainString());
    }

    /**
     * Days in an ISO 8601 billing period such as P3D, P1W, P1M or P1Y (a month counts 30 days, a
     * year 365); 0 for anything else.
     */
    private static int periodDays(String period) {
        Matcher matcher = period == null ? null : PERIOD.matcher(period);
        if (matcher == null || !matcher.matches()) {
            return 0;
        }
        // P1Y2M gives 365 + 2 * 30 = 425.
        return number(matcher.group(1)) * 365 + number(matcher.group(2)) * 30
                + number(matcher.group(3)) * 7 + number(matcher.group(4));
    }

    private static int number(String digits) {
        // A unit left out of the period has a null group and adds nothing.
        return digits == null ? 0 : Integer.parseInt(digits);
    }
}
