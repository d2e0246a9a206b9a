/*
 * Adds headers to outgoing OkHttp requests, or, for any kind but 0, hands the chain to
 * APIClient.appendRoleQuery.
 */
package com.valdano.app.data.api

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = when (kind) {
        0 -> { // common
            val builder = chain.request().newBuilder()
            // OkHttp's addHeader appends rather than replaces, and the Authorization and
            // X-Tenant-Id headers are skipped when their values are null.
            TokenManager.getToken("access_token")?.let { builder.addHeader("Authorization", "Bearer $it") }
            builder.addHeader("x-device-id", DeviceIdManager.deviceId)
            builder.addHeader("X-App-Platform", "android")
            builder.addHeader("X-App-Version", "3.2.1")
            builder.addHeader("X-App-Channel", "huawei")
            TenantManager.currentTenantId()?.let { builder.addHeader("X-Tenant-Id", it.toString()) }
            builder.addHeader("Content-Type", "application/json")
            chain.proceed(builder.build())
        }
        else -> APIClient.appendRoleQuery(chain)
    }
}
