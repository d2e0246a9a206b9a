/*
 * Theme-aware color getters read during composition. Each getter checks whether dark theme is on
 * and returns a packed color: a brand color in dark theme and a fixed light color otherwise. In
 * light theme, mineTop and mineMid return the same light background. They differ only in dark
 * theme, where mineMid is mineTop darkened toward black. Trace events bracket each getter only
 * while a trace is in progress.
 */
package app.paywall;

import app.ui.theme.ColorValues;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ReadOnlyComposable;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import app.ui.theme.AppColors;

/* compiled from: PilotSystemBars.kt */
public final class PilotLightHeader {

    /**
     * Single shared instance; the getters keep no state, so any caller can use it.
     */
    public static final PilotLightHeader INSTANCE = new PilotLightHeader();

    /**
     * Read-only composable: it reads theme state from the composer but emits no group, so it is
     * cheap to call from other composables.
     */
    @Composable
    @ReadOnlyComposable
    public final long getMineMid(Composer composer, int changed) {
        long mineMid;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1562578971, changed, -1, "com.valdano.app.ui.components.pilot.PilotLightHeader.<get-mineMid> (PilotSystemBars.kt:58)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            // Blends the dark brand header top a quarter of the way (fraction 0.25) toward opaque
            // black, so this band is darker than getMineTop's dark value.
            mineMid = ColorValues.lerp(AppColors.getBrandHeaderTop(composer, 0), ColorKt.Color(0xFF000000L), 0.25f);
        } else {
            mineMid = AppColors.getLightMineBackground();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return mineMid;
    }

    /**
     * In dark theme the badge uses the brand container color. In light theme it uses a fixed light
     * badge background that does not depend on the composer.
     */
    @Composable
    @ReadOnlyComposable
    public final long getBadgeBg(Composer composer, int changed) {
        long brandContainer;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1946978741, changed, -1, "com.valdano.app.ui.components.pilot.PilotLightHeader.<get-badgeBg> (PilotSystemBars.kt:62)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            brandContainer = AppColors.getBrandContainer(composer, 0);
        } else {
            brandContainer = AppColors.getLightBadgeBackground();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return brandContainer;
    }

    /**
     * Dark theme returns the brand header top unchanged, the same color that getMineMid darkens.
     * Light theme returns the same light background as getMineMid.
     */
    @Composable
    @ReadOnlyComposable
    public final long getMineTop(Composer composer, int changed) {
        long brandHeaderTop;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-164273215, changed, -1, "com.valdano.app.ui.components.pilot.PilotLightHeader.<get-mineTop> (PilotSystemBars.kt:55)");
        }
        if (AppColors.isDarkThemeEnabled(composer, 0)) {
            brandHeaderTop = AppColors.getBrandHeaderTop(composer, 0);
        } else {
            brandHeaderTop = AppColors.getLightMineBackground();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return brandHeaderTop;
    }
}
