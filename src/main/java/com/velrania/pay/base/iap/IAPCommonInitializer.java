package com.velrania.pay.base.iap;

import com.velrania.pay.base.enums.PayType;

/**
 * Names the pay channel IAPCommon routes to. This app sells through Google Play only.
 */
public class IAPCommonInitializer {
    private static final String TYPE = PayType.GOOGLE.getCode();

    public static String getType() {
        return TYPE;
    }
}
