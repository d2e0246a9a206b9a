/*
 * Draws one fixed text label, invoked as an object with the caller's RowScope.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 隐私政策对话框中"同意并继续"按钮的内容。 */
object AgreeButtonLambda {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The text is the same white 14sp semibold on every call, and no state is read.
        Text(text = "同意并继续", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}
