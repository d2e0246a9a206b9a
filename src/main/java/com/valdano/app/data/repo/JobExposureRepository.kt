/*
 * Fetches exposure figures for published jobs. Any error other than cancellation yields null,
 * while cancellation is rethrown.
 */
package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.MyJobExposure
import java.util.concurrent.CancellationException

/// 我发布的岗位曝光 Repository。
/// 失败静默降级为 null。
object JobExposureRepository {
    suspend fun getMyJobExposure(publisherUserId: Int?): MyJobExposure? = try {
        // With a null publisherUserId, no query parameter is sent.
        val q = publisherUserId?.let { mapOf("publisherUserId" to it.toString()) }
        APIClient.requestOn<MyJobExposure>("GET", "/jobs/mine/exposure", query = q, type = object : TypeToken<MyJobExposure>() {}.type)
    } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
}
