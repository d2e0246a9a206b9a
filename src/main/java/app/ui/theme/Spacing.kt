/*
 * Spacing steps in dp; medium and large both 16, lg aliases large.
 */
package app.ui.theme

import androidx.compose.ui.unit.dp

object Spacing {
    val spacingXSmall = 6.dp
    val spacingSmall = 8.dp
    val spacingMedium = 16.dp
    val spacingLarge = 16.dp
    val spacingXLarge = 20.dp
    val lg = spacingLarge
}
