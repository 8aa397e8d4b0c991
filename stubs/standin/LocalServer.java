// Stand-in for the two servers sign-in and pay talk to, neither of which is served: the maker's
// server (POST user/login for Alipay and WeChat accounts, POST user/phoneLogin for phone numbers,
// POST pay/alipay and pay/wxpay for orders) and WeChat's OAuth server (GET sns/oauth2/access_token,
// GET sns/userinfo). Runs and tests start it on 127.0.0.1 (port 0) and point CommonConfig's server
// and WeChat API base URLs at baseUrl(). It answers from the request: a well-formed login signs in
// the account it names (as a new, not VIP, user), a well-formed order gets an order built from it
// (nothing is ever marked paid), a bad one is refused. A phone's password is set by its first
// password sign-in.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalServer {

    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** access_token -> openid, for the tokens this server handed out. */
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static LocalServer start() throws IOException {
        LocalServer local = new LocalServer();
        local.server.start();
        return local;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(readBody(exchange.getRequestBody())));
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        try {
            switch (path) {
                case "/user/login":
                    body = accountLogin(params);
                    break;
                case "/user/phoneLogin":
                    body = phoneLogin(params);
                    break;
                case "/sns/oauth2/access_token":
                    body = wxAccessToken(params);
                    break;
                case "/sns/userinfo":
                    body = wxUserInfo(params);
                    break;
                case "/pay/alipay":
                    body = aliPayOrder(params);
                    break;
                case "/pay/wxpay":
                    body = wxPayOrder(params);
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String accountLogin(Map<String, String> p) throws JSONException {
        String openId = p.get("openId");
        String type = p.get("loginType");
        if (isEmpty(openId) || !("1".equals(type) || "2".equals(type)) || isEmpty(p.get("packageName"))) {
            return refuse(400, "bad login request");
        }
        String name = isEmpty(p.get("name")) ? openId : p.get("name");
        return user(openId, name, type, "");
    }

    private String phoneLogin(Map<String, String> p) throws JSONException {
        String type = p.get("type");
        String phone = p.get("phone");
        if ("2".equals(type)) {
            phone = CarrierAuth.resolveToken(p.get("token"));
            if (phone == null) {
                return refuse(401, "bad one-key token");
            }
        } else if (!"0".equals(type) && !"1".equals(type)) {
            return refuse(400, "bad login type");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return refuse(400, "bad phone number");
        }
        if ("1".equals(type)) {
            String password = p.get("password");
            if (password == null || password.length() < 6) {
                return refuse(400, "bad password");
            }
            String known = passwords.putIfAbsent(phone, password);
            if (known != null && !known.equals(password)) {
                return refuse(401, "wrong password");
            }
        }
        return user("phone_" + phone, phone.substring(0, 3) + "****" + phone.substring(7), "0", phone);
    }

    private String wxAccessToken(Map<String, String> p) throws JSONException {
        String code = p.get("code");
        if (isEmpty(p.get("appid")) || isEmpty(p.get("secret")) || isEmpty(code)
                || !"authorization_code".equals(p.get("grant_type"))) {
            // Any non-empty appid, secret and code pass, and the same code can be exchanged again;
            // WeChat's server checks the id and secret against the app's registration and takes
            // each code only once.
            return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code").toString();
        }
        // The openid here is derived from the appid and the code, so each new code gives the same
        // person a different openid; WeChat gives a user one fixed openid per app, whatever the
        // code.
        String openId = "o" + digest(p.get("appid") + ":" + code).substring(0, 27);
        String token = digest("token:" + openId + ":" + System.nanoTime());
        wxTokens.put(token, openId);
        // expires_in says 7200 seconds, but wxTokens never drops an entry, so a token stays good
        // until the server stops; WeChat's access tokens lapse after that time.
        return new JSONObject().put("access_token", token).put("expires_in", 7200)
                .put("refresh_token", digest("refresh:" + token)).put("openid", openId)
                .put("scope", "snsapi_userinfo").toString();
    }

    private String wxUserInfo(Map<String, String> p) throws JSONException {
        String openId = wxTokens.get(String.valueOf(p.get("access_token")));
        if (openId == null || !openId.equals(p.get("openid"))) {
            return new JSONObject().put("errcode", 40001).put("errmsg", "invalid access_token").toString();
        }
        // Only openid, nickname and unionid come back; WeChat's userinfo also returns fields such
        // as sex, province, city, country, headimgurl and privilege.
        return new JSONObject().put("openid", openId).put("nickname", "wx_" + openId.substring(1, 7))
                .put("unionid", "u" + openId.substring(1)).toString();
    }

    /**
     * An Alipay order for a signed-in user's plan: the order string the Alipay app is handed,
     * built from the request. Nothing is marked paid here.
     */
    private String aliPayOrder(Map<String, String> p) throws JSONException {
        String refused = checkOrder(p, "app_id", "subject", "total_amount");
        if (refused != null) {
            return refused;
        }
        String outTradeNo = tradeNo(p);
        String biz = new JSONObject().put("out_trade_no", outTradeNo).put("total_amount", p.get("total_amount"))
                .put("subject", p.get("subject")).put("product_code", "QUICK_MSECURITY_PAY").toString();
        // The sign here is a hex SHA-256 of biz_content alone; a real RSA2 sign is an RSA-SHA256
        // signature made with the merchant's private key over the sorted parameters and
        // Base64-encoded, which the Alipay app checks.
        String order = "app_id=" + encode(p.get("app_id")) + "&biz_content=" + encode(biz)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0"
                + "&sign=" + encode(digest("sign:" + biz));
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", order).toString();
    }

    /**
     * A WeChat prepay order for a signed-in user's plan: the fields the app puts in its PayReq,
     * built from the request. Nothing is marked paid here.
     */
    private String wxPayOrder(Map<String, String> p) throws JSONException {
        String refused = checkOrder(p, "appid", "body", "total_fee");
        if (refused != null) {
            return refused;
        }
        String outTradeNo = tradeNo(p);
        String nonce = digest("nonce:" + outTradeNo).substring(0, 32);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + digest("prepay:" + outTradeNo).substring(0, 30);
        // partnerid is a fixed value, and sign is a truncated SHA-256 of three fields,
        // upper-cased; WeChat Pay's sign covers all the PayReq fields, sorted and keyed with the
        // merchant's API key.
        JSONObject data = new JSONObject().put("outTradeId", outTradeNo).put("appid", p.get("appid"))
                .put("partnerid", "1900000109").put("prepayid", prepayId).put("package", "Sign=WXPay")
                .put("noncestr", nonce).put("timestamp", timestamp)
                .put("sign", digest("sign:" + prepayId + nonce + timestamp).substring(0, 32).toUpperCase());
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    /** Refuses an order without the app, description and amount fields, a user, a package or a known plan. */
    private static String checkOrder(Map<String, String> p, String appKey, String descKey, String amountKey)
            throws JSONException {
        if (isEmpty(p.get(appKey)) || isEmpty(p.get(descKey)) || isEmpty(p.get("userId"))
                || isEmpty(p.get("packageName"))) {
            return refuse(400, "bad order request");
        }
        if (!String.valueOf(p.get("vipType")).matches("-1|-3|-7|1|3|12|24|13")) {
            return refuse(400, "unknown vipType");
        }
        String amount = String.valueOf(p.get(amountKey));
        if (!amount.matches("\\d+\\.\\d{2}") || Double.parseDouble(amount) <= 0) {
            return refuse(400, "bad amount");
        }
        return null;
    }

    private static String tradeNo(Map<String, String> p) {
        return "T" + digest(p.get("userId") + ":" + p.get("vipType") + ":" + System.nanoTime()).substring(0, 24);
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String user(String openId, String name, String type, String phone) throws JSONException {
        JSONObject data = new JSONObject().put("openId", openId).put("nickName", name)
                .put("loginType", type).put("phone", phone).put("vipType", "").put("vipExpire", 0);
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    private static String refuse(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
