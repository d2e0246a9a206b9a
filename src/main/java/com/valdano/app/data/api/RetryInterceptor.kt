/*
 * OkHttp interceptor that loops over chain.proceed and retries only GET requests that fail with an
 * IOException; other methods, cancelled calls and the last allowed attempt rethrow.
 */
package com.valdano.app.data.api

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 网络抖动重试：只重试 GET，IO 失败时最多再试 [maxRetries] 次；调用已取消时不再重试。
 */
class RetryInterceptor(private val maxRetries: Int = 2) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                // With the default of 2, a GET is tried at most three times; HTTP error responses
                // are returned, not retried.
                if (request.method != "GET" || attempt >= maxRetries || chain.call().isCanceled()) throw e
                attempt++
            }
        }
    }
}
