@file:JvmName("ColorValues")

package app.ui.theme

import androidx.compose.ui.graphics.Color

// Java in the theme files holds colours as packed longs and can't reach Color's mangled members.

/** The packed colour as a boxed Color, for APIs that take an object (CompositionLocal values). */
fun boxColor(value: Long): Color? = Color(value.toULong())

/** The packed colour as Color's own text. */
fun colorText(value: Long): String = Color(value.toULong()).toString()
