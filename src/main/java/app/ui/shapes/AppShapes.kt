/*
 * Holds one shared shape, an 8dp rounded rectangle, which Java reads as a field.
 */
package app.ui.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Shared shapes. */
object AppShapes {
    @JvmField val rounded = RoundedCornerShape(8.dp)
}
