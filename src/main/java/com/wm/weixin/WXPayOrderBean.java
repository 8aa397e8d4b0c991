/*
 * Holds one parsed pay-order answer in plain fields with getters and setters, filled by JsonUtil.
 * Until set, succ is false and every string is null, so after a parse error the prepay fields stay
 * null.
 */
package com.wm.weixin;

/**
 * The pay server's answer to a WeChat order: whether it was made, its message and trade number,
 * and the prepay fields to hand to the WeChat app.
 */
public class WXPayOrderBean {
    /**
     * JsonUtil sets this true only when the server answered code 0 with a data object.
     */
    private boolean succ;
    private String msg;
    /**
     * The server's trade number for this order, read from data.outTradeId.
     */
    private String outTradeId;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Filled from the answer's "package" key.
     */
    private String packageName;
    private String noncestr;
    /**
     * Kept as text: optString turns a numeric JSON value into its decimal string, so 1234 arrives
     * as "1234".
     */
    private String timestamp;
    private String sign;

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

    public String getOutTradeId() {
        return outTradeId;
    }

    public void setOutTradeId(String outTradeId) {
        this.outTradeId = outTradeId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
