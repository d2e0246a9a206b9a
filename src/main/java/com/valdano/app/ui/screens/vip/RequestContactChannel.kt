/*
 * Posts a vip_recharge contact request, silently ignoring any failure and discarding the response.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.api.APIClient

suspend fun requestContactChannel() {
    runCatching {
        APIClient.post2(
            path = "/companies/mine/contact-request",
            body = mapOf("channel" to "vip_recharge")
        )
    }
}
