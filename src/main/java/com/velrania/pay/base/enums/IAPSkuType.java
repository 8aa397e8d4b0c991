package com.velrania.pay.base.enums;

/**
 * How a product is sold: a one-time in-app purchase or a subscription.
 */
public enum IAPSkuType {
    INAPP,
    SUBS
}
