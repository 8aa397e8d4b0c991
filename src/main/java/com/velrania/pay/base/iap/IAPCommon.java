package com.velrania.pay.base.iap;

import android.app.Activity;

import com.velrania.pay.base.enums.IAPDurationType;
import com.velrania.pay.base.enums.PayType;
import com.velrania.pay.base.google.gbs.GoogleBillingHelper;
import com.velrania.pay.base.listener.IAPCommonInterface;
import com.velrania.pay.base.listener.IAPProductPurchaseResponseListener;
import com.velrania.pay.base.listener.IAPProductResultResponseListener;
import com.velrania.pay.base.listener.IAPQueryPurchaseResponseListener;
import com.velrania.pay.base.order.IAPPurchaseOrder;
import com.velrania.pay.base.product.IAPProduct;
import com.velrania.pay.base.product.IAPProductResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The pay SDK's facade: routes each call to the channel IAPCommonInitializer.getType() names and
 * keeps the VIP state from the purchase orders the channel reports (bought now or restored).
 */
public class IAPCommon {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static IAPCommon instance;

    private final List<IAPProduct> products = new ArrayList<>();
    private final List<IAPPurchaseOrder> orders = new ArrayList<>();
    private WeakReference<Activity> host = new WeakReference<>(null);
    private boolean started;

    public static synchronized IAPCommon getInstance() {
        if (instance == null) {
            instance = new IAPCommon();
        }
        return instance;
    }

    private IAPCommonInterface channel() {
        if (PayType.GOOGLE.getCode().equals(IAPCommonInitializer.getType())) {
            return GoogleBillingHelper.getInstance();
        }
        throw new IllegalStateException("No pay channel for " + IAPCommonInitializer.getType());
    }

    /**
     * The pay screen hands itself over first; the channel is started with it when the products
     * are first queried.
     */
    public void initStripeCallback(Activity activity) {
        host = new WeakReference<>(activity);
        channel().initStripeCallback(activity);
    }

    /**
     * Answers a failure when no screen has started the channel. While the store is still
     * connecting the channel answers a failure too, then the products once connected.
     */
    public void querySkuDetails(List<IAPProduct> skuList, IAPProductResultResponseListener listener) {
        products.clear();
        products.addAll(skuList);
        Activity activity = host.get();
        if (!started && activity != null) {
            channel().init(activity, skuList, listener);
            started = true;
        }
        if (!started) {
            listener.onProductResultResponse(false, "Pay channel not started", new ArrayList<>());
            return;
        }
        channel().querySkuDetails(skuList, listener);
    }

    public void purchase(Activity activity, IAPProductResult product, IAPProductPurchaseResponseListener listener) {
        if (!started) {
            listener.onProductPurchaseResponse(false, "Pay channel not started", null);
            return;
        }
        channel().purchase(activity, product, (success, message, order) -> {
            if (success && order != null) {
                addOrder(order);
            }
            listener.onProductPurchaseResponse(success, message, order);
        });
    }

    public void requestLogin(Activity activity, IRequestListener<String> listener) {
        channel().requestLogin(activity, listener);
    }

    /**
     * The orders the channel reports replace those held under the same purchase token.
     */
    public void queryPurchaseHistory(IAPQueryPurchaseResponseListener listener) {
        if (!started) {
            listener.onQueryPurchaseResponse(false, "Pay channel not started", new ArrayList<>());
            return;
        }
        channel().queryPurchaseHistory((success, message, list) -> {
            if (success) {
                for (IAPPurchaseOrder order : list) {
                    addOrder(order);
                }
            }
            listener.onQueryPurchaseResponse(success, message, list);
        });
    }

    public void openSubscriptionManagement(Activity activity) {
        channel().openSubscriptionManagement(activity);
    }

    public boolean isVIP2() {
        return isPermanentVIP2() || queryVIPDuration() != null;
    }

    public boolean isPermanentVIP2() {
        for (IAPPurchaseOrder order : orders) {
            if (order.isPurchased() && durationOf(order) == IAPDurationType.PERMANENT) {
                return true;
            }
        }
        return false;
    }

    /**
     * The latest end of the paid time orders give: purchase time plus the product's days, an
     * auto-renewing order carried on to the end of its current period. Null when none ends in
     * the future (permanent orders do not count here).
     */
    public Date queryVIPDuration() {
        long now = System.currentTimeMillis();
        long end = 0;
        for (IAPPurchaseOrder order : orders) {
            IAPDurationType duration = durationOf(order);
            if (!order.isPurchased() || duration == null || duration == IAPDurationType.PERMANENT) {
                continue;
            }
            long period = duration.days * DAY_MILLIS;
            long orderEnd = order.getPurchaseTime() + period;
            if (order.isAutoRenewing() && orderEnd <= now) {
                orderEnd += ((now - orderEnd) / period + 1) * period;
            }
            end = Math.max(end, orderEnd);
        }
        return end > now ? new Date(end) : null;
    }

    private IAPDurationType durationOf(IAPPurchaseOrder order) {
        for (IAPProduct product : products) {
            if (product.getProductId().equals(order.getProductId())) {
                return product.getIapDurationType();
            }
        }
        return null;
    }

    private void addOrder(IAPPurchaseOrder order) {
        orders.removeIf(held -> held.getPurchaseToken().equals(order.getPurchaseToken()));
        orders.add(order);
    }
}
