/*
 * Text sizes in sp; title at 17 sits above body's 16.
 */
package app.ui.theme

import androidx.compose.ui.unit.sp

object TextSizes {
    val textSizeBody = 16.sp
    val textSizeSmall = 14.sp
    val textSizeCaption = 12.sp
    val textSizeTitle = 17.sp
}
