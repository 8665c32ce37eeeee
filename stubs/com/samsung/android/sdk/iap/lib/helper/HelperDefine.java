/*
 * Stand-in for Samsung's IAP SDK, which no package registry serves: only the members this app
 * calls. See IapHelper.
 */
package com.samsung.android.sdk.iap.lib.helper;

public class HelperDefine {
    public enum OperationMode {
        OPERATION_MODE_PRODUCTION
    }
}
