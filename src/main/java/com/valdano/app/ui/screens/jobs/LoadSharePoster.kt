/*
 * Builds the job share poster in two stages on the caller's coroutine scope. First, three fetches
 * run in parallel and their results are written to the shared JobDetailUiState. Then the first
 * usable template is rendered under a timeout. The function returns nothing: every outcome,
 * including errors, reaches the UI only through fields on the state.
 */
package com.valdano.app.ui.screens.jobs

import android.graphics.Bitmap
import androidx.compose.ui.graphics.toArgb
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Job
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

/**
 * 分享海报:并发拉取岗位海报模板列表、微信小程序码和站点页脚文案,再合成海报位图。
 *
 * 竞态:请求完成后和合成完成后都用 [generationId] 与 [JobDetailUiState.posterGenerationId] 比对,
 * 不一致说明已过期,直接丢弃结果 (不写入 posterBitmap、不退出 loading)。
 */
suspend fun CoroutineScope.loadSharePoster(
    generationId: Int,
    state: JobDetailUiState,
    job: Job,
    brandName: String?,
    brandSlogan: String?,
) {
    // This is re-read at each checkpoint because state.posterGenerationId can change while the
    // function is suspended in a network call or in rendering.
    fun stale() = generationId != state.posterGenerationId
    val list = async {
        // A failed template request yields an empty list, and templates without a background image
        // are dropped.
        runCatching {
            APIClient.request<JobPosterTemplatePage>(
                "GET", "/share-posters", query = mapOf("templateType" to "job", "page" to "1", "pageSize" to "20"),
            )
        }.getOrNull()?.items?.filter { !it.backgroundImage.isNullOrBlank() } ?: emptyList()
    }
    val qr = async {
        runCatching {
            val r = APIClient.request<WxaCodeResponse>(
                "GET", "/wxa-code/unlimit", query = mapOf("page" to "pages-sub/job/detail", "scene" to "j=${job.id}"),
            )
            // A response without a url leaves the QR value null, and null is passed on to
            // rendering as qrUrl.
            r.url?.let { AppEnv.resolveUrl(it) }
        }.getOrNull()
    }
    val settings = async {
        // A failed settings request becomes an empty map, so the footer text ends up null.
        runCatching { APIClient.request<Map<String, String>>("GET", "/system/site-settings") }.getOrDefault(emptyMap())
    }
    val l = list.await()
    val q = qr.await()
    val s = settings.await()
    // A footer value of only spaces, such as "  ", trims to empty and becomes null.
    val f = s["sharePosterFooterText"]?.trim()?.takeIf { it.isNotEmpty() }
    if (stale()) return

    state.posterTemplates = l
    state.posterQrUrl = q
    state.posterFooterText = f

    val bmp: Result<Bitmap> = runCatching {
        // If no template survived the filtering, template is null here and rendering still runs.
        val template = l.firstOrNull()
        val accent = AppColors.Accent.toArgb()
        // 超时抛出 TimeoutCancellationException,由下方转成超时提示
        withTimeout(8_000) {
            generateJobPosterBitmap(
                template = template, job = job, brandColor = accent,
                qrUrl = q, brandName = brandName.orEmpty(), brandSlogan = brandSlogan.orEmpty(), footerText = f,
            )
        }
    }

    if (stale()) return
    state.posterBitmap = bmp.getOrNull()
    // On success this sets posterError to null, which also clears an error left by an earlier run.
    state.posterError = bmp.exceptionOrNull()?.let {
        if (it is TimeoutCancellationException) "海报生成超时,请重试" else "海报生成失败,请重试"
    }
    state.posterError?.let { state.toast = it }
    // Loading ends on both success and failure, but only for a run that is still current.
    state.posterLoading = false
}
