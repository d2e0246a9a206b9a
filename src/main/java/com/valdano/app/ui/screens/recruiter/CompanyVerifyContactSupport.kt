/*
 * Resolves a support number, the remembered value first and then the site settings, and dials it,
 * or shows a toast when none is found.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.valdano.app.util.dial

/**
 * 营业执照识别失败时联系客服：客服电话取站点设置的 contactPhone（取到一次后记在 supportPhone），打开拨号；
 * 取不到时提示。The support button's action (RecruiterMultiAction, kind 0) launches it.
 */
internal class `CompanyVerifyScreenKt$CompanyVerifyScreen$contactLicenseSupport$1`(
    private val context: Context,
    private val supportPhone: MutableState<String?>,
    private val toast: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A contactPhone that is not a string, or is blank after trimming, counts as missing, just
        // like a failed request.
        val phone = supportPhone.value ?: try {
            (APIClient.get<Map<String, Any?>>("/system/site-settings")["contactPhone"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled launch ends instead of falling through to
            // the toast.
            throw e
        } catch (e: Exception) {
            null
        }
        if (phone == null) {
            toast.value = "暂未获取到客服电话，请稍后重试"
            return
        }
        // The number is stored only after one is found, so a failure is retried on the next tap.
        supportPhone.value = phone
        dial(context, phone)
    }
}
