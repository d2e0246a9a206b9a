/*
 * Builds the partial-save notice: a header, the shown errors one per line, and a count of the
 * rest.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun PartialSaveErrorsText(displayedErrors: List<String>, remainingCount: Int) {
    Text(buildString {
        append("简历主体已保存，但以下内容保存失败：\n")
        append(displayedErrors.joinToString("\n"))
        // A count of zero or below adds no extra line.
        if (remainingCount > 0) {
            append("\n另有${remainingCount}项失败")
        }
        append("\n请修改后重新保存。")
    })
}
