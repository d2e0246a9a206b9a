package com.valdano.app.ui.screens.mine

/** Answer of GET /im/my-interviews/count. */
data class MineInterviewCount(
    val count: Int = 0,
)
