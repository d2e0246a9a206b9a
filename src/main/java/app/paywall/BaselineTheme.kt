package app.paywall

import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.theme.AppColors

/**
 * Theme of the pilot and prop-mall pages: the app's light or dark colour scheme over the current
 * shapes and typography, with Material ripples and the primary text colour as content colour.
 */
@Composable
fun BaselineTheme(content: @Composable () -> Unit) {
    val colorScheme = if (AppColors.isDarkThemeEnabled()) AppColors.darkScheme else AppColors.scheme
    @Suppress("UNCHECKED_CAST")
    val body = BaselineThemeLambda(colorScheme, ripple(), AppColors.textPrimary.value.toLong(), content as Function2<Composer, Int, Unit>)
    @Suppress("UNCHECKED_CAST")
    (body as @Composable () -> Unit)()
}
