/*
 * Receives a product query's answer; IAPCommon answers failures with an empty list.
 */
package com.velrania.pay.base.listener;

import com.velrania.pay.base.product.IAPProductResult;

import java.util.List;

public interface IAPProductResultResponseListener {
    void onProductResultResponse(Boolean success, String message, List<IAPProductResult> list);
}
