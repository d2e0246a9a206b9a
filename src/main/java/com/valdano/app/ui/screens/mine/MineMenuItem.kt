package com.valdano.app.ui.screens.mine

import androidx.compose.ui.graphics.Color
import app.ui.compose.MineIconRes

/**
 * One tool entry of the mine page's tool cards: a seeker icon or a recruiter icon (drawn on
 * [tileColor]), and either a [route] to open or, with an empty route, an [action] to run.
 */
class MineMenuItem(
    val title: String,
    val route: String,
    val seekerIcon: MineIconRes? = null,
    toolIcon: RecruiterToolIcon? = null,
    color: Color = Color.Transparent,
    onToolClick: (() -> Unit)? = null,
    val showBadge: Boolean = true,
    val requiresLogin: Boolean = true,
) {
    val recruiterIcon: RecruiterToolIcon? = toolIcon
    val tileColor: Color = color
    val action: (() -> Unit)? = onToolClick
}
