package com.velrania.pay.base.iap;

/**
 * The answer to a request made through IAPCommon.
 */
public interface IRequestListener<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
