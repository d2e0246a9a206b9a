/*
 * Supplies theme-aware colours for paywall widgets through a singleton of static constants and
 * composable getters. Each getter asks AppColors.isDarkThemeEnabled and returns one of four kinds
 * of value: a field of the palette that getPalette picks, a dark value from the current
 * MaterialTheme colour scheme, a fixed literal, or an AppColors brand colour. The two palettes and
 * the fixed colours are built once in the static initialiser. Every getter therefore reads shared
 * static state that is assigned only once, and the getters can be called in any order during
 * composition. getBrandHeaderTop builds on getBrandAction and getBgPrimary, so in dark theme a
 * change to either one also shifts the header colour.
 */
package app.paywall;

import app.ui.theme.ColorValues;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ReadOnlyComposable;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import app.ui.theme.AppColors;
import app.ui.theme.ValdanoPalette;

public final class BaselineColors {
    /**
     * Single shared instance. The getters are instance methods but read only static fields and
     * composition state.
     */
    public static final BaselineColors INSTANCE = new BaselineColors();
    /**
     * Fixed accent colours set once in the static block. Unlike the getters, they do not change
     * with the theme.
     */
    public static final long accentAmber;
    public static final long accentBlue;
    public static final long accentGreen;
    public static final long accentRed;
    public static final long accentTeal;
    public static final ValdanoPalette darkPalette;
    public static final ValdanoPalette lightPalette;
    /**
     * Holds the light-theme value only. getPurpleContainer and getWarningContainer return a
     * separate literal in dark theme.
     */
    public static final long purpleContainer;
    public static final long warningContainer;

    /**
     * Picks darkPalette when AppColors reports dark theme and lightPalette otherwise. Every
     * palette getter below routes through here, so this is the one place the palette choice is
     * made. Like each getter here, it only reads state. Its trace start and end run only while a
     * trace is recording, and they stay paired.
     */
    @Composable
    @ReadOnlyComposable
    public final ValdanoPalette getPalette(Composer composer, int i) {
        ValdanoPalette valdanoPalette;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-693210431, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-palette> (PropMallWidgets.kt:104)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            valdanoPalette = darkPalette;
        } else {
            valdanoPalette = lightPalette;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return valdanoPalette;
    }

    /**
     * Returns bgPrimary of the current palette. Masking the incoming changed flags with 14 keeps
     * bits 1 to 3 and drops the rest before they are forwarded to getPalette; every palette getter
     * below uses the same mask. getBrandHeaderTop also uses this value as its dark-theme blend
     * target.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBgPrimary(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1254201252, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-BgPrimary> (PropMallWidgets.kt:115)");
        }
        long j = getPalette(composer, i & 14).bgPrimary;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Returns bgInput of the palette that getPalette picks for the current theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBgInput(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1330357932, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-BgInput> (PropMallWidgets.kt:117)");
        }
        long j = getPalette(composer, i & 14).bgInput;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Returns border of the palette that getPalette picks for the current theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBorder(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-382229774, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-Border> (PropMallWidgets.kt:119)");
        }
        long j = getPalette(composer, i & 14).border;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Returns borderLight of the palette that getPalette picks for the current theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBorderLight(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1345706998, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-BorderLight> (PropMallWidgets.kt:121)");
        }
        long j = getPalette(composer, i & 14).borderLight;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Returns textPrimary of the palette that getPalette picks for the current theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getTextPrimary(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-889414476, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-TextPrimary> (PropMallWidgets.kt:107)");
        }
        long j = getPalette(composer, i & 14).textPrimary;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Returns textSecondary of the palette that getPalette picks for the current theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getTextSecondary(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-795570544, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-TextSecondary> (PropMallWidgets.kt:109)");
        }
        long j = getPalette(composer, i & 14).textSecondary;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Returns textTertiary of the palette that getPalette picks for the current theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getTextTertiary(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-802311662, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-TextTertiary> (PropMallWidgets.kt:111)");
        }
        long j = getPalette(composer, i & 14).textTertiary;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Returns textPlaceholder of the palette that getPalette picks for the current theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getTextPlaceholder(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1238708078, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-TextPlaceholder> (PropMallWidgets.kt:113)");
        }
        long j = getPalette(composer, i & 14).textPlaceholder;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Adapts a caller-supplied colour value to the theme. In dark theme the value goes to
     * AppColors.adaptiveColor along with the masked changed flags. In light theme it is only
     * passed through ColorKt.Color, so no dark-specific adjustment ever applies there. The theme
     * is checked on each call, so the result follows whichever theme is active when it is read.
     */
    @Composable
    @ReadOnlyComposable
    public final long adaptiveColor_XeAY9LY(long j, Composer composer, int i) {
        long jAdaptiveColor_XeAY9LY;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1456326268, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.adaptiveColor (PropMallWidgets.kt:153)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            jAdaptiveColor_XeAY9LY = AppColors.adaptiveColor(j, composer, i & 14);
        } else {
            jAdaptiveColor_XeAY9LY = ColorKt.Color(j);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return jAdaptiveColor_XeAY9LY;
    }

