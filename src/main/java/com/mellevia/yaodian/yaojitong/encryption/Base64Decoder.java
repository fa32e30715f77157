/*
 * Decodes standard Base64 text to bytes with Android's default flags; malformed input throws
 * IllegalArgumentException.
 */
package com.mellevia.yaodian.yaojitong.encryption;

import android.util.Base64;

public class Base64Decoder {

    public static byte[] decodeToBytes(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
