@file:JvmName("TypeStyles")

package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Builders for AppTypography (Java), which can't reach the default-argument constructors of
// TextStyle and Typography.

/** Size and line height in sp; colour stays unspecified, so text takes the content colour. */
fun typeStyle(size: Int, weight: FontWeight, lineHeight: Int): TextStyle =
    TextStyle(fontSize = size.sp, fontWeight = weight, lineHeight = lineHeight.sp)

/** A null slot keeps Material's default style. */
fun typography(
    displayLarge: TextStyle?, displayMedium: TextStyle?, displaySmall: TextStyle?,
    headlineLarge: TextStyle?, headlineMedium: TextStyle?, headlineSmall: TextStyle?,
    titleLarge: TextStyle?, titleMedium: TextStyle?, titleSmall: TextStyle?,
    bodyLarge: TextStyle?, bodyMedium: TextStyle?, bodySmall: TextStyle?,
    labelLarge: TextStyle?, labelMedium: TextStyle?, labelSmall: TextStyle?,
): Typography {
    val d = Typography()
    return Typography(
        displayLarge ?: d.displayLarge, displayMedium ?: d.displayMedium, displaySmall ?: d.displaySmall,
        headlineLarge ?: d.headlineLarge, headlineMedium ?: d.headlineMedium, headlineSmall ?: d.headlineSmall,
        titleLarge ?: d.titleLarge, titleMedium ?: d.titleMedium, titleSmall ?: d.titleSmall,
        bodyLarge ?: d.bodyLarge, bodyMedium ?: d.bodyMedium, bodySmall ?: d.bodySmall,
        labelLarge ?: d.labelLarge, labelMedium ?: d.labelMedium, labelSmall ?: d.labelSmall,
    )
}
