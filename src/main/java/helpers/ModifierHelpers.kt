package helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

/** Ink colours of the mine page's tool titles (the primary card and the secondary card), and of a verified status. */
object ModifierHelpers {
    @Composable
    fun primaryInk(): Color = AppColors.textPrimary

    @Composable
    fun secondaryInk(): Color = AppColors.textSecondary

    /** A passed verification (real-name auth) reads in the success colour. */
    @Composable
    fun verifiedColor(): Color = AppColors.success
}
