package com.valdano.app.data.model

/** 首页金刚区 */
data class MiniProgramHomeQuickEntries(
    val visible: Boolean,
    val items: List<MiniProgramHomeEntry>
)
