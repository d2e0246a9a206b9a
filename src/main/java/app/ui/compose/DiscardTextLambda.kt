/*
 * Composable that renders the fixed label text for a discard button inside a button row.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** "放弃" 按钮的文字 */
object DiscardTextLambda {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text("放弃")
    }
}
