/*
 * Holds stateless helpers: a non-cancelable agreement dialog that reports the choice through
 * OnProtocolListener, a lowercase MD5 hex digest, and a splitter that cuts a string into
 * fixed-width pieces.
 */
package com.mellevia.yaodian.yaojitong.utils;

import android.app.Activity;
import android.app.AlertDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    public interface OnProtocolListener {
        void onResult(boolean isAgree);
    }

    /**
     * 用户协议和隐私政策弹窗，只能点同意或不同意
     */
    public static void showProtocolDialog(Activity activity, OnProtocolListener listener) {
        // setCancelable(false) means back and outside taps do not close the dialog, so the
        // listener is called only from one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请您阅读《用户协议》和《隐私政策》，我们将据此使用您的设备和账号信息，用于采购、扫码和支付。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.onResult(true))
                .setNegativeButton("不同意", (dialog, which) -> listener.onResult(false))
                .show();
    }

    /**
     * 32位小写MD5
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive, and %032x pads leading zeros,
            // so a digest starting with byte 0x0a still yields 32 characters beginning with 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is rethrown unchecked rather than
            // declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 按固定长度切分字符串，最后一段可能更短
     */
    public static List<String> getStrList(String str, int length) {
        List<String> list = new ArrayList<>();
        // length must be positive; for example, "abcdefg" with 3 gives abc, def, g, and an empty
        // string gives an empty list.
        for (int i = 0; i < str.length(); i += length) {
            list.add(str.substring(i, Math.min(str.length(), i + length)));
        }
        return list;
    }
}
