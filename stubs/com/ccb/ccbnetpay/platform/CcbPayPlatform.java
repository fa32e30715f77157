package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.util.Log;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

/**
 * Stand-in for the CCB bank's payment service, which can't be had here: pay() logs
 * the request and always answers unpaid through onFailed, on the activity's UI thread.
 */
public class CcbPayPlatform extends Platform {

    private final Builder builder;

    private CcbPayPlatform(Builder builder) {
        this.builder = builder;
    }

    public void pay() {
        Log.i("CcbPayPlatform", builder.payStyle + " " + builder.params);
        builder.activity.runOnUiThread(() -> builder.listener.onFailed("建行支付不可用，订单未支付"));
    }

    public static class Builder {
        private Activity activity;
        private CcbPayResultListener listener;
        private String params;
        private PayStyle payStyle;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
