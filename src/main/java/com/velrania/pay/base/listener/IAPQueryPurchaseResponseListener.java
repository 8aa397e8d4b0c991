/*
 * Receives restored orders; IAPCommon answers failures with an empty list.
 */
package com.velrania.pay.base.listener;

import com.velrania.pay.base.order.IAPPurchaseOrder;

import java.util.List;

public interface IAPQueryPurchaseResponseListener {
    void onQueryPurchaseResponse(Boolean success, String message, List<IAPPurchaseOrder> list);
}
