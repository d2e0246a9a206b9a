package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** 聊天页里简历优化消息的跳转（改简历、看人才），由聊天路由提供。 */
val LocalResumeImproveChatNavigator: ProvidableCompositionLocal<ResumeImproveChatNavigator?> = compositionLocalOf { null }
