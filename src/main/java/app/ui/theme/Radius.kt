/*
 * Corner radii in dp; card reuses the medium 12 dp radius.
 */
package app.ui.theme

import androidx.compose.ui.unit.dp

object Radius {
    val radiusSmall = 6.dp
    val radiusMedium = 12.dp
    val radiusLarge = 16.dp
    val radiusFull = 999.dp
    val card = radiusMedium
}
