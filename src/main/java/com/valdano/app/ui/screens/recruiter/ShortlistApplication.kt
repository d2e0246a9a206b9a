/*
 * Sends a PUT to the application's received-status endpoint and passes the returned application to
 * updateShortlistedApplication. It then sets a success toast and calls closeScope on the scope.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Sets the received application's status to shortlisted and applies the returned application;
 * the inbox's status-updating flag is cleared in every case.
 */
internal suspend fun shortlistApplication(
    app: Application,
    inbox: ApplyInboxUiState,
    paginator: Paginator<Application>,
    selectedTab: MutableState<ReceivedTab>,
    toast: MutableState<String?>,
    scope: CoroutineScope,
) {
    try {
        val updated =
            APIClient.requestOn<Application>(
                method = "PUT",
                path = "/applications/received/${app.id}/status",
                body = mapOf("status" to "shortlisted"),
                type = object : TypeToken<Application>() {}.type,
            )
        // If anything here throws, the success toast and closeScope are skipped.
        updateShortlistedApplication(paginator, selectedTab, app, updated)
        toast.value = "已通过筛选"
        closeScope(scope)
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        // Uses the exception message when it has non-blank text, otherwise a fixed fallback
        // message.
        toast.value = err.message?.takeIf { it.isNotBlank() } ?: "处理失败"
    } finally {
        inbox.statusUpdating = false
    }
}
