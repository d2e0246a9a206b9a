package app.ui.theme;

import app.ui.compose.ValueClassHelpersKt;
import androidx.compose.material3.Typography;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * One Typography instance, built once when the class is first loaded and shared by every theme
 * use.
 */
public abstract class AppTypography {
    public static final Typography typography;

    static {
        // Styles leave color unspecified, so text color comes from the surrounding content color
        // rather than the style.
        long unspecified = ValueClassHelpersKt.unspecifiedColor();
        FontWeight.Companion weights = FontWeight.Companion;
        // Arguments are positional: displayLarge 30/38, displayMedium, displaySmall, headlineLarge
        // 22/28, headlineMedium 20/26, headlineSmall, titleLarge 18/24, titleMedium 16/22,
        // titleSmall 15/20, bodyLarge 16/22, bodyMedium 14/20, bodySmall 13/18, labelLarge 14/20,
        // labelMedium 12/16, labelSmall 11/14 (size/line height in sp). Mask 38 = 2+4+32 leaves
        // displayMedium, displaySmall and headlineSmall at their defaults, matching the null
        // slots. labelLarge passes 0L with bit 0 set in 16646137, so its color also falls back to
        // the default.
        typography = new Typography(new TextStyle(unspecified, TextUnitKt.getSp(30), weights.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(38), null, null, null, 0, 0, null, 16646136, null), null, null, new TextStyle(unspecified, TextUnitKt.getSp(22), weights.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(28), null, null, null, 0, 0, null, 16646136, null), new TextStyle(unspecified, TextUnitKt.getSp(20), weights.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(26), null, null, null, 0, 0, null, 16646136, null), null, new TextStyle(unspecified, TextUnitKt.getSp(18), weights.getSemiBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16646136, null), new TextStyle(unspecified, TextUnitKt.getSp(16), weights.getSemiBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(22), null, null, null, 0, 0, null, 16646136, null), new TextStyle(unspecified, TextUnitKt.getSp(15), weights.getMedium(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646136, null), new TextStyle(unspecified, TextUnitKt.getSp(16), weights.getNormal(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(22), null, null, null, 0, 0, null, 16646136, null), new TextStyle(unspecified, TextUnitKt.getSp(14), weights.getNormal(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646136, null), new TextStyle(unspecified, TextUnitKt.getSp(13), weights.getNormal(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(18), null, null, null, 0, 0, null, 16646136, null), new TextStyle(0L, TextUnitKt.getSp(14), weights.getMedium(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646137, null), new TextStyle(unspecified, TextUnitKt.getSp(12), weights.getMedium(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646136, null), new TextStyle(unspecified, TextUnitKt.getSp(11), weights.getNormal(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(14), null, null, null, 0, 0, null, 16646136, null), 38, null);
    }
}
