package com.valdano.app.data.model

/** 公开人才列表的埋点 */
data class PublicTalentTracking(
    val requestId: String? = null
)
