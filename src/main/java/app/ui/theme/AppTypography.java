package app.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.FontWeight;

/**
 * One Typography instance, built once when the class is first loaded and shared by every theme
 * use.
 */
public abstract class AppTypography {
    public static final Typography typography;

    static {
        // Styles leave color unspecified, so text color comes from the surrounding content color
        // rather than the style.
        FontWeight.Companion weights = FontWeight.Companion;
        // Arguments are positional: displayLarge 30/38, displayMedium, displaySmall, headlineLarge
        // 22/28, headlineMedium 20/26, headlineSmall, titleLarge 18/24, titleMedium 16/22,
        // titleSmall 15/20, bodyLarge 16/22, bodyMedium 14/20, bodySmall 13/18, labelLarge 14/20,
        // labelMedium 12/16, labelSmall 11/14 (size/line height in sp). The null slots
        // (displayMedium, displaySmall, headlineSmall) keep their defaults.
        typography = TypeStyles.typography(TypeStyles.typeStyle(30, weights.getBold(), 38), null, null, TypeStyles.typeStyle(22, weights.getBold(), 28), TypeStyles.typeStyle(20, weights.getBold(), 26), null, TypeStyles.typeStyle(18, weights.getSemiBold(), 24), TypeStyles.typeStyle(16, weights.getSemiBold(), 22), TypeStyles.typeStyle(15, weights.getMedium(), 20), TypeStyles.typeStyle(16, weights.getNormal(), 22), TypeStyles.typeStyle(14, weights.getNormal(), 20), TypeStyles.typeStyle(13, weights.getNormal(), 18), TypeStyles.typeStyle(14, weights.getMedium(), 20), TypeStyles.typeStyle(12, weights.getMedium(), 16), TypeStyles.typeStyle(11, weights.getNormal(), 14));
    }
}
