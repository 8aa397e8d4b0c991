package com.wm.alipay.bean;

/**
 * The pay server's answer to an Alipay order: whether it was made, its message, and the signed
 * order string to hand to the Alipay app.
 */
public class AliPayOrderBean {
    private boolean succ;
    private String msg;
    private String data;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