    /**
     * In dark theme, reads the primary container of the current MaterialTheme colour scheme
     * through ColorValues; in light theme, uses AppColors.getBrandContainer. The two branches draw
     * from different sources, so a change to the Material scheme affects only dark theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBrandContainer(Composer composer, int i) {
        long brandContainer;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(205335730, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-BrandContainer> (PropMallWidgets.kt:141)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            ColorScheme colorScheme = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable);
            brandContainer = ColorValues.primaryContainerOf(colorScheme);
        } else {
            brandContainer = AppColors.getBrandContainer(composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return brandContainer;
    }

    /**
     * Pairs with getBrandContainer branch by branch. Dark theme takes onPrimaryContainer from the
     * MaterialTheme scheme, and light theme falls back to the plain brand colour from AppColors.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBrandOnContainer(Composer composer, int i) {
        long onPrimaryContainer_0d7_KjU;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-38825710, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-BrandOnContainer> (PropMallWidgets.kt:144)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            ColorScheme colorScheme = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable);
            onPrimaryContainer_0d7_KjU = ColorValues.onPrimaryContainerOf(colorScheme);
        } else {
            onPrimaryContainer_0d7_KjU = AppColors.getBrandColor();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return onPrimaryContainer_0d7_KjU;
    }

    /**
     * Dark theme returns a fixed literal colour, built on every call; light theme returns the
     * static purpleContainer field. To change the light value, edit the static block; to change
     * the dark one, edit this literal.
     */
    @Composable
    @ReadOnlyComposable
    public final long getPurpleContainer(Composer composer, int i) {
        long jColor_0d7_KjU;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1706046228, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-PurpleContainer> (PropMallWidgets.kt:132)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            jColor_0d7_KjU = ColorKt.Color(4281016376L);
        } else {
            jColor_0d7_KjU = purpleContainer;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return jColor_0d7_KjU;
    }

    /**
     * Uses the same split as getPurpleContainer: a literal in dark theme and the static
     * warningContainer field in light theme.
     */
    @Composable
    @ReadOnlyComposable
    public final long getWarningContainer(Composer composer, int i) {
        long jColor_0d7_KjU;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1906447314, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-WarningContainer> (PropMallWidgets.kt:134)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            jColor_0d7_KjU = ColorKt.Color(4281543698L);
        } else {
            jColor_0d7_KjU = warningContainer;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return jColor_0d7_KjU;
    }

    /**
     * Dark theme takes primary from the current MaterialTheme scheme, and light theme takes the
     * AppColors brand colour. In dark theme, getBrandHeaderTop blends this value.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBrandAction(Composer composer, int i) {
        long jColor_0d7_KjU;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1850106276, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-BrandAction> (PropMallWidgets.kt:138)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            ColorScheme colorScheme = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable);
            jColor_0d7_KjU = ColorValues.primaryOf(colorScheme);
        } else {
            jColor_0d7_KjU = AppColors.getBrandColor();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return jColor_0d7_KjU;
    }

    /**
     * In light theme, returns the brand colour unchanged. In dark theme, blends getBrandAction
     * with getBgPrimary through ColorValues.lerp at fraction 0.58, passing the masked changed
     * flags to both calls. Both inputs are read afresh on each call, so a change to the Material
     * primary or to the dark palette background moves this colour too. The nested getters check
     * dark theme again, which agrees with the branch already taken here.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBrandHeaderTop(Composer composer, int i) {
        long jLerp_jxsXWHM;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-588545646, i, -1, "com.valdano.app.ui.components.pilot.BaselineColors.<get-BrandHeaderTop> (PropMallWidgets.kt:147)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            jLerp_jxsXWHM = ColorValues.lerp(getBrandAction(composer, i & 14), getBgPrimary(composer, i & 14), 0.58f);
        } else {
            jLerp_jxsXWHM = AppColors.getBrandColor();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return jLerp_jxsXWHM;
    }

    static {
        Color.Companion companion = Color.Companion;
        // Builds both palettes positionally. The first argument is false here and true for
        // darkPalette. The ten colours that follow must stay in the order of ValdanoPalette's
        // constructor, because swapping two of them swaps what the matching palette getters
        // return.
        lightPalette = new ValdanoPalette(false, ColorKt.Color(4279505940L), ColorKt.Color(4284045657L), ColorKt.Color(4287401100L), ColorKt.Color(4290756543L), ColorKt.Color(4294309365L), ColorKt.Color(0xFFFFFFFFL), ColorKt.Color(0xFFFFFFFFL), ColorKt.Color(4294309365L), ColorKt.Color(4293980400L), ColorKt.Color(4294309365L));
        darkPalette = new ValdanoPalette(true, ColorKt.Color(4294111986L), ColorKt.Color(4290822336L), ColorKt.Color(4287927444L), ColorKt.Color(4285558896L), ColorKt.Color(4279242768L), ColorKt.Color(4280032286L), ColorKt.Color(4280032286L), ColorKt.Color(4280690216L), ColorKt.Color(4281611320L), ColorKt.Color(4280887596L));
        // These are theme-independent constants. getPurpleContainer and getWarningContainer read
        // the last two only in light theme.
        accentRed = ColorKt.Color(4294921551L);
        accentAmber = ColorKt.Color(4294618388L);
        accentGreen = ColorKt.Color(4283614234L);
        accentBlue = ColorKt.Color(4293216026L);
        accentTeal = ColorKt.Color(4285673169L);
        purpleContainer = ColorKt.Color(4294570239L);
        warningContainer = ColorKt.Color(4294966246L);
    }
}
