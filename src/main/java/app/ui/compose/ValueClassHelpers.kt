package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Java can't call members whose JVM names Kotlin mangles for value classes (Dp, Color). These take
// and give the primitive the value class compiles to: a Dp is its Float, a Color its packed Long.

fun dp(value: Float): Float = Dp(value).value

fun sizeDp(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

fun lerpColor(start: Long, stop: Long, fraction: Float): Long =
    lerp(Color(start.toULong()), Color(stop.toULong()), fraction).value.toLong()

fun colorToString(color: Long): String = Color(color.toULong()).toString()

// Nullable, so the Color comes back boxed for Java's generic callers (CompositionLocal.provides).
fun boxColor(color: Long): Color? = Color(color.toULong())

fun unspecifiedColor(): Long = Color.Unspecified.value.toLong()

fun schemePrimary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

fun schemePrimaryContainer(scheme: ColorScheme): Long = scheme.primaryContainer.value.toLong()

fun schemeOnPrimaryContainer(scheme: ColorScheme): Long = scheme.onPrimaryContainer.value.toLong()
