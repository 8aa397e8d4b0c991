package com.velrania.pay.base.enums;

/**
 * How long one purchase of a product keeps the user VIP. PERMANENT never ends, so its days are
 * not read.
 */
public enum IAPDurationType {
    MONTH(30),
    YEAR(365),
    PERMANENT(0);

    public final int days;

    IAPDurationType(int days) {
        this.days = days;
    }
}
