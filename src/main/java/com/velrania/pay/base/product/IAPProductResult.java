/*
 * Filled by setters in two steps: GBSUtils sets the id, the store's name as title, the price
 * fields and the trial, and the presets are set afterwards from the configured IAPProduct. Any
 * field not set stays at null, false or 0.
 */
package com.velrania.pay.base.product;

import com.velrania.pay.base.enums.IAPDurationType;
import com.velrania.pay.base.enums.IAPSkuType;

/**
 * A product as the store answered for it: its price and trial, with the configured presets of
 * its IAPProduct copied on.
 */
public class IAPProductResult {
    /**
     * The id that matches this result to its IAPProduct and to purchase orders.
     */
    private String productId;
    private String formattedPrice;
    private String currencyCode;
    private String usdPrice;
    private int freeTrialDays;
    private IAPSkuType iapSkuType;
    private IAPDurationType iapDurationType;
    private boolean autoRenew;
    private String title;
    private String subTitle;
    private String tips;
    private int showType;
    private String timeUnit;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The store's price string, ready for display with its currency sign.
     */
    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    /**
     * The currency code from the same pricing phase or offer as the price.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * The price as a plain number ("48.88"), in the currency of getCurrencyCode().
     */
    public String getUsdPrice() {
        return usdPrice;
    }

    public void setUsdPrice(String usdPrice) {
        this.usdPrice = usdPrice;
    }

    /**
     * 0 for a one-time product or a subscription with no free phase.
     */
    public int getFreeTrialDays() {
        return freeTrialDays;
    }

    public void setFreeTrialDays(int freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }

    public void setIAPSkuType(IAPSkuType iapSkuType) {
        this.iapSkuType = iapSkuType;
    }

    /**
     * Null until the preset is copied from the IAPProduct.
     */
    public IAPDurationType getIapDurationType() {
        return iapDurationType;
    }

    public void setIapDurationType(IAPDurationType iapDurationType) {
        this.iapDurationType = iapDurationType;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }
}
