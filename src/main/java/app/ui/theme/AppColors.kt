/*
 * Ties the app's colours to a light or dark choice. AppearanceStore holds the chosen appearance as
 * Compose state; ValdanoTheme reads it and provides LocalDarkTheme, and the composable getters of
 * AppColors branch on that local. Fixed colours and both Material schemes are plain values
 * readable anywhere, while palette and brand getters must be read in composition, and in dark
 * theme the brand getters read MaterialTheme.colorScheme. Many names are aliases of a few base
 * colours, and JvmName annotations keep apart the JVM getters of names that differ only in case.
 */
package app.ui.theme

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

/** The appearance the settings screen stores under "appearance" in valdano_prefs: "light", "dark" or "system". */
object AppearanceStore {
    /**
     * Starts as "system" and stays so if nothing is stored; being Compose state, a write
     * recomposes whatever read it, ValdanoTheme included.
     */
    val appearance = mutableStateOf("system")
    /**
     * Guards load, so the preferences are read at most once for the life of this object, even if
     * load is called again with another context.
     */
    private var loaded = false

    /** Reads the stored appearance once; later writes go through [appearance] directly. */
    fun load(context: Context) {
        if (loaded) return
        loaded = true
        // Mode 0 is Context.MODE_PRIVATE. A missing key leaves appearance untouched; a stored
        // string replaces it as is, without a check against the three known values.
        context.applicationContext.getSharedPreferences("valdano_prefs", 0)
            .getString("appearance", null)?.let { appearance.value = it }
    }
}

/** True inside a dark [ValdanoTheme]; composables outside any theme read the light colours. */
val LocalDarkTheme = staticCompositionLocalOf { false }

/**
 * The app's colour tokens. Palette colours (text, backgrounds, borders) and brand containers follow
 * the theme and are read in composition; fixed colours are plain values.
 */
object AppColors {
    // ---- fixed colours ----
    @get:JvmStatic @get:JvmName("getBrandColor")
    val brandColor = Color(0xFF159C99)
    val primary = brandColor
    /**
     * Primary and primary would both compile to getPrimary(); the JvmName keeps their JVM getters
     * apart, and Accent and accent below are handled the same way.
     */
    @get:JvmName("getPrimaryUpper")
    val Primary = brandColor
    val PrimaryBlue = brandColor
    val PrimaryDark = Color(0xFF0B5F5E)
    val PrimaryLight = Color(0xFFE8F6F5)
    /**
     * PrimarySoft and the upper-case Accent alias PrimaryLight, while the lower-case accent
     * aliases brandColor.
     */
    val PrimarySoft = PrimaryLight
    @get:JvmName("getAccentUpper")
    val Accent = PrimaryLight
    val accent = brandColor
    /**
     * danger, error and Red all alias highlight, so changing highlight changes all four and also
     * the error role of both schemes.
     */
    val highlight = Color(0xFFFF4D4F)
    val danger = highlight
    val error = danger
    val Red = danger
    /**
     * accentGreen, successBadgeColor and onlineDot alias success; onlineText is a separate value.
     */
    val success = Color(0xFF52C41A)
    val warning = Color(0xFFFAAD14)
    val accentGreen = success
    val accentBlue = Color(0xFFE5471A)
    val salaryColor = Color(0xFFFF5B3F)
    val successBadgeColor = success
    val onlineDot = success
    val onlineText = Color(0xFF389E0D)
    val textInverse = Color.White
    val WarningStrongText = Color(0xFF8B5E00)
    val SuccessStrongText = Color(0xFF1A7F45)
    val DangerStrongText = Color(0xFFCF1322)
    val WarningBg = Color(0xFFFFF8E1)
    val JobManageTint = Color(0xFF1677FF)
    val HistoryTint = Color(0xFF722ED1)
    val DataTint = brandColor
    val ShopTint = Color(0xFFFA8C16)
    val isWarmTheme = false

    /** Light mine-page header and the badge on it; in dark theme callers use the brand header colours. */
    @get:JvmStatic @get:JvmName("getLightMineBackground")
    val lightMineBackground = lerp(brandColor, Color.White, 0.88f)
    /**
     * White at 72% alpha, so the header colour beneath shows through the badge.
     */
    @get:JvmStatic @get:JvmName("getLightBadgeBackground")
    val lightBadgeBackground = Color.White.copy(alpha = 0.72f)

