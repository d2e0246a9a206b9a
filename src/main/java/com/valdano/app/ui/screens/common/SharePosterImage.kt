/*
 * Hands a poster bitmap to AppLogger.shareImage under a company_poster prefix, then reports the
 * outcome with a short toast.
 */
package com.valdano.app.ui.screens.common

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import com.valdano.app.util.AppLogger

suspend fun sharePosterImage(context: Context, image: Bitmap) {
    val shared = AppLogger.shareImage(
        context = context,
        image = image,
        prefix = "company_poster",
        errorLabel = "CompanyDetail.sharePoster failed"
    )
    // The toast says either that sharing opened or that it failed and should be retried.
    val msg = if (shared) "已打开分享，可发到微信或保存到手机" else "分享失败，请重试"
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
