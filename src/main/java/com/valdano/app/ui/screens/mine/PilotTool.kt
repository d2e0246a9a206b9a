package com.valdano.app.ui.screens.mine

import androidx.compose.ui.graphics.Color

/**
 * 招聘方 PILOT 工具模型。
 */
internal class PilotTool(
    val title: String,
    val route: String,
    val strokePath: String,
    val strokeWidth: Float,
    val fillPath: String? = null,
    /** 工具磁贴底色；默认透明 */
    val tileColor: Color = Color.Transparent,
)
