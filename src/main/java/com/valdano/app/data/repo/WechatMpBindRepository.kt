package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient

/**
 * 公众号绑定 repository。
 *
 * 后端路由：
 *   - `GET  /wechat/mp/bind/qrcode/{token}` — 查询绑定状态
 *   - `GET  /wechat/mp/bind/status` — 当前账号的公众号绑定是否启用、是否已绑定
 */
object WechatMpBindRepository {

    /**
     * 查询指定 token 是否已绑定公众号。
     *
     * 响应为空或 `bound=false` 时返回 false。
     */
    suspend fun isBound(currentToken: String): Boolean {
        // The Type tells requestOn which class to parse the response body into.
        val type = object : TypeToken<WechatMpBindTokenStatus>() {}.type
        // The nullable cast lets an empty response through as null, which the return then treats
        // as not bound.
        val resp = APIClient.requestOn(
            "GET",
            "/wechat/mp/bind/qrcode/${currentToken}",
            null,
            type = type,
        ) as WechatMpBindTokenStatus?
        return resp?.bound ?: false
    }

    /** 当前账号的公众号绑定状态。 */
    suspend fun status(): WechatMpBindStatus = APIClient.get<WechatMpBindStatus>("/wechat/mp/bind/status")
}
