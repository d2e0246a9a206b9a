package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** 文本检测：check(key) 记下要重新检测的内容（"text" 文本、"tags" 标签）。 */
internal class TextCheckState {
    var pendingKeys by mutableStateOf(emptySet<String>())

    fun check(key: String) {
        pendingKeys = pendingKeys + key
    }
}
