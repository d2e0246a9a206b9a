/*
 * Supplies the prop mall screen's theme-dependent colours through one shared instance whose
 * getters are read-only composables. Each getter asks AppColors whether dark theme is on. In dark
 * theme it reads BaselineColors values through the composer. In light theme it either blends the
 * brand colour or returns a fixed colour. The two header getters are built from
 * AppColors.getBrandColor in light theme, so they change along with that colour.
 */
package com.valdano.app.ui.screens.vip;

import app.ui.theme.ColorValues;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ReadOnlyComposable;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import app.paywall.BaselineColors;
import app.ui.theme.AppColors;

/* compiled from: PropMallScreen.kt */
@StabilityInferred(parameters = 1)
public final class PropMallColors {
    public static final int $stable = 0;
    public static final PropMallColors INSTANCE;

    private PropMallColors() {
    }

    static {
        PropMallColors propMallColors = new PropMallColors();
        INSTANCE = propMallColors;
    }

    @Composable
    @ReadOnlyComposable
    public final long getHeaderTop(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            // The trace calls run only while tracing and always come as a pair around the colour
            // choice. The parameter i is passed on only as the trace's changed mask.
            ComposerKt.traceEventStart(-403975013, i, -1, "com.valdano.app.ui.screens.vip.PropMallColors.<get-headerTop> (PropMallScreen.kt:448)");
        }
        // Light theme calls ColorValues.lerp with the brand colour as start, 0xFFFFFFFF (opaque
        // white in ARGB) as end, and fraction 0.75.
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? BaselineColors.INSTANCE.getBrandHeaderTop(composer, 6) : ColorValues.lerp(AppColors.getBrandColor(), ColorKt.Color(0xFFFFFFFFL), 0.75f);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    @Composable
    @ReadOnlyComposable
    public final long getHeaderMid(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-262585419, i, -1, "com.valdano.app.ui.screens.vip.PropMallColors.<get-headerMid> (PropMallScreen.kt:451)");
        }
        long color;
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            BaselineColors baselineColors = BaselineColors.INSTANCE;
            // Dark theme passes fraction 0.5, with the dark header top as start and the primary
            // background as end.
            color = ColorValues.lerp(baselineColors.getBrandHeaderTop(composer, 6), baselineColors.getBgPrimary(composer, 6), 0.5f);
        } else {
            // Light theme uses the same brand-to-white pair as getHeaderTop but with fraction 0.87
            // instead of 0.75, so the two header stops differ only by that fraction.
            color = ColorValues.lerp(AppColors.getBrandColor(), ColorKt.Color(0xFFFFFFFFL), 0.87f);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    @Composable
    @ReadOnlyComposable
    public final long getPage(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1260774623, i, -1, "com.valdano.app.ui.screens.vip.PropMallColors.<get-page> (PropMallScreen.kt:453)");
        }
        // Dark theme uses the primary background, which is also the end colour of the dark
        // getHeaderMid blend. Light theme uses a fixed colour.
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? BaselineColors.INSTANCE.getBgPrimary(composer, 6) : ColorKt.Color(4294244343L);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    @Composable
    @ReadOnlyComposable
    public final long getTabInactive(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1445734763, i, -1, "com.valdano.app.ui.screens.vip.PropMallColors.<get-tabInactive> (PropMallScreen.kt:455)");
        }
        // Dark theme reads the tertiary text colour, and light theme returns a fixed colour.
        long color = AppColors.isDarkThemeEnabled(composer, 0) ? BaselineColors.INSTANCE.getTextTertiary(composer, 6) : ColorKt.Color(4285231744L);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }
}
