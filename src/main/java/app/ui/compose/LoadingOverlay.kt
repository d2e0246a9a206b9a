/*
 * Draws a full-screen scrim over whatever is beneath it, catches every tap so that screen can't be
 * used, and centres a spinner on top.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

/** While [visible], dims the screen, swallows taps and shows a spinner. */
@Composable
fun LoadingOverlay(visible: Boolean) {
    // Returning before the Box means nothing is composed while hidden, so taps reach the content
    // below again.
    if (!visible) return
    // The empty clickable with no indication takes taps without showing a ripple, and the 25%
    // black background dims the screen beneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.25f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppColors.brandAction)
    }
}
