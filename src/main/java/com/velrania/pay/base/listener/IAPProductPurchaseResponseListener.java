package com.velrania.pay.base.listener;

import com.velrania.pay.base.order.IAPPurchaseOrder;

/**
 * A failed purchase carries a null order; a cancel has PayErrorType.PAYMENT_CANCELLED's code as
 * its message.
 */
public interface IAPProductPurchaseResponseListener {
    void onProductPurchaseResponse(Boolean success, String message, IAPPurchaseOrder order);
}
