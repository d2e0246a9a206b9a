/*
 * Defines the gig screens' brand blue, shades mixed from it by blend, and composable getters that
 * pick a color by dark mode. In light mode, action and text use shade 700, while outline and
 * container use tints 100 and 50. In dark mode they use the base blue or fixed values.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors.isDarkThemeEnabled

/**
 * 散工页品牌蓝及其深浅变体；下方的语义色随暗色模式切换，保证对比度。
 */
internal val GigBrand = Color(0xFF1677FF)
/**
 * Each shade keeps 1 minus fraction of the base. GigBrand600 is 87% blue and 13% black. GigBrand50
 * is 10% blue and 90% white.
 */
internal val GigBrand600 = blend(Color.Black, GigBrand, 0.13f)
internal val GigBrand700 = blend(Color.Black, GigBrand, 0.35f)
internal val GigBrand100 = blend(Color.White, GigBrand, 0.80f)
internal val GigBrand50 = blend(Color.White, GigBrand, 0.90f)

/** 按 [fraction] 的比例把 [overlay] 混入 [base]，结果不透明。 */
internal fun blend(overlay: Color, base: Color, fraction: Float): Color = Color(
    red = base.red * (1f - fraction) + overlay.red * fraction,
    green = base.green * (1f - fraction) + overlay.green * fraction,
    blue = base.blue * (1f - fraction) + overlay.blue * fraction,
    alpha = 1f,
)

internal val GigBrandAction: Color
    @Composable
    @ReadOnlyComposable
    get() = if (isDarkThemeEnabled()) GigBrand else GigBrand700

internal val GigBrandText: Color
    @Composable
    @ReadOnlyComposable
    get() = if (isDarkThemeEnabled()) GigBrand else GigBrand700

internal val GigBrandOutline: Color
    @Composable
    @ReadOnlyComposable
    get() = if (isDarkThemeEnabled()) GigBrand.copy(alpha = 0.42f) else GigBrand100

internal val GigBrandContainer: Color
    @Composable
    @ReadOnlyComposable
    get() = if (isDarkThemeEnabled()) Color(0xFF15263D) else GigBrand50

internal val GigBrandOnContainer: Color
    @Composable
    @ReadOnlyComposable
    get() = if (isDarkThemeEnabled()) Color(0xFF8EBBFF) else GigBrand700
