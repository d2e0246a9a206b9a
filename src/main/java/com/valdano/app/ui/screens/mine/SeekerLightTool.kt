package com.valdano.app.ui.screens.mine

import androidx.compose.ui.graphics.Color
import app.ui.compose.MineIconRes as V5

/**
 * 求职方快捷工具模型。
 */
internal class SeekerLightTool(
    val title: String,
    val route: String,
    val icon: V5,
    /** 工具磁贴底色；默认透明 */
    val tileColor: Color = Color.Transparent,
)
