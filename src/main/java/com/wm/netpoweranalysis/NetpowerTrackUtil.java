/*
 * Builds tracking events and sends them over HTTP, writing the response only to the log and never
 * returning it. upload fixes a 5000 ms timeout and POST. doUpload then builds a JSON body from the
 * caller's event data plus app, device and geo sections that getAppInfo, getDeviceInfo and
 * getGeoInfo read from the shared trackParamsBean, whose getters fill and cache values on demand.
 * getGeoInfo reads each location field through getGeoValue, which depends on the bean's IP
 * location lookup. getSystemLocationInfo reverse-geocodes the bean's Location instead. Upload and
 * section-building failures are caught and logged, so callers of those methods never see the
 * exception.
 */
package com.wm.netpoweranalysis;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.user.Api;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.LogUtil;
import com.wm.netpoweranalysis.bean.TrackParamsBean;
import com.wm.netpoweranalysis.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public final class NetpowerTrackUtil {

    public static final String TAG = "NetpowerTrackUtil";

    public static final String POST = "POST";
    public static final String GET = "GET";

    /**
     * Created once when the class loads, so every event sent during one process run carries the
     * same session id.
     */
    public static final String SESSION_ID = UUID.randomUUID().toString();
    /**
     * One instance shared by every call; because its getters cache what they fetch, most app and
     * device values are looked up once per process rather than once per event.
     */
    public static final TrackParamsBean trackParamsBean = new TrackParamsBean();

    public interface Callback {
        void onStart();

        void onSuccess(String result);

        void onError(String error);
    }

    /**
     * Runs the network request on the calling thread and reports nothing back. For any method
     * other than "POST" no body is written, so eventName, eventParams and userInfo are ignored and
     * only the response is read.
     */
    public static void doUpload(String apiUrl, int timeOutMillis, String method, String eventName, JSONObject eventParams, JSONObject userInfo) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        StringBuilder buffer = new StringBuilder();
        try {
            URL url = new URL(apiUrl);
            LogUtil.e(TAG, apiUrl);
            conn = (HttpURLConnection) url.openConnection();
            // 设置URL请求的超时时间
            conn.setConnectTimeout(timeOutMillis);
            // Connecting and reading are timed separately with the same limit, so one call can
            // block for longer than timeOutMillis in total.
            conn.setReadTimeout(timeOutMillis);
            // 设置URL请求方法
            conn.setRequestMethod(method);
            // Compares against the literal, so a lower-case "post" sends no body.
            if ("POST".equals(method)) {
                // 设置是否向HttpURLConnection输出
                conn.setDoOutput(true);
                // 设置是否从httpUrlConnection读入
                conn.setDoInput(true);
                // 设置缓存
                conn.setUseCaches(false);
                conn.addRequestProperty("Content-Type", "application/json;charset=utf-8");
                //获取URLConnection对象对应的输出流
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
                // Body order is identity, app, channel, device, session, the event with its
                // timestamp, then geo.
                JSONObject sendData = new JSONObject();
                sendData.put("userId", trackParamsBean.getUserId());
                sendData.put("userInfo", userInfo);
                sendData.put("appInfo", getAppInfo());
                sendData.put("channelName", trackParamsBean.getChannelName());
                sendData.put("deviceInfo", getDeviceInfo());
                sendData.put("sessionId", SESSION_ID);
                sendData.put("eventName", eventName);
                sendData.put("eventTime", Api.getTimeStamp());
                // A null eventParams leaves the eventParam key out of the body entirely.
                if (eventParams != null) {
                    sendData.put("eventParam", eventParams);
                }
                // getGeoInfo goes through the bean's IP location getter, which repeats the lookup
                // while no location with a value is held.
                sendData.put("geoInfo", getGeoInfo());
                LogUtil.e(TAG, sendData.toString());
                writer.write(sendData.toString());
                // Closing the writer flushes the buffered JSON onto the connection before the
                // response is requested.
                writer.close();
            }
            // 从URL获取输入流
            InputStream in = conn.getInputStream();
            // 通过缓冲流读取信息
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            // HttpURLConnection.getInputStream throws on error statuses such as 404 or 500, so
            // those reach the catch block with an empty buffer. This else branch only sees other
            // statuses whose body could be read, such as 201.
            if (conn.getResponseCode() == 200) {
                LogUtil.e(TAG, "netpower埋点成功，返回数据：" + buffer.toString());
            } else {
                LogUtil.e(TAG, "netpower埋点失败，返回数据：" + buffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "netpower埋点失败，返回数据：" + buffer.toString());
            e.printStackTrace();
        } finally {
            // Runs on success and failure, releasing the response stream and then the connection.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Each value comes from a caching bean getter; if a put fails, the error is printed and the
     * object built so far is returned.
     */
    public static JSONObject getAppInfo() {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("appBundle", trackParamsBean.getAppBundle());
            appInfo.put("appVersion", trackParamsBean.getAppVersion());
            appInfo.put("appVersionCode", trackParamsBean.getAppVersionCode());
            appInfo.put("installSource", trackParamsBean.getInstallSource());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("deviceId", trackParamsBean.getDeviceId());
            // Unlike the other device fields, this goes to the hidden file on every event and may
            // create and save a new id there.
            deviceInfo.put("wmDeviceId", trackParamsBean.getAndWriteWmDeviceId());
            deviceInfo.put("oaid", trackParamsBean.getOaid());
            deviceInfo.put("category", trackParamsBean.getCategory());
            deviceInfo.put("os", trackParamsBean.getOs());
            deviceInfo.put("osVersion", trackParamsBean.getOsVersion());
            deviceInfo.put("language", trackParamsBean.getLanguage());
            deviceInfo.put("deviceBrand", trackParamsBean.getDeviceBrand());
            deviceInfo.put("deviceModels", trackParamsBean.getDeviceModels());
            deviceInfo.put("physicalMemory", trackParamsBean.getPhysicalMemory());
            deviceInfo.put("screenHeight", trackParamsBean.getScreenHeight());
            deviceInfo.put("screenWidth", trackParamsBean.getScreenWidth());
            deviceInfo.put("screen", trackParamsBean.getScreen());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }


    /**
     * Each optional field calls getGeoValue twice, once to test and once to store. When the bean
     * has no IP location every lookup is "", so the result holds only zone and an empty country;
     * street never appears because getGeoValue always returns "" for it.
     */
    public static JSONObject getGeoInfo() {
        JSONObject geoInfo = new JSONObject();
        try {
            // 经度
            if (!TextUtils.isEmpty(getGeoValue("longitude"))) {
                geoInfo.put("longitude", getGeoValue("longitude"));
            }
            // 维度
            if (!TextUtils.isEmpty(getGeoValue("latitude"))) {
                geoInfo.put("latitude", getGeoValue("latitude"));
            }
            // 地区或时区
            geoInfo.put("zone", Utils.getCurrentTimeZone());
            // 国家
            geoInfo.put("country", getGeoValue("country"));
            // 省份或州信息 省份从高到低(省、市、区或其他)
            if (!TextUtils.isEmpty(getGeoValue("provice"))) {
                geoInfo.put("provice", getGeoValue("provice"));
            }
            // 城市
            if (!TextUtils.isEmpty(getGeoValue("city"))) {
                geoInfo.put("city", getGeoValue("city"));
            }
            // 街道或地址
            if (!TextUtils.isEmpty(getGeoValue("street"))) {
                geoInfo.put("street", getGeoValue("street"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return geoInfo;
    }

    /**
     * Returns "" for every key when the bean holds no IP location, even "country", whose value
     * does not come from that bean; unknown keys and "street" also give "". Each call goes through
     * getIpLocationBean.
     */
    public static String getGeoValue(String key) {
        if (trackParamsBean.getIpLocationBean() == null) {
            return "";
        }
        switch (key) {
            case "longitude":
                return trackParamsBean.getLongitude();
            case "latitude":
                return trackParamsBean.getLatitude();
            case "country":
                return AppInfoUtil.getRegionCode();
            case "provice":
                return trackParamsBean.getIpLocationBean().getProvince();
            case "city":
                return trackParamsBean.getIpLocationBean().getCity();
            case "street":
                break;
        }
        return "";
    }


    /**
     * Reverse-geocodes the bean's Location, asking Geocoder for at most one address, and picks a
     * field by key. Returns "" when no location is held, no address is found, the lookup throws
     * IOException, or the key is unknown; a field the address lacks comes back as null.
     */
    public static String getSystemLocationInfo(String key) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(CommonConfig.getInstance().getContext(), Locale.getDefault());
        try {
            if (trackParamsBean.getLocation() != null) {
                //获取经纬度
                double latitude = trackParamsBean.getLocation().getLatitude();
                double longitude = trackParamsBean.getLocation().getLongitude();
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (null != addresses && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String countryName = address.getCountryName();//国家名字
                    String countryCode = address.getCountryCode();//国家代号
                    String provice = address.getAdminArea();//省
                    String city = address.getLocality();//市
                    String street = address.getSubLocality();//街道
                    String street2 = address.getFeatureName();//街道2
                    String addressLine = "";//详细地址
                    // Walks address lines until getAddressLine returns null; only the last line
                    // stays in addressLine, and it is printed, not returned.
                    for (int i = 0; address.getAddressLine(i) != null; i++) {
                        addressLine = address.getAddressLine(i);
                        System.out.println("addressLine=====" + addressLine);
                    }

                    switch (key) {
                        case "longitude":
                            return Double.toString(longitude);
                        case "latitude":
                            return Double.toString(latitude);
                        case "country":
                            return countryName;
                        case "provice":
                            return provice;
                        case "city":
                            return city;
                        case "street":
                            // A null part is written as the text "null"; for example, sub-locality
                            // null and feature name "12" give "null_12".
                            return street + "_" + street2;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * @param apiUrl      接口地址
     * @param eventName   事件名字
     * @param eventParams 事件参数
     * @param userInfo    用户自定义的信息
     */
    public static void upload(String apiUrl, String eventName, JSONObject eventParams, JSONObject userInfo) {
        // Network I/O runs on the calling thread, with the fixed 5000 ms limit applied to connect
        // and to read.
        doUpload(apiUrl, 5000, POST, eventName, eventParams, userInfo);
    }
}
