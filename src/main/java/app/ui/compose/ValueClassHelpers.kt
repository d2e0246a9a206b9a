package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Java can't call members whose JVM names Kotlin mangles for value classes (Dp, Color). These take
// and give the primitive the value class compiles to: a Dp is its Float, a Color its packed Long.

fun dp(value: Float): Float = Dp(value).value

fun sizeDp(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

fun unspecifiedColor(): Long = Color.Unspecified.value.toLong()

