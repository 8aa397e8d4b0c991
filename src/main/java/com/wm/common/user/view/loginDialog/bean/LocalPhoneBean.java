package com.wm.common.user.view.loginDialog.bean;

/**
 * The SIM the carrier offers one-key login for: its carrier name and masked number.
 */
public class LocalPhoneBean {
    private final String simType;
    private final String maskedNumber;

    public LocalPhoneBean(String simType, String maskedNumber) {
        this.simType = simType;
        this.maskedNumber = maskedNumber;
    }

    public String getSimType() {
        return simType;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }
}
