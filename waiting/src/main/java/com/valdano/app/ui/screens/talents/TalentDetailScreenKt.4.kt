package com.valdano.app.ui.screens.talents

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.model.Resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.ui.theme.AppColors

@Composable
private fun activeBg(status: String): Color = if (status == "rejected") {
    AppColors.danger.copy(alpha = 0.12f)
} else {
    AppColors.brandContainer
}

private suspend fun refreshContactStatus(
    hasViewedPhoneState: MutableState<Boolean>,
    displayedPhoneState: MutableState<String>,
    jobSeekerStatusState: MutableState<String>,
    displayJobNameState: MutableState<String>,
    displayJobIdState: MutableState<String>,
    targetId: Int
): Boolean {
    val ok = try {
        val response: TalentContactStatusResponse = APIClient.post<TalentContactStatusResponse>(
            "/companies/mine/contact-statuses",
            mapOf("targetUserIds" to listOf(targetId)),
        )
        val status = response.statuses.firstOrNull()
        // An empty status list changes no state but still reports success.
        if (status != null) {
            hasViewedPhoneState.value = status.hasViewedPhone
            // Clears the phone number so a previously revealed one is not kept once access is
            // gone.
            if (!status.hasViewedPhone) {
                displayedPhoneState.value = ""
            }
            jobSeekerStatusState.value = status.jobSeekerStatus
            displayJobNameState.value = status.displayJobName
            displayJobIdState.value = status.displayJobId
        }
        true
    } catch (e: Exception) {
        false
    }

    return ok
}

private suspend fun renderPoster(
    isRendering: MutableState<Boolean>,
    posterBitmapState: MutableState<Bitmap?>,
    posterErrorState: MutableState<String?>,
    posterTitleState: MutableState<String>,
    renderPosterResult: Resume
) {
    isRendering.value = true
    // Clears the old poster and error so a stale result never shows while rendering.
    posterBitmapState.value = null
    posterErrorState.value = null

    val res = runCatching {
        withTimeout(8_000L) {
            withContext(Dispatchers.Default) {
                renderPosterBitmap(
                    renderPosterResult)
            }
        }
    }

    posterBitmapState.value = res.getOrNull()
    // A timeout gets its own message, separate from other render failures.
    posterErrorState.value = res.exceptionOrNull()?.let { throwable ->
        when (throwable) {
            is kotlinx.coroutines.TimeoutCancellationException -> "\u6d77\u62a5\u751f\u6210\u8d85\u65f6,\u8bf7\u91cd\u8bd5"
            else -> "\u6d77\u62a5\u751f\u6210\u5931\u8d25,\u8bf7\u91cd\u8bd5"
        }
    }
    isRendering.value = false
    posterErrorState.value?.let { posterTitleState.value = it }
}

// Rejection is possible from any known status; other targets follow the allowed transitions.
private fun canTransitionStatus(current: String?, target: String): Boolean {
    // Any non-null status may move to "rejected", including "rejected" itself, because this check
    // runs before the same-status check below.
    if (target == "rejected") return current != null
    val allowed = mapOf(
        "pending" to setOf("shortlisted", "interview", "rejected"),
        "viewed" to setOf("shortlisted", "interview", "rejected"),
        "shortlisted" to setOf("interview", "rejected"),
        "interview" to setOf("rejected"),
        "rejected" to setOf("shortlisted", "interview"),
    )
    // A null or unknown current status gets an empty set, so it can never move anywhere except to
    // "rejected".
    return current != target && allowed[current].orEmpty().contains(target)
}

// Turns "2020-3-15" style dates into "2020.03"; unparseable input is returned unchanged.
private fun formatYearMonth(date: String?): String {
    val clean = date.orEmpty().ifEmpty { return "" }
    // Only the first seven characters are split: "2020-3-15" becomes "2020-3-", which splits to
    // ["2020", "3", ""] and yields "2020.03".
    val prefix = clean.take(7)
    val parts = prefix.split("-", ".", "/")
    return if (parts.size >= 2) {
        val y = parts[0]
        val m = parts[1].padStart(2, '0')
        "$y.$m"
    } else {
        // Input without a separator, such as "2020", comes back whole rather than truncated.
        clean
    }
}

private fun isEnterpriseRequiredError(error: Exception): Boolean {
    val message = error.message.orEmpty()
    // Messages mentioning 审核 never count, even when they also match the rules below.
    if (message.contains("审核")) return false
    // For 403 or 404 API errors, mentioning 企业 alone is enough.
    if (error is ApiException && (error.code == 403 || error.code == 404) && message.contains("企业")) return true
    return message.contains("企业") &&
        (message.contains("创建") || message.contains("发布") || message.contains("完善"))
}
