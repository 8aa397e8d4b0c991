package com.velrania.pay.base.enums;

/**
 * Failure codes a channel puts in the message of a failed purchase, so callers can tell them
 * from other failures.
 */
public enum PayErrorType {
    PAYMENT_CANCELLED("payment_cancelled");

    private final String code;

    PayErrorType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
