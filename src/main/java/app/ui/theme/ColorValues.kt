@file:JvmName("ColorValues")

package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// Java in the theme files holds colours as packed longs and can't reach Color's mangled members.

/** The packed colour as a boxed Color, for APIs that take an object (CompositionLocal values). */
fun boxColor(value: Long): Color? = Color(value.toULong())

/** The packed colour as Color's own text. */
fun colorText(value: Long): String = Color(value.toULong()).toString()

/** Compose's lerp on packed colours. */
fun lerp(start: Long, stop: Long, fraction: Float): Long =
    androidx.compose.ui.graphics.lerp(Color(start.toULong()), Color(stop.toULong()), fraction).value.toLong()

/** A role of the scheme as a packed colour. */
fun primaryOf(scheme: ColorScheme): Long = scheme.primary.value.toLong()
fun primaryContainerOf(scheme: ColorScheme): Long = scheme.primaryContainer.value.toLong()
fun onPrimaryContainerOf(scheme: ColorScheme): Long = scheme.onPrimaryContainer.value.toLong()
