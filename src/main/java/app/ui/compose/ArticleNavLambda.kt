package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

/** The official-account binding dialog's button labels. */
object ArticleNavLambda {
    @JvmField
    val bindButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("去绑定", color = AppColors.brandText) }

    @JvmField
    val secondaryButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("暂不绑定", color = AppColors.textTertiary) }
}
