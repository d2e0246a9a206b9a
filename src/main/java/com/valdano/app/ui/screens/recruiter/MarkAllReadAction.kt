/*
 * Posts a request that marks every received application as read, then reports the returned count
 * in a toast and reloads the list only when something changed. Failures show the exception message
 * instead, and markingAllRead is cleared after both outcomes.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

internal class MarkAllReadAction(
    val toast: MutableState<String?>,
    val paginator: Paginator<Application>,
    val scope: CoroutineScope,
    val loadError: MutableState<AppLoadError?>,
    val markingAllRead: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(launchScope: CoroutineScope) {
    try {
      val resp: MarkAllReadResponse =
          APIClient.requestOn(
              "POST",
              "/applications/received/read-all",
              query = null,
              type = MarkAllReadResponseType().type,
          )
      // A missing count is treated as zero, so no reload runs.
      val count = resp.count ?: 0
      toast.value = if (count > 0) "已标记 $count 份简历" else "暂无未查看的简历"
      if (count > 0) {
        reloadList(paginator, scope, loadError)
      }
    } catch (e: Exception) {
      // Null or blank messages fall back to a generic failure text.
      toast.value = e.message?.takeIf { !it.isBlank() } ?: "操作失败，请稍后重试"
    }
    markingAllRead.value = false
  }
}
