/*
 * Holds the fixed colours of the mall tab in one shared instance: gradient ends, a price colour,
 * feature-tile colours and a three-colour coin gradient, all built once in the static initializer.
 * Static getters return those fixed values. The composable getters choose a colour at composition
 * time: in dark theme they read AppColors or BaselineColors through the composer, and in light
 * theme they return a fixed colour. The composable getters are instance methods and are reached
 * through INSTANCE.
 */
package com.valdano.app.ui.screens.vip;

import app.ui.theme.ColorValues;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ReadOnlyComposable;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

import app.paywall.BaselineColors;
import app.ui.theme.AppColors;

/* compiled from: PropMallMallTab.kt */
final class MallLook {
    /**
     * Each colour is stored as the packed long that ColorKt.Color produces, which is also the form
     * every getter returns.
     */
    private static final long ctaFrom;
    private static final long ctaTo;
    /**
     * Unlike the other fields, this is a list of Color objects with three entries in a fixed
     * order.
     */
    private static final List<Color> coinGradient;
    private static final long featBorder;
    public static final MallLook INSTANCE;
    private static final long featFrom;
    private static final long featTitle;
    private static final long featTo;
    private static final long priceOrange;

    private MallLook() {
    }

    static {
        // INSTANCE is assigned before the colours, and none of the colour setup depends on it.
        MallLook propMallLook = new MallLook();
        INSTANCE = propMallLook;
        ctaFrom = ColorKt.Color(4294937436L);
        ctaTo = ColorKt.Color(4294925119L);
        priceOrange = ColorKt.Color(4293941551L);
        // featFrom uses the same literal as the light-theme result of getFeatTileTitle, but the
        // two are separate, so changing one leaves the other as it is.
        featFrom = ColorKt.Color(4278935390L);
        featTo = ColorKt.Color(4279606425L);
        featBorder = ColorKt.Color(4281186741L);
        featTitle = ColorKt.Color(4293197819L);
        // Each of the three entries is converted by ColorValues.boxColor so it fits the Color
        // array, and toList then turns that array into the stored list.
        Color[] gradientColors = new Color[3];
        gradientColors[0] = ColorValues.boxColor(ColorKt.Color(4294961546L));
        gradientColors[1] = ColorValues.boxColor(ColorKt.Color(4294292480L));
        gradientColors[2] = ColorValues.boxColor(ColorKt.Color(4292448512L));
        coinGradient = kotlin.collections.ArraysKt.toList(gradientColors);
    }

    public static long getCtaFrom() {
        return ctaFrom;
    }

    public static long getCtaTo() {
        return ctaTo;
    }

    public static long getPriceOrange() {
        return priceOrange;
    }

    public static long getFeatFrom() {
        return featFrom;
    }

    public static long getFeatTo() {
        return featTo;
    }

    public static long getFeatBorder() {
        return featBorder;
    }

    public static long getFeatTitle() {
        return featTitle;
    }

    public static List<Color> getCoinGradient() {
        return coinGradient;
    }

    /**
     * The trace start and end calls run only while a trace is in progress and always come as a
     * pair. An early return added between them would leave the trace unbalanced. The parameter i
     * is used only as the changed mask in the trace event.
     */
    @Composable
    @ReadOnlyComposable
    public final long getFeatTileBg(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-866308170, i, -1, "com.valdano.app.ui.screens.vip.MallLook.<get-featTileBg> (PropMallMallTab.kt:111)");
        }
        // Dark theme reads the brand-light colour through the composer and light theme returns a
        // fixed colour, so the result follows the current theme.
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? AppColors.getBrandLight(composer, 6) : ColorKt.Color(4293917176L);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    @Composable
    @ReadOnlyComposable
    public final long getFeatTileTitle(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1367797082, i, -1, "com.valdano.app.ui.screens.vip.MallLook.<get-featTileTitle> (PropMallMallTab.kt:113)");
        }
        // Dark theme reads the brand-dark colour, and light theme returns the same literal that is
        // used for featFrom.
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? AppColors.getBrandDark(composer, 6) : ColorKt.Color(4278935390L);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    @Composable
    @ReadOnlyComposable
    public final long getLiteBg(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(914550646, i, -1, "com.valdano.app.ui.screens.vip.MallLook.<get-liteBg> (PropMallMallTab.kt:115)");
        }
        // Dark theme reads the input background from BaselineColors, and light theme uses a fixed
        // colour.
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? BaselineColors.INSTANCE.getBgInput(composer, 6) : ColorKt.Color(4294112245L);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    @Composable
    @ReadOnlyComposable
    public final long getLiteText(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-879903178, i, -1, "com.valdano.app.ui.screens.vip.MallLook.<get-liteText> (PropMallMallTab.kt:117)");
        }
        // getLiteText and getUnitText return the same colour in both themes. Because they are
        // separate getters, either one can be changed without affecting the other.
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? BaselineColors.INSTANCE.getTextPrimary(composer, 6) : ColorKt.Color(4281545523L);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    @Composable
    @ReadOnlyComposable
    public final long getUnitText(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1593240310, i, -1, "com.valdano.app.ui.screens.vip.MallLook.<get-unitText> (PropMallMallTab.kt:119)");
        }
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? BaselineColors.INSTANCE.getTextPrimary(composer, 6) : ColorKt.Color(4281545523L);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }
}
