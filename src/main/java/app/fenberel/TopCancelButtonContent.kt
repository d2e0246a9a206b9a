/*
 * Holds one shared Compose row-content lambda that draws a semibold text label in the theme's
 * brand text color, for use inside a button row.
 */
package app.fenberel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

object TopCancelButtonContent {
    val instance: @Composable RowScope.() -> Unit = {
        Text("取消预约", color = AppColors.getBrandText(), fontWeight = FontWeight.SemiBold)
    }
}
