/*
 * Null-tolerant dial entry that trims the number before opening the dialer.
 */
package com.valdano.app.util

import android.content.Context

object PhoneUtils {
    /** 打开拨号盘；空号码不做事 */
    @JvmStatic
    fun dial(context: Context, phone: String?) {
        if (!phone.isNullOrBlank()) com.valdano.app.util.dial(context, phone.trim())
    }
}
