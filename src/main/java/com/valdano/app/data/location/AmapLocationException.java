/*
 * Location failure that keeps a numeric error code and a message that is never null or blank.
 */
package com.valdano.app.data.location;

import kotlin.text.StringsKt;

final class AmapLocationException extends Exception {

    private final int errorCode;

    public AmapLocationException(int errorCode, String errorInfo) {
        super(messageOrDefault(errorInfo));
        this.errorCode = errorCode;
    }

    // 错误信息为空或空白时使用默认文案
    private static String messageOrDefault(String errorInfo) {
        String message;
        // For example, null and "  " both give amap_location_failed, while "timeout" is kept as it
        // is.
        if (errorInfo != null) {
            String value = StringsKt.isBlank(errorInfo) ? null : errorInfo;
            if (value == null) {
                errorInfo = "amap_location_failed";
            }
            message = errorInfo;
        } else {
            message = "amap_location_failed";
        }
        return message;
    }
}
