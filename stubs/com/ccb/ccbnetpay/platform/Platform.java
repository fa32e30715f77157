package com.ccb.ccbnetpay.platform;

/**
 * Stand-in for the CCB pay SDK's platform base (the SDK is served by no registry).
 */
public class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }
}
