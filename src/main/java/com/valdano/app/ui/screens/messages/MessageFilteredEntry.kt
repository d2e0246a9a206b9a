package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** 求职者「消息过滤」入口的点击动作；为 null 时消息页不显示该入口（未登录或招聘者）。 */
@get:JvmName("renderAgreementContent")
val LocalMessageFilterEntry: ProvidableCompositionLocal<(() -> Unit)?> = compositionLocalOf { null }
