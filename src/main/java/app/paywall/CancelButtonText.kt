package app.paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label for the recharge sheet's cancel button; RowScope limits it to row content.
 */
@Composable
fun RowScope.CancelButtonText() {
   Text("取消")
}
