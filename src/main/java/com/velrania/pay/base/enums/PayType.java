package com.velrania.pay.base.enums;

/**
 * The pay channels, by the code IAPCommonInitializer.getType() reports.
 */
public enum PayType {
    GOOGLE("google"),
    STRIPE("stripe");

    private final String code;

    PayType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
