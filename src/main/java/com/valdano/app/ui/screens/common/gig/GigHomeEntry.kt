package com.valdano.app.ui.screens.common.gig

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** 首页零工入口 */
internal data class GigHomeEntry(val key: String, val label: String, val icon: ImageVector, val tile: Color, val route: String)