    /**
     * Plain functions, not theme-aware: they return the same colour in either theme.
     */
    fun darkAccent() = Color(0xFF1F3D3B)
    fun darkMuted() = Color(0xFF2C2C2E)

    /**
     * Light Material scheme. Its background, surface, text and outline roles hold the same values
     * as the light side of the palette getters below (background as bgPrimary, surface as bgWhite,
     * onSurfaceVariant as textSecondary, outline as border), so Material components and AppColors
     * readers match.
     */
    val scheme: ColorScheme = lightColorScheme(
        primary = brandColor,
        onPrimary = Color.White,
        primaryContainer = PrimaryLight,
        onPrimaryContainer = brandColor,
        secondary = brandColor,
        background = Color(0xFFF5F5F5),
        onBackground = Color(0xFF141414),
        surface = Color.White,
        onSurface = Color(0xFF141414),
        surfaceVariant = Color(0xFFF5F5F5),
        onSurfaceVariant = Color(0xFF595959),
        outline = Color(0xFFF0F0F0),
        outlineVariant = Color(0xFFF5F5F5),
        error = danger,
    )
    /**
     * Dark counterpart, with its roles matching the dark side of the palette getters. In dark
     * theme the brand getters take primary, primaryContainer and onPrimaryContainer from
     * MaterialTheme.colorScheme, so they match these values only while this scheme is the
     * installed one.
     */
    val darkScheme: ColorScheme = darkColorScheme(
        primary = Color(0xFF2DB9B5),
        onPrimary = Color.White,
        primaryContainer = Color(0xFF12403E),
        onPrimaryContainer = Color(0xFF9FE3DF),
        secondary = Color(0xFF2DB9B5),
        background = Color(0xFF101010),
        onBackground = Color(0xFFF2F2F2),
        surface = Color(0xFF1C1C1E),
        onSurface = Color(0xFFF2F2F2),
        surfaceVariant = Color(0xFF262628),
        onSurfaceVariant = Color(0xFFC0C0C0),
        outline = Color(0xFF343438),
        outlineVariant = Color(0xFF29292C),
        error = danger,
    )

    // ---- theme ----
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun isDarkThemeEnabled(): Boolean = LocalDarkTheme.current

    /**
     * On the JVM this Boolean getter would be named isDarkThemeEnabled(), clashing with the
     * function above; the JvmName avoids that.
     */
    val isDarkThemeEnabled: Boolean
        @Composable @ReadOnlyComposable @JvmName("isDarkThemeEnabledValue") get() = isDarkThemeEnabled()

    /**
     * Every palette getter goes through this, so each picks its side from the nearest
     * ValdanoTheme, or light outside any theme.
     */
    @Composable
    @ReadOnlyComposable
    private fun pick(light: Color, dark: Color) = if (isDarkThemeEnabled()) dark else light

    /**
     * A colour written for the light theme; in dark theme its lightness is mirrored (hue and
     * saturation kept), so light greys and tints become dark ones and dark text becomes light.
     */
    @JvmStatic
    @JvmName("adaptiveColor")
    @Composable
    @ReadOnlyComposable
    fun adaptiveColor(argb: Long): Color = adaptiveColor(Color(argb))

