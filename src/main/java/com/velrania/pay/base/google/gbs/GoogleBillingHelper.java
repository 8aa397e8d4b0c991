/*
 * Wraps the Play Billing client as a process-wide singleton that loads product details, launches
 * purchases, acknowledges and consumes them, and reports each outcome through listener callbacks.
 * init builds the client once and starts the connection. A successful setup immediately queries
 * details for the products given to init, and a disconnect schedules a reconnect one second later
 * on the handler. Query results are cached in productDetailsList and iapProductResults, and
 * purchase later searches these by product id. Each public entry point stores its listener in a
 * shared field, so a later call replaces the listener that pending asynchronous callbacks from an
 * earlier call will reach.
 */
package com.velrania.pay.base.google.gbs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.velrania.pay.base.enums.IAPSkuType;
import com.velrania.pay.base.enums.PayErrorType;
import com.velrania.pay.base.iap.IRequestListener;
import com.velrania.pay.base.listener.IAPCommonInterface;
import com.velrania.pay.base.listener.IAPProductPurchaseResponseListener;
import com.velrania.pay.base.listener.IAPProductResultResponseListener;
import com.velrania.pay.base.listener.IAPQueryPurchaseResponseListener;
import com.velrania.pay.base.order.IAPPurchaseOrder;
import com.velrania.pay.base.product.IAPProduct;
import com.velrania.pay.base.product.IAPProductResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * @description: Google云支付帮助类
 */
public class GoogleBillingHelper implements IAPCommonInterface {
    /**
     * Products handed to init. They supply preset display fields that are copied onto query
     * results. Their type and consumable flag decide whether an acknowledged purchase is also
     * consumed.
     */
    private final ArrayList<IAPProduct> skuList = new ArrayList<>();
    /**
     * Null until init runs, and init returns early once it is set, so the client is built only
     * once. querySkuDetails, purchase and queryPurchaseHistory call it directly, so init must come
     * first.
     */
    private BillingClient mBillingClient;
    /**
     * Each listener field holds the most recent caller's listener. Asynchronous callbacks read the
     * field when they fire, not the listener that was passed when the request was made.
     */
    IAPProductPurchaseResponseListener iapProductPurchaseResponseListener;
    IAPProductResultResponseListener iapProductResultResponseListener;
    IAPQueryPurchaseResponseListener iapQueryPurchaseResponseListener;

    /**
     * Set in init from the activity's application context, not from the activity itself.
     */
    private Context context;

    //保存已预加载产品信息
    Boolean productPreLoaded = false;
    /**
     * Query results kept one entry per product id: before new results are appended, entries with a
     * matching id are removed. Querying product "a" twice therefore leaves a single result for
     * "a".
     */
    private final List<IAPProductResult> iapProductResults = new ArrayList<>();
    /**
     * Raw details that purchase searches by product id to build the billing flow. It is kept in
     * step with iapProductResults by the same removal by id.
     */
    private final List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Legacy details that purchase searches only when productDetailsList is empty.
     */
    private final List<SkuDetails> skuDetailsList = new ArrayList<>();

