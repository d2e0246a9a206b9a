package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The chat's fixed button labels. CompleteResumeButton read them as `ComposableSingletons$ChatDetailScreenKt`, the
 * class the Compose compiler makes for ChatDetailScreen.kt's own lambdas (a Kotlin class can't take that name).
 */
internal object ComposableSingletonsChatDetailScreenKt {
    val completeResumeButtonContent: @Composable RowScope.() -> Unit = { Text("去完善") }
}