    /**
     * Java can't call this overload, because a Color parameter mangles its JVM name; Java uses the
     * Long overload above, which takes a 0xAARRGGBB value.
     */
    @Composable
    @ReadOnlyComposable
    fun adaptiveColor(color: Color): Color {
        if (!isDarkThemeEnabled()) return color
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color.toArgb(), hsl)
        // Only the lightness flips, L to 1 − L: 0xFFF5F5F5 (L ≈ 0.96) becomes about 0xFF0A0A0A (L
        // ≈ 0.04), and a grey at L = 0.5 stays put.
        hsl[2] = 1f - hsl[2]
        // HSLToColor returns an opaque colour, so the original alpha is put back.
        return Color(ColorUtils.HSLToColor(hsl)).copy(alpha = color.alpha)
    }

    // ---- palette ----
    val textPrimary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF141414), Color(0xFFF2F2F2))
    /**
     * JvmStatic with this JvmName gives Java a static getTextSecondary(); TextSecondary and the
     * getter functions below that would share the name are renamed with their own JvmName.
     */
    val textSecondary: Color
        @Composable @ReadOnlyComposable @JvmStatic @JvmName("getTextSecondary")
        get() = pick(Color(0xFF595959), Color(0xFFC0C0C0))
    val textTertiary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF8C8C8C), Color(0xFF949494))
    val textPlaceholder: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFBFBFBF), Color(0xFF707070))
    val bgPrimary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF5F5F5), Color(0xFF101010))
    val bgWhite: Color @Composable @ReadOnlyComposable get() = pick(Color.White, Color(0xFF1C1C1E))
    val bgInput: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF5F5F5), Color(0xFF262628))
    val border: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF0F0F0), Color(0xFF343438))
    val borderLight: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF5F5F5), Color(0xFF29292C))
    val borderStrong: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFD9D9D9), Color(0xFF48484C))

    // other names the screens read for the same palette colours
    val text: Color @Composable @ReadOnlyComposable get() = textPrimary
    /**
     * These aliases resolve at read time, so each follows the theme through its base getter.
     */
    val Text2: Color @Composable @ReadOnlyComposable get() = textSecondary
    val TextSecondary: Color @Composable @ReadOnlyComposable @JvmName("getTextSecondaryUpper") get() = textSecondary
    val neutralTextColor: Color @Composable @ReadOnlyComposable get() = textSecondary
    val personIconTint: Color @Composable @ReadOnlyComposable get() = textTertiary
    val bg: Color @Composable @ReadOnlyComposable get() = bgPrimary
    /**
     * Background aliases bgInput, not bgPrimary; bg is the name that aliases bgPrimary.
     */
    val Background: Color @Composable @ReadOnlyComposable get() = bgInput
    val bgSecondary: Color @Composable @ReadOnlyComposable get() = bgInput
    val bgLight: Color @Composable @ReadOnlyComposable get() = bgInput
    val bgDisabled: Color @Composable @ReadOnlyComposable get() = border
    val chipBackground: Color @Composable @ReadOnlyComposable get() = bgInput
    val WhiteAlt: Color @Composable @ReadOnlyComposable get() = bgWhite
    val surfaceElevated: Color @Composable @ReadOnlyComposable get() = bgWhite

    // ---- brand, following the Material colour scheme in dark theme ----
    val brandAction: Color
        @Composable @ReadOnlyComposable
        get() = if (isDarkThemeEnabled()) MaterialTheme.colorScheme.primary else brandColor
    val brandContainer: Color
        @Composable @ReadOnlyComposable @JvmStatic @JvmName("getBrandContainer")
        get() = if (isDarkThemeEnabled()) MaterialTheme.colorScheme.primaryContainer else PrimaryLight
    val brandOnContainer: Color
        @Composable @ReadOnlyComposable
        get() = if (isDarkThemeEnabled()) MaterialTheme.colorScheme.onPrimaryContainer else brandColor
    val brandHeaderTop: Color
        /**
         * In dark theme, lerp at 0.58 lands 58% of the way from brandAction toward bgPrimary;
         * light theme uses brandColor itself.
         */
        @Composable @ReadOnlyComposable @JvmStatic @JvmName("getBrandHeaderTop")
        get() = if (isDarkThemeEnabled()) lerp(brandAction, bgPrimary, 0.58f) else brandColor
    val brandLight: Color
        /**
         * The same mix at 0.8, so it sits closer to the background than brandHeaderTop.
         */
        @Composable @ReadOnlyComposable @JvmStatic @JvmName("getBrandLight")
        get() = if (isDarkThemeEnabled()) lerp(brandAction, bgPrimary, 0.8f) else Color(0xFFEFF9F8)
    val brandDark: Color
        @Composable @ReadOnlyComposable @JvmStatic @JvmName("getBrandDark")
        get() = if (isDarkThemeEnabled()) MaterialTheme.colorScheme.onPrimaryContainer else PrimaryDark
    val brandText: Color @Composable @ReadOnlyComposable get() = brandAction
    val brand: Color @Composable @ReadOnlyComposable get() = brandAction
    val brandIcon: Color @Composable @ReadOnlyComposable get() = brandAction
    val brandTextColor: Color @Composable @ReadOnlyComposable get() = brandText
    val focusGreen: Color @Composable @ReadOnlyComposable get() = brandText
    val cursorColor: Color @Composable @ReadOnlyComposable get() = brandAction
    val brandOutline: Color @Composable @ReadOnlyComposable get() = brandAction.copy(alpha = 0.4f)
    val brandSubtleContainer: Color
        @Composable @ReadOnlyComposable
        get() = if (isDarkThemeEnabled()) brandAction.copy(alpha = 0.16f) else Color(0xFFF2FAF9)
    val chipSelectedBackground: Color @Composable @ReadOnlyComposable get() = brandContainer
    val brandDisabledContainer: Color
        /**
         * Theme-aware only through its two inputs: 60% of the way from brandAction toward bgWhite,
         * with no branch of its own.
         */
        @Composable @ReadOnlyComposable
        get() = lerp(brandAction, bgWhite, 0.6f)
    val brandDisabledContent: Color
        @Composable @ReadOnlyComposable
        get() = if (isDarkThemeEnabled()) textTertiary else Color.White.copy(alpha = 0.85f)

    // ---- state containers ----
    val dangerContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFF1F0), Color(0xFF3A1F1F))
    val successContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF6FFED), Color(0xFF1B3320))
    val warningContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFFBE6), Color(0xFF332C12))
    val urgentContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFF2E8), Color(0xFF3A2616))
    val highlightBackground: Color @Composable @ReadOnlyComposable get() = warningContainer

    // Read by some screens as getter calls.
    @Composable @ReadOnlyComposable @JvmName("textPrimaryOf") fun getTextPrimary() = textPrimary
    /**
     * Getter functions whose names match a property's JVM getter (getTextPrimary, getBorder,
     * getBgWhite and so on) would clash with it, so each gets a JvmName ending in Of; the ones
     * with no such property, such as getTextMuted or getSapphire, keep their names.
     */
    @Composable @ReadOnlyComposable @JvmName("textSecondaryOf") fun getTextSecondary() = textSecondary
    @Composable @ReadOnlyComposable @JvmName("textPlaceholderOf") fun getTextPlaceholder() = textPlaceholder
    @Composable @ReadOnlyComposable @JvmName("textTertiaryOf") fun getTextTertiary() = textTertiary
    @Composable @ReadOnlyComposable @JvmName("borderOf") fun getBorder() = border
    @Composable @ReadOnlyComposable fun getTextMuted() = textTertiary
    @Composable @ReadOnlyComposable fun getTextHelper() = textTertiary
    @Composable @ReadOnlyComposable fun getSecondaryText() = textSecondary
    @Composable @ReadOnlyComposable @JvmName("bgInputOf") fun getBgInput() = bgInput
    @Composable @ReadOnlyComposable fun getInputBg() = bgInput
    @Composable @ReadOnlyComposable @JvmName("bgWhiteOf") fun getBgWhite() = bgWhite
    @Composable @ReadOnlyComposable @JvmName("borderStrongOf") fun getBorderStrong() = borderStrong
    @Composable @ReadOnlyComposable fun getDivider() = border
    @Composable @ReadOnlyComposable @JvmName("brandTextOf") fun getBrandText() = brandText
    @Composable @ReadOnlyComposable fun getSapphire() = brandAction
    @Composable @ReadOnlyComposable fun getCoral() = brandAction
    /**
     * warning is a fixed colour, so, unlike its neighbours, this one doesn't change with the
     * theme.
     */
    @Composable @ReadOnlyComposable fun getWarningColor() = warning
    @Composable @ReadOnlyComposable @JvmName("warningContainerOf") fun getWarningContainer() = warningContainer
    @Composable @ReadOnlyComposable @JvmName("dangerContainerOf") fun getDangerContainer() = dangerContainer
    @Composable @ReadOnlyComposable @JvmName("successContainerOf") fun getSuccessContainer() = successContainer
}
