/*
 * Converts bytes to Base64 text and back with Android's Base64.
 */
package com.wm.alipay.util;

import android.util.Base64;

public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP puts the whole output on one line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Also reads keys pasted with line breaks. */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
