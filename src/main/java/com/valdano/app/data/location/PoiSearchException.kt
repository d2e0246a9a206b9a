/*
 * Wraps a POI search failure with the stage it failed at, reusing the cause's message.
 */
package com.valdano.app.data.location

import com.valdano.app.data.api.ApiException

/**
 * 携带失败阶段 [PoiSearchStage]，并标记原因是否为 [ApiException] 的网络错误。
 */
class PoiSearchException(
    val stage: PoiSearchStage,
    cause: Throwable,
) : Exception(cause.message, cause) {
    /**
     * False for any cause that isn't an ApiException.
     */
    val isNetworkError: Boolean = (cause as? ApiException)?.isNetworkError == true
}
