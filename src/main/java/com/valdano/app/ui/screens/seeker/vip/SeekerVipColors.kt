package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.ui.graphics.Color

/** The seeker VIP pages' colours ([SvColors]) as Compose colours, for the Kotlin screens that name them. */
object SeekerVipColors {
    val vipDeep: Color get() = Color(SvColors.getVipDeep().toULong())
    val vipDeep2: Color get() = Color(SvColors.getVipDeep2().toULong())
    val vipGold: Color get() = Color(SvColors.getVipGold().toULong())
    val mint: Color get() = Color(SvColors.getMint().toULong())
}
