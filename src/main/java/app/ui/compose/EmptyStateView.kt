/*
 * Draws a centred placeholder for empty or failed content, stacked in a column with 8 dp between
 * parts. The icon is always drawn. Each later part is dropped when its input is missing, so
 * callers pass only what they have.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Centred empty or error state: icon, title, a secondary line ([subtitle] or [message]) and, when
 * both [actionText] and [onAction] are given, a button.
 */
@Composable
fun EmptyStateView(
    icon: ImageVector? = null,
    title: String? = null,
    subtitle: String? = null,
    message: String? = null,
    actionText: String? = null,
    isError: Boolean = false,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // An explicit icon wins over isError. Without one, an error shows Warning tinted danger at
        // 80% alpha, and anything else shows Info in the placeholder colour. The icon has no
        // content description, so screen readers skip it.
        Icon(
            icon ?: if (isError) Icons.Filled.Warning else Icons.Filled.Info,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = if (isError) AppColors.danger.copy(alpha = 0.8f) else AppColors.textPlaceholder,
        )
        if (!title.isNullOrEmpty()) {
            Text(title, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        }
        // subtitle takes priority, so with both given, message is never shown. An empty subtitle
        // is still non-null, so it hides message too and no secondary line appears.
        val detail = subtitle ?: message
        if (!detail.isNullOrEmpty()) {
            Text(detail, color = AppColors.textTertiary, fontSize = 13.sp, textAlign = TextAlign.Center)
        }
        // Both are needed. Text without a callback, or a callback without text, shows no button.
        if (actionText != null && onAction != null) {
            OutlinedButton(
                onClick = onAction,
                modifier = Modifier.padding(top = 8.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.brandText),
            ) { Text(actionText, fontSize = 14.sp) }
        }
    }
}
