package com.valdano.app.data.model

/** 首页求职意向卡 */
data class MiniProgramHomeJobIntentions(
    val visible: Boolean
)
