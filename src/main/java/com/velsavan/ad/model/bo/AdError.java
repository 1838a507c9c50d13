/*
 * Holds an immutable error value that can only be built through zadCacheError, since the
 * constructor is private. Codes are plain ints in two ranges, 0 to 5 and 1001 to 1003.
 */
package com.velsavan.ad.model.bo;

import android.text.TextUtils;

public class AdError {

    public static final int ERROR_CODE_IS_LOADING = 0;
    public static final int ERROR_CODE_IS_SHOWING = 1;
    public static final int ERROR_CODE_IS_PARTNER_BLOCKED = 2;
    public static final int ERROR_CODE_OVER_LIMITATION = 3;
    public static final int ERROR_CODE_LOWER_PRICE = 4;
    public static final int ERROR_CODE_LOADING_TIMEOUT = 5;

    public static final int ERROR_CODE_PARTNER_NOT_INITIALIZED = 1001;
    public static final int ERROR_CODE_PARTNER_CALLBACK = 1002;
    public static final int ERROR_CODE_INVALID_STATE = 1003;

    private final int errorCode;

    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both become "ZAD
        // unknown error". As a result, getErrorMessage never returns null or an empty message.
        String message = !TextUtils.isEmpty(errorMessage) ? errorMessage : "ZAD unknown error";
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    /**
     * 创建一个AdError的实例
     */
    public static AdError zadCacheError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage);
    }

    /**
     * 获取错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
