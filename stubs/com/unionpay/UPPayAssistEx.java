package com.unionpay;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the UnionPay payment SDK, which no registry serves: it logs the
 * order and mode it is handed and pays nothing.
 */
public class UPPayAssistEx {

    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Log.i("UPPayAssistEx", "orderInfo=" + orderInfo + " mode=" + mode);
    }
}
