/*
 * Holds one shared Compose row-content lambda that draws a single text label in the theme's
 * secondary text color.
 */
package app.fenberel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

object ThinkAgainButtonContent {
    val instance: @Composable RowScope.() -> Unit = {
        Text("再想想", color = AppColors.getTextSecondary())
    }
}
