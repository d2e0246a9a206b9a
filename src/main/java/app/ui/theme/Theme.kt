/*
 * Picks light or dark from AppearanceStore's state, hands the matching AppColors scheme and the
 * content to ThemeContent, and provides LocalDarkTheme around the result so the palette getters of
 * AppColors choose the same side. IndicationNone is a press indication that draws nothing.
 */
package app.ui.theme

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.platform.LocalContext

/** The app theme: light or dark by the stored appearance ("system" follows the device). */
@Composable
fun ValdanoTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    remember(context) { AppearanceStore.load(context) }
    // Reading the state here recomposes the theme when the appearance changes; any value other
    // than "dark" or "light" follows the device.
    val dark = when (AppearanceStore.appearance.value) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    val colorScheme = if (dark) AppColors.darkScheme else AppColors.scheme
    @Suppress("UNCHECKED_CAST")
    val body = ThemeContent(colorScheme, content as Function2<Composer, Int, Unit>)
    @Suppress("UNCHECKED_CAST")
    CompositionLocalProvider(LocalDarkTheme provides dark, content = body as @Composable () -> Unit)
}

/** Press indication that draws nothing. */
object IndicationNone : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node() {}

    /**
     * Equal only to itself, with a fixed hash, so modifiers holding it compare equal across
     * recompositions.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = -1
}
