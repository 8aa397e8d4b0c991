/*
 * Holds a purchase as an immutable value: each field is final and set only by the constructor.
 * IAPCommon finds the product's duration by productId and replaces held orders by purchaseToken.
 */
package com.velrania.pay.base.order;

/**
 * One purchase as the channel reported it. Only a paid order counts towards VIP.
 */
public class IAPPurchaseOrder {
    private final String productId;
    /**
     * The order's identity: a later order with the same token replaces this one in IAPCommon.
     */
    private final String purchaseToken;
    /**
     * IAPCommon adds the product's days in milliseconds to this time.
     */
    private final long purchaseTime;
    private final boolean purchased;
    private final boolean autoRenewing;

    public IAPPurchaseOrder(String productId, String purchaseToken, long purchaseTime, boolean purchased, boolean autoRenewing) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchased = purchased;
        this.autoRenewing = autoRenewing;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * When true, IAPCommon carries the order on period by period past the current time.
     */
    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
