package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Stand-in for the CCB pay SDK's result callback (the SDK is served by no registry).
 */
public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
