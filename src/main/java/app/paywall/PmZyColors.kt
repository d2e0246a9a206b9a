package app.paywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

/** Colours of the prop-mall and boost-order pages, on top of the app palette. */
object PmZyColors {
    val brandLight: Color @Composable @ReadOnlyComposable get() = AppColors.brandLight
    val brandDark: Color @Composable @ReadOnlyComposable get() = AppColors.brandDark
    val pageBg: Color @Composable @ReadOnlyComposable get() = AppColors.bgPrimary
    val mutedBg: Color @Composable @ReadOnlyComposable get() = AppColors.bgInput
    val statBg: Color @Composable @ReadOnlyComposable get() = AppColors.bgInput
    val optionBorder: Color @Composable @ReadOnlyComposable get() = AppColors.border
    val hotBg: Color @Composable @ReadOnlyComposable get() = AppColors.urgentContainer
    val ok: Color get() = AppColors.success
    val okBg: Color @Composable @ReadOnlyComposable get() = AppColors.successContainer
}
