/*
 * Supplies button content: the fixed label "确定" drawn at 18sp with semibold weight, without using
 * the passed RowScope.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ConfirmButtonContent {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text(text = "确定", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}
