/*
 * Draws a top bar, 48dp high below the status bar, with a back button at the start and a
 * single-line title centred over the full width.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** 页面顶栏：左侧返回，标题居中；空标题只留返回键。 */
@Composable
fun ValdanoTopBar(title: String, onBack: () -> Unit) {
    // The background is drawn before statusBarsPadding, so it also fills the status-bar area, and
    // the 48dp height applies below that inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .statusBarsPadding()
            .height(48.dp),
    ) {
        IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = AppColors.textPrimary)
        }
        // Centred on the whole bar, not on the space beside the button; the 56dp side padding
        // keeps long titles clear of the back button, and they are cut with an ellipsis on one
        // line.
        Text(
            title,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp),
            color = AppColors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
