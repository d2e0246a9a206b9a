/*
 * Lays out a navigation button label as a RowScope extension operator, so calling
 * AmapNavigationButtonLabel() inside any row-scoped slot, such as a button's content, places an
 * 18dp outlined navigation icon, a small spacer and a semibold, body-size prompt to open Amap for
 * the route.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Navigation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.Spacing
import app.ui.theme.TextSizes

object AmapNavigationButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        // A null content description keeps accessibility services from announcing the icon, so the
        // text carries the meaning.
        Icon(
        imageVector = Icons.Outlined.Navigation,
        null,
        Modifier.size(18.dp)
        )
        Spacer(Modifier.width(Spacing.spacingSmall))
        Text(
        "打开高德地图查看路线",
        fontSize = TextSizes.textSizeBody,
        fontWeight = FontWeight.SemiBold
        )
    }
}
