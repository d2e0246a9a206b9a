/*
 * Holds the VIP screen's palette: constant colors that look the same in both themes, plus getters
 * that pick a light or a dark value each time they are read. Every switching getter calls
 * AppColors.isDarkThemeEnabled() on access and is marked @Composable and @ReadOnlyComposable, so
 * it can only be read from composable code. In dark mode a getter either returns its own fixed
 * ARGB value or defers to a theme color from AppColors, which is imported a second time under the
 * alias BaselineColors. The fixed values are stored once at object creation and never change.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors as BaselineColors
import app.ui.theme.AppColors

/**
 * VIP 页色板：固定色 + 随暗色主题切换的颜色。
 */
internal object RcColors {
    // ---- 固定色（不翻转）----
    val selectedFrom = Color(0xFFFFD6B9L)
    val selectedTo = Color(0xFFFFB98EL)
    val selectedTitle = Color(0xFF6E2A08L)
    val selectedSub = Color(0xFF8A4218L)
    val tagFrom = Color(0xFFFF7A45L)
    val tagTo = Color(0xFFF2412EL)
    val tagDark = Color(0xFF4A2B18L)
    val tagDarkText = Color(0xFFFFE1C4L)
    val accent = Color(0xFFD9743AL)
    /**
     * Same ARGB value as tagTo, but the two are separate fields, so changing one leaves the other
     * as it is.
     */
    val red = Color(0xFFF2412EL)
    val buttonFrom = Color(0xFFFF6A4DL)

    // ---- 随暗色主题切换的颜色（浅色值 / 暗色值）----
    val headerTop @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFF33231AL else 0xFFFFE3D0L)
    val headerMid @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFF261C16L else 0xFFFFEEE3L)
    val tableHead @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFF33241AL else 0xFFFFF3EAL)
    /**
     * Dark mode takes the theme's background-white color at 60% alpha, while light mode uses pure
     * white at 70% alpha, so the notice is partly see-through in both.
     */
    val noticeBg @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) AppColors.getBgWhite().copy(alpha = 0.6f) else Color.White.copy(alpha = 0.7f)
    /**
     * cardValue, tableHeadCard and link share one dark value but have different light values, so
     * changing one dark value does not update the others.
     */
    val cardValue @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFFF2A877L else 0xFFC8692FL)
    /**
     * Getters of this shape follow the shared theme text or border roles only in dark mode; their
     * light values stay fixed here.
     */
    val directValue @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getTextTertiary() else Color(0xFFA49A93L)
    /**
     * perkLabel and noticeText currently give the same color in both modes, yet each must be
     * edited on its own.
     */
    val perkLabel @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getTextSecondary() else Color(0xFF6B4A36L)
    val chipBg @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFF3A2016L else 0xFFFFF0EAL)
    val tableHeadCard @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFFF2A877L else 0xFF7A3A12L)
    val tableHeadText @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getTextSecondary() else Color(0xFF7A5A46L)
    val warmBorder @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getBorder() else Color(0xFFF4E3D7L)
    /**
     * perkTileFrom and perkTileTo form a pair with separate light and dark values, so keeping the
     * pair in step means editing both.
     */
    val perkTileFrom @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFF3A2618L else 0xFFFFF0E4L)
    val perkTileTo @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFF4A2E1CL else 0xFFFFDCC6L)
    val brownTitle @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getTextPrimary() else Color(0xFF5B3A26L)
    val brownSub @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getTextTertiary() else Color(0xFF9A7A66L)
    /**
     * line, divider and barLine all use the theme border in dark mode and differ only in their
     * light values.
     */
    val line @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getBorder() else Color(0xFFF3ECE6L)
    val divider @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getBorder() else Color(0xFFE8DDD5L)
    val barLine @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getBorder() else Color(0xFFF1E6DCL)
    val footBg @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFF2A1E16L else 0xFFFFF9F5L)
    val footText @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getTextSecondary() else Color(0xFF8C6A55L)
    val link @Composable @ReadOnlyComposable get() = Color(if (AppColors.isDarkThemeEnabled()) 0xFFF2A877L else 0xFFB4541AL)
    val noticeText @Composable @ReadOnlyComposable get() = if (AppColors.isDarkThemeEnabled()) BaselineColors.getTextSecondary() else Color(0xFF6B4A36L)
}
