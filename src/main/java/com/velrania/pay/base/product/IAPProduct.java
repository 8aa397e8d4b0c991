/*
 * The id, sku type, duration, auto-renew flag and title are final and come from the constructor.
 * Of the other presets only freeTrialDays has a setter; onSale starts true and the rest start at
 * false, 0 or null.
 */
package com.velrania.pay.base.product;

import com.velrania.pay.base.enums.IAPDurationType;
import com.velrania.pay.base.enums.IAPSkuType;

/**
 * A product the app offers, as configured: the channel queries the store for it and copies these
 * presets onto the IAPProductResult it answers with.
 */
public class IAPProduct {
    private final String productId;
    private final IAPSkuType productType;
    /**
     * IAPCommon reads it for VIP: PERMANENT makes a paid order permanent, MONTH and YEAR add 30
     * and 365 days, and null leaves the order out.
     */
    private final IAPDurationType iapDurationType;
    private final boolean autoRenew;
    private final String title;
    private String subTitle;
    private String tips;
    private int showType;
    private String timeUnit;
    /**
     * A product is on sale unless something changes this default.
     */
    private boolean onSale = true;
    private boolean consumable;
    private int freeTrialDays;

    public IAPProduct(String productId, IAPSkuType productType, IAPDurationType iapDurationType, boolean autoRenew, String title) {
        this.productId = productId;
        this.productType = productType;
        this.iapDurationType = iapDurationType;
        this.autoRenew = autoRenew;
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public IAPSkuType getProductType() {
        return productType;
    }

    /**
     * Returns the same field as getProductType().
     */
    public IAPSkuType getIAPSkuType() {
        return productType;
    }

    public IAPDurationType getIapDurationType() {
        return iapDurationType;
    }

    public boolean getAutoRenew() {
        return autoRenew;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTips() {
        return tips;
    }

    public int getShowType() {
        return showType;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public boolean getOnSale() {
        return onSale;
    }

    public boolean getConsumable() {
        return consumable;
    }

    /**
     * The store's trial for this product, recorded when its details arrive.
     */
    public void setFreeTrialDays(int freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }
}
