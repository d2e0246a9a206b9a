/*
 * Composable row content that shows the fixed label "拨打电话" (place a call) as text.
 */
package app.paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.CallButtonText() {
   Text("拨打电话")
}
