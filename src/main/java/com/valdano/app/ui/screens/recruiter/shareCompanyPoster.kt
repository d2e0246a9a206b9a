/*
 * Saves and shares a poster bitmap through PosterSharer, then toasts either an opened-share
 * message or a retry prompt based on its Boolean result.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.valdano.app.util.PosterSharer

internal suspend fun shareCompanyPoster(
context: Context,
image: Bitmap,
toast: MutableState<String?>
) {
    val shared = PosterSharer.saveAndSharePosterBitmap(context, image, "company_poster", "JobManage.shareCompanyPoster failed")
    toast.value = if (shared) "已打开分享，可发到微信或保存到手机" else "分享失败，请重试"
}
