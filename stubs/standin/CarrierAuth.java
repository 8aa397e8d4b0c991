// Stand-in for the outside services behind the login dialog's phone sign-in: the carrier's
// one-key login SDK (reads the number of the SIM in the phone and hands out a one-time token
// for it) and the SMS verification service (sends a code to a number and checks it). Neither
// is served. The SIM is whatever a run or test inserts with insertSim (none by default, so the
// carrier offers no one-key login); a sent code lands in inbox, which plays the phone's SMS
// inbox. Answers come back on the main thread, as the SDKs deliver them.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CarrierAuth {

    public interface NumberListener {
        void onResult(boolean success, String simType, String maskedNumber);
    }

    public interface TokenListener {
        void onResult(boolean success, String token);
    }

    public interface SmsListener {
        void onResult(boolean success);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** The last SMS text each number received. */
    public static final Map<String, String> inbox = new ConcurrentHashMap<>();

    private static volatile String simType;
    private static volatile String simNumber;

    private CarrierAuth() {
    }

    public static void insertSim(String type, String number) {
        simType = type;
        simNumber = number;
    }

    public static void removeSim() {
        simType = null;
        simNumber = null;
    }

    /** The carrier's pre-fetch: the SIM type and the masked number, when a SIM is in. */
    public static void preGetNumber(NumberListener listener) {
        final String type = simType;
        final String number = simNumber;
        MAIN.post(() -> {
            if (type == null || number == null || number.length() < 11) {
                listener.onResult(false, null, null);
            } else {
                listener.onResult(true, type, number.substring(0, 3) + "****" + number.substring(7));
            }
        });
    }

    /** The carrier's login authorisation: a one-time token for the SIM's number. */
    public static void loginAuth(TokenListener listener) {
        final String number = simNumber;
        MAIN.post(() -> {
            if (number == null) {
                listener.onResult(false, null);
            } else {
                String token = Base64.getUrlEncoder().encodeToString(
                        ("carrier:" + number).getBytes(StandardCharsets.UTF_8));
                listener.onResult(true, token);
            }
        });
    }

    /** The number a token stands for, as the carrier's back end resolves it; null for a bad token. */
    public static String resolveToken(String token) {
        try {
            String text = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
            return text.startsWith("carrier:") ? text.substring("carrier:".length()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void sendSmsCode(String phone, SmsListener listener) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SENT_CODES.put(phone, code);
        inbox.put(phone, "Verification code: " + code);
        MAIN.post(() -> listener.onResult(true));
    }

    /** Checks a code against the last one sent to the number; a code is good once. */
    public static void verifySmsCode(String phone, String code, SmsListener listener) {
        boolean ok = code != null && code.equals(SENT_CODES.get(phone));
        if (ok) {
            SENT_CODES.remove(phone);
        }
        MAIN.post(() -> listener.onResult(ok));
    }
}