    //购买监听回调
    private final PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Success needs both an OK code and a non-null list. An OK code with a null list falls
            // through to the generic failure branch.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                Log.d("LZzz!PAY", "[google支付]支付成功...");
                // Each purchase in the batch is handled on its own. Pending purchases are only
                // logged and produce no callback, and any state other than PENDING or PURCHASED is
                // ignored.
                for (Purchase purchase : purchases) {
                    //PENDING 不处理
                    if(purchase.getPurchaseState()== Purchase.PurchaseState.PENDING){
                        Log.d("LZzz!PAY", "Purchase is pending: " + purchase.getOrderId());
                    }else if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
                        acknowledgePurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A cancellation reports the PAYMENT_CANCELLED code in the message slot, so
                // callers can tell it apart from other failures.
                if (iapProductPurchaseResponseListener != null) {
                    iapProductPurchaseResponseListener.onProductPurchaseResponse(false, PayErrorType.PAYMENT_CANCELLED.getCode(), null);
                }
            } else {
                // Every other response code ends here with a generic failure and no order.
                if (iapProductPurchaseResponseListener != null) {
                    iapProductPurchaseResponseListener.onProductPurchaseResponse(false, "购买失败", null);
                }
            }
        }
    };

    /**
     * If the client is missing or not ready, this returns after a log and no callback, so the
     * purchase listener never hears about that purchase.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (mBillingClient==null||!mBillingClient.isReady()){
            Log.w("LZzz!PAY", "[google支付]内购服务未连接！");
            return;
        }
        // A new purchase must be acknowledged before it is reported as successful. A purchase that
        // is already acknowledged goes straight to the else branch.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // A failed acknowledgment is reported as a purchase failure, and the
                        // return skips both the success callback and consumption.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.w("LZzz!PAY", "[google支付]确认失败..." + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                            if (iapProductPurchaseResponseListener != null) {
                                iapProductPurchaseResponseListener.onProductPurchaseResponse(false, "购买失败", null);
                            }
                            return;
                        }
                        Log.d("LZzz!PAY", "[google支付]确认成功...");
                        // Success is reported to the listener before consumption starts. A later
                        // consume failure is only logged and does not change the result the caller
                        // already received.
                        IAPPurchaseOrder iapPurchaseOrder = GBSUtils.convertPurchase2IAPPurchaseOrder(purchase);
                        if(iapProductPurchaseResponseListener!=null){
                            iapProductPurchaseResponseListener.onProductPurchaseResponse(true, "",iapPurchaseOrder);
                        }
                        //消耗品再次消耗
                        Optional<IAPProduct> find = skuList.stream().filter(it -> it.getProductId().equals(purchase.getProducts().get(0))).findFirst();
                        if (find.isPresent() && find.get().getProductType() == IAPSkuType.INAPP && find.get().getConsumable()) {
                            consumePurchase(purchase);
                        }
                }
            });
        } else {
            // An already acknowledged purchase is reported as successful without the consumable
            // check, so no consumption is attempted on this path.
            IAPPurchaseOrder iapPurchaseOrder = GBSUtils.convertPurchase2IAPPurchaseOrder(purchase);
            if(iapProductPurchaseResponseListener!=null){
                iapProductPurchaseResponseListener.onProductPurchaseResponse(true, "",iapPurchaseOrder);
            }
        }
    }

    /**
     * Consumption results are only logged. No listener is told whether consumption succeeded.
     */
    ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("LZzz!PAY", "[google支付]消耗成功...");
            } else {
                Log.w("LZzz!PAY", "[google支付]消耗失败..." + billingResult.getDebugMessage());
            }
        }
    };

    /**
     * Called only after a successful acknowledgment. The consume request carries the same purchase
     * token that was acknowledged.
     */
    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        mBillingClient.consumeAsync(consumeParams,consumeResponseListener);
    }

    //----------------------------------------处理已购买内容--------------------------------------------------


    //连接Google内购
    private final BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // On a successful setup, the product list and listener stored by init are reused, so
            // connecting automatically loads product details.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("LZzz!PAY", "[google支付]初始化成功...");
                querySkuDetails(skuList, iapProductResultResponseListener);
            } else if (iapProductResultResponseListener != null) {
                // A failed setup reports the library's debug message with an empty product list.
                iapProductResultResponseListener.onProductResultResponse(false, billingResult.getDebugMessage(), new ArrayList<>());
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // The reconnect runs one second later on the handler instead of reconnecting inside
            // the disconnect callback.
            Log.d("LZzz!PAY", "[google支付]服务断开...");
            // Retry the connection after a short delay.
            handler.postDelayed(retryConnectRunnable, 1000);
        }
    };
    /**
     * Assigned in the instance initializer below, which runs before the constructor body.
     */
    private final Handler handler;

    {
        // Uses the current Looper or the main Looper if there isn't one.
        Looper looper;
        // Uses the looper of the thread that builds the singleton if that thread has one,
        // otherwise the main looper. Reconnect attempts run on that looper's thread.
        if (Looper.myLooper() == null) {
            looper = Looper.getMainLooper();
        } else {
            looper = Objects.requireNonNull(Looper.myLooper());
        }
        handler = new Handler(looper);
    }

    //重连谷歌服务
    private final Runnable retryConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Reconnects only when the state is DISCONNECTED, so a client that is already
            // connecting or connected is not restarted.
            if (mBillingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
                mBillingClient.startConnection(mBillingClientStateListener);
            }
        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private GoogleBillingHelper() {
    }

    /**
     * volatile so that a thread reading a non-null instance in the unsynchronized first check also
     * sees it fully constructed.
     */
    private volatile static GoogleBillingHelper instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from both constructing it.
     */
    public static GoogleBillingHelper getInstance() {
        if (null == instance) {
            synchronized (GoogleBillingHelper.class) {
                if (null == instance) {
                    instance = new GoogleBillingHelper();
                }
            }
        }
        return instance;
    }

    //查询商品列表（新协议）
    ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {

        @Override
        public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
            List<ProductDetails> productDetails = queryProductDetailsResult.getProductDetailsList();
            // The flag is cleared at the start of every response. It becomes true again only if
            // this response is OK and non-empty.
            productPreLoaded = false;
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("LZzz!PAY", "[google支付]查询到商品..." + productDetails.size());
                //保存productDetailsList到集合
                List<IAPProductResult> queriedResults = new ArrayList<>();
                // Each detail is converted to a result. A detail whose conversion returns null is
                // skipped when results and old entries are updated.
                if (!productDetails.isEmpty()) {
                    productDetails.forEach(productDetail -> {
                        IAPProductResult result = GBSUtils.convertProductDetails2IAPProductResult(productDetail);
                        if (result != null) {
                            //IAPProduct预设信息拷贝到IAPProductResult
                            skuList.forEach(it -> {
                                if (it.getProductId().equals(result.getProductId())) {
                                    result.setIAPSkuType(it.getIAPSkuType());
                                    result.setIapDurationType(it.getIapDurationType());
                                    result.setAutoRenew(it.getAutoRenew());
                                    result.setTitle(it.getTitle());
                                    result.setSubTitle(it.getSubTitle());
                                    result.setTips(it.getTips());
                                    result.setShowType(it.getShowType());
                                    result.setTimeUnit(it.getTimeUnit());
                                    it.setFreeTrialDays(result.getFreeTrialDays());
                                }
                            });
                            queriedResults.add(result);
                            iapProductResults.removeIf(held -> held.getProductId().equals(result.getProductId()));
                            productDetailsList.removeIf(detail -> detail.getProductId().equals(productDetail.getProductId()));
                        }
                    });
                    // Set only for an OK response with at least one detail. An OK but empty
                    // response leaves the flag false.
                    productPreLoaded = true;
                }
                // The new results are appended after the loop, so the removals by id made inside
                // the loop cannot remove them.
                iapProductResults.addAll(queriedResults);
                productDetailsList.addAll(productDetails);
                if (iapProductResultResponseListener != null) {
                    // The listener receives a copy of the whole cache, not just this response.
                    // In-app and subscription products are queried separately, so the listener may
                    // be called twice. For example, with two in-app products and one subscription,
                    // the first response may deliver two results and the second all three.
                    iapProductResultResponseListener.onProductResultResponse(true, "", new ArrayList<>(iapProductResults));
                }
            } else {
                Log.d("LZzz!PAY", "[google支付]查询SKU列表失败！" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                if (iapProductResultResponseListener != null) {
                    // productPreLoaded was cleared at the top of this callback, so this reports
                    // false together with the cache as it currently stands.
                    iapProductResultResponseListener.onProductResultResponse(productPreLoaded, "", iapProductResults);
                }
            }
        }
    };

    /**
     * @param iapProductResultResponseListener 注意:部分商品不在销售期内，因此list与返回的集合长度可能不同
     */
    private void querySkuDetailsForNewVersion(List<IAPProduct> list, IAPProductResultResponseListener iapProductResultResponseListener) {
        // The stored listener is also what productDetailsResponseListener calls when the
        // asynchronous queries return.
        this.iapProductResultResponseListener = iapProductResultResponseListener;

        if (!isPaymentSupported()) {
            if (iapProductResultResponseListener != null) {
                iapProductResultResponseListener.onProductResultResponse(false, "Payment Not Supported", iapProductResults);
            }
            return;
        }

        //已预加载情况
        if (productPreLoaded && !iapProductResults.isEmpty()) {
            // With a non-empty cache, the listener gets the cached results at once. Execution then
            // continues, so a fresh query follows and the listener is called again when that query
            // returns.
            if (iapProductResultResponseListener != null) {
                iapProductResultResponseListener.onProductResultResponse(true, "", iapProductResults);
            }
        }
        // The readiness check comes after the cached callback, so a caller with a cache can get a
        // success and then a not-connected failure from the same call.
        if (!mBillingClient.isReady()) {
            Log.d("LZzz!PAY", "[google支付]内购服务未连接！");
            if (iapProductResultResponseListener != null) {
                iapProductResultResponseListener.onProductResultResponse(false, "内购服务未连接!", new ArrayList<>());
            }
            return;
        }
        // The query works on a copy, so removing off-sale products leaves the caller's list
        // unchanged. For example, from [a on sale, b off sale] only a is queried.
        ArrayList<IAPProduct> tempList = new ArrayList<>(list);
        tempList.removeIf(skuDetail -> !skuDetail.getOnSale());
        if (tempList.isEmpty()) {
            Log.d("LZzz!PAY", "[google支付]商品列表为空！");
            if (iapProductResultResponseListener != null) {
                iapProductResultResponseListener.onProductResultResponse(false, "商品列表为空!", new ArrayList<>());
            }
            return;
        }
        // Each details query carries a single product type, so products are split into two lists.
        // Any type other than SUBS is queried as INAPP.
        ArrayList<QueryProductDetailsParams.Product> inAppProducts = new ArrayList<>();
        ArrayList<QueryProductDetailsParams.Product> subsProducts = new ArrayList<>();
        //通过.setProductType(SUBS)区分是订阅还是内购
        tempList.forEach(iapProduct -> {
            if (iapProduct.getProductType() == IAPSkuType.SUBS) {
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(iapProduct.getProductId())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                subsProducts.add(product);
            } else {
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(iapProduct.getProductId())
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                inAppProducts.add(product);
            }
        });
        // Up to two asynchronous queries go out, and both report to the same response listener. A
        // type with no products sends no query.
        if (!inAppProducts.isEmpty()) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(inAppProducts)
                            .build();
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
        }
        if (!subsProducts.isEmpty()) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(subsProducts)
                            .build();
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
        }
    }

    /**
     * 购买
     *
     * @param activity             当前Activity
     * @param iapProductPurchaseResponseListener 购买回调
     */
    @Override
    public void purchase(Activity activity, IAPProductResult iapProduct, IAPProductPurchaseResponseListener iapProductPurchaseResponseListener) {
        // Stored before the readiness check because later callbacks from the billing flow and from
        // acknowledgment read this field.
        this.iapProductPurchaseResponseListener = iapProductPurchaseResponseListener;
        if (!mBillingClient.isReady()) {
            Log.d("LZzz!PAY", "[google支付]内购服务未连接！");
            if (iapProductPurchaseResponseListener != null) {
                iapProductPurchaseResponseListener.onProductPurchaseResponse(false, "内购服务未连接!", null);
            }
            return;
        }
        //查找商品
        if (!productDetailsList.isEmpty()) {
            productDetailsList.stream().filter(it -> it.getProductId().equals(iapProduct.getProductId())).findFirst().ifPresent(productDetails -> {
                purchase(activity, productDetails);
            });
        } else if (!skuDetailsList.isEmpty()) {
            skuDetailsList.stream().filter(it -> it.getSku().equals(iapProduct.getProductId())).findFirst().ifPresent(skuDetails -> {
                purchase(activity, skuDetails);
            });
        }
        // This check is independent of the branch above. It fires only when neither list contains
        // the id. For example, a product filtered out as off sale before the query never reaches
        // the cache and ends here as "No Product Available".
        if (productDetailsList.stream().noneMatch(it -> it.getProductId().equals(iapProduct.getProductId()))
                && skuDetailsList.stream().noneMatch(it -> it.getSku().equals(iapProduct.getProductId()))
                && iapProductPurchaseResponseListener != null) {
            iapProductPurchaseResponseListener.onProductPurchaseResponse(false, "No Product Available", null);
        }
    }

    /**
     * 购买
     *
     * @param activity       当前Activity
     */
    private void purchase(Activity activity, ProductDetails productDetails) {
        // A subscription needs an offer token, so the first offer is used and an empty offer list
        // is reported as unavailable. Other product types are launched without an offer token.
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails.isEmpty()) {
                if (iapProductPurchaseResponseListener != null) {
                    iapProductPurchaseResponseListener.onProductPurchaseResponse(false, "No Product Available", null);
                }
                return;
            }
            ProductDetails.SubscriptionOfferDetails offerDetails = subscriptionOfferDetails.get(0);//这里默认取第一个
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerDetails.getOfferToken()).build());
        } else {
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        // The returned result covers only whether the flow launched. The actual outcome of the
        // purchase arrives later through mPurchasesUpdatedListener.
        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, billingFlowParams);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                if (iapProductPurchaseResponseListener != null) {
                    iapProductPurchaseResponseListener.onProductPurchaseResponse(false, PayErrorType.PAYMENT_CANCELLED.getCode(), null);
                }
            } else {
                if (iapProductPurchaseResponseListener != null) {
                    iapProductPurchaseResponseListener.onProductPurchaseResponse(false, billingResult.getDebugMessage(), null);
                }
            }
        }
    }

    /**
     * Legacy launch path. It maps a cancellation and other launch errors to the listener in the
     * same way as the ProductDetails path.
     */
    private void purchase(Activity activity, SkuDetails skuDetails) {

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        BillingResult result = mBillingClient.launchBillingFlow(activity, billingFlowParams);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                if (iapProductPurchaseResponseListener != null) {
                    iapProductPurchaseResponseListener.onProductPurchaseResponse(false, PayErrorType.PAYMENT_CANCELLED.getCode(), null);
                }
            } else {
                if (iapProductPurchaseResponseListener != null) {
                    iapProductPurchaseResponseListener.onProductPurchaseResponse(false, result.getDebugMessage(), null);
                }
            }
        }

    }

    //内购、订阅两次查询都返回后合并回调一次
    private final List<Purchase> queriedPurchases = new ArrayList<>();
    /**
     * Set to two by queryPurchaseHistoryNew, one for each product-type query. The merged callback
     * fires when it reaches zero.
     */
    private int purchaseQueriesLeft;
    /**
     * Once any of the two responses fails, this stays true for the rest of the round.
     */
    private boolean purchaseQueryFailed;

    //查询购买订单返回列表
    PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
            // The failure flag is combined with OR, so one failed response makes the whole round
            // fail.
            purchaseQueryFailed |= billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK;
            // Purchases from both responses are gathered in one list before either is reported.
            queriedPurchases.addAll(list);
            // The first response returns here and only the second builds the callback. For
            // example, an OK in-app response with one purchase followed by an OK subscription
            // response with two reports three orders.
            if (--purchaseQueriesLeft > 0) {
                return;
            }
            List<IAPPurchaseOrder> iapPurchaseOrders = new ArrayList<>();
            if (!purchaseQueryFailed) {
                Log.d("LZzz!PAY", "[google支付]查询订单信息成功..." + queriedPurchases.size());

                for (Purchase purchase : queriedPurchases) {
                    iapPurchaseOrders.add(GBSUtils.convertPurchase2IAPPurchaseOrder(purchase));
                }

                if (iapQueryPurchaseResponseListener != null) {
                    iapQueryPurchaseResponseListener.onQueryPurchaseResponse(true, "", iapPurchaseOrders);
                }
            } else {
                Log.w("LZzz!PAY", "[google支付]查询订单信息失败!!" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                if (iapQueryPurchaseResponseListener != null) {
                    // On failure the listener gets an empty list even if one of the two queries
                    // returned purchases.
                    iapQueryPurchaseResponseListener.onQueryPurchaseResponse(false, "交易查询失败", new ArrayList<>());
                }
            }
        }
    };

    @Override
    public void querySkuDetails(List<IAPProduct> skuList, IAPProductResultResponseListener iapProductResultResponseListener) {
        // Delegates to querySkuDetailsForNewVersion, which also replaces the stored listener.
        querySkuDetailsForNewVersion(skuList, iapProductResultResponseListener);
    }


    /**
     * 查询已购买订单
     */
    @Override
    public void queryPurchaseHistory(IAPQueryPurchaseResponseListener iapQueryPurchaseResponseListener) {
        // Delegates to queryPurchaseHistoryNew, which queries in-app purchases and subscriptions
        // together.
        queryPurchaseHistoryNew(iapQueryPurchaseResponseListener);
    }

    @Override
    public boolean isPaymentSupported() {
        // Returns true without checking anything.
        return true;
    }

    public void queryPurchaseHistoryNew(IAPQueryPurchaseResponseListener iapQueryPurchaseResponseListener) {
        Log.d("LZzz!PAY", "[google支付]开始查询已购买订单...");
        this.iapQueryPurchaseResponseListener = iapQueryPurchaseResponseListener;
        // The shared counters are reset before either query is sent, because both callbacks read
        // and change them.
        queriedPurchases.clear();
        purchaseQueriesLeft = 2;
        purchaseQueryFailed = false;
        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
        mBillingClient.queryPurchasesAsync(
                queryPurchasesParams,
                purchasesResponseListener
        );
        QueryPurchasesParams queryPurchasesParams1 =
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
        mBillingClient.queryPurchasesAsync(
                queryPurchasesParams1,
                purchasesResponseListener
        );
    }


    @Override
    public void init(Activity activity, List<IAPProduct> skuList, IAPProductResultResponseListener iapProductResultResponseListener) {
        // A second call does nothing, and its product list and listener are ignored as well.
        if (mBillingClient != null) return;

        this.context = activity.getApplicationContext();
        this.skuList.clear();
        this.skuList.addAll(skuList);
        this.iapProductResultResponseListener = iapProductResultResponseListener;

        // Enables pending one-time purchases, which mPurchasesUpdatedListener later logs and skips
        // until they become PURCHASED.
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        mBillingClient = BillingClient.newBuilder(activity).setListener(mPurchasesUpdatedListener).enablePendingPurchases(pendingPurchasesParams).build();
        // The connection is asynchronous. Its result goes to mBillingClientStateListener, which
        // starts the product query on success.
        mBillingClient.startConnection(mBillingClientStateListener);


    }

    @Override
    public void requestLogin(Activity activity, IRequestListener<String> callback) {
        // No login step is needed for this payment type, so the callback succeeds at once with an
        // empty string.
        callback.onSuccess("");
    }

    @Override
    public void openSubscriptionManagement(Activity activity) {
        // The first attempt restricts the intent to the store app's package. If no activity
        // handles it, the same page is opened unrestricted. If that also fails, a toast is shown.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(activity, "Unable to open link.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initStripeCallback(Activity activity) {
    }
}
