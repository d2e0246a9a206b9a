/*
 * Composable row content that shows the fixed acknowledgement label "知道了" as text.
 */
package app.paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.AckButtonText() {
   Text("知道了")
}
