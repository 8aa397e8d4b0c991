/*
 * Results come back through the listener and callback arguments; isPaymentSupported alone returns
 * its answer directly.
 */
package com.velrania.pay.base.listener;

import android.app.Activity;

import com.velrania.pay.base.iap.IRequestListener;
import com.velrania.pay.base.product.IAPProduct;
import com.velrania.pay.base.product.IAPProductResult;

import java.util.List;

/**
 * What a pay channel does for IAPCommon.
 */
public interface IAPCommonInterface {
    /**
     * Connects to the store once and loads the products when connected.
     */
    void init(Activity activity, List<IAPProduct> skuList, IAPProductResultResponseListener iapProductResultResponseListener);

    /**
     * IAPCommon calls this on every product query, straight after init on the first one.
     */
    void querySkuDetails(List<IAPProduct> skuList, IAPProductResultResponseListener iapProductResultResponseListener);

    /**
     * IAPCommon keeps the order when the answer succeeds with one.
     */
    void purchase(Activity activity, IAPProductResult iapProduct, IAPProductPurchaseResponseListener iapProductPurchaseResponseListener);

    /**
     * On success IAPCommon merges the listed orders by purchase token.
     */
    void queryPurchaseHistory(IAPQueryPurchaseResponseListener iapQueryPurchaseResponseListener);

    boolean isPaymentSupported();

    void requestLogin(Activity activity, IRequestListener<String> callback);

    void openSubscriptionManagement(Activity activity);

    /**
     * IAPCommon passes the pay screen here before it queries products.
     */
    void initStripeCallback(Activity activity);
}
