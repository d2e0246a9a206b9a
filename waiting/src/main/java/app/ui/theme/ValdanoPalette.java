package app.ui.theme;

import androidx.compose.ui.graphics.Color;

/**
 * Immutable set of theme colors, each a packed Color long, plus the dark flag.
 */
public final class ValdanoPalette {
    public final long bgCard;
    public final long bgInput;
    public final long bgPrimary;
    public final long bgWhite;
    public final long border;
    public final long borderLight;
    public final boolean isDark;
    public final long textPlaceholder;
    public final long textPrimary;
    public final long textSecondary;
    public final long textTertiary;

    /**
     * Parameter order differs from field order: isDark first, then text colors, then backgrounds,
     * then borders. Callers pass all eleven values in this order.
     */
    public ValdanoPalette(boolean isDark, long textPrimary, long textSecondary, long textTertiary, long textPlaceholder, long bgPrimary, long bgWhite, long bgCard, long bgInput, long border, long borderLight) {
        this.isDark = isDark;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.textPlaceholder = textPlaceholder;
        this.bgPrimary = bgPrimary;
        this.bgWhite = bgWhite;
        this.bgCard = bgCard;
        this.bgInput = bgInput;
        this.border = border;
        this.borderLight = borderLight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValdanoPalette)) {
            return false;
        }
        ValdanoPalette palette = (ValdanoPalette) other;
        // Equal only when the dark flag and all ten colors match; colors are compared as Color
        // values, not as object references.
        return this.isDark == palette.isDark && Color.equals_impl0(this.textPrimary, palette.textPrimary) && Color.equals_impl0(this.textSecondary, palette.textSecondary) && Color.equals_impl0(this.textTertiary, palette.textTertiary) && Color.equals_impl0(this.textPlaceholder, palette.textPlaceholder) && Color.equals_impl0(this.bgPrimary, palette.bgPrimary) && Color.equals_impl0(this.bgWhite, palette.bgWhite) && Color.equals_impl0(this.bgCard, palette.bgCard) && Color.equals_impl0(this.bgInput, palette.bgInput) && Color.equals_impl0(this.border, palette.border) && Color.equals_impl0(this.borderLight, palette.borderLight);
    }

    @Override
    public final int hashCode() {
        // Folds isDark and then the ten colors with multiplier 31. Any field added to equals must
        // be added here too, or equal palettes can hash differently.
        return (((((((((((((((((((Boolean.hashCode(this.isDark) * 31) + Color.hashCode_impl(this.textPrimary)) * 31) + Color.hashCode_impl(this.textSecondary)) * 31) + Color.hashCode_impl(this.textTertiary)) * 31) + Color.hashCode_impl(this.textPlaceholder)) * 31) + Color.hashCode_impl(this.bgPrimary)) * 31) + Color.hashCode_impl(this.bgWhite)) * 31) + Color.hashCode_impl(this.bgCard)) * 31) + Color.hashCode_impl(this.bgInput)) * 31) + Color.hashCode_impl(this.border)) * 31) + Color.hashCode_impl(this.borderLight);
    }

    @Override
    public final String toString() {
        boolean dark = this.isDark;
        String textPrimaryText = Color.toString_impl(this.textPrimary);
        String textSecondaryText = Color.toString_impl(this.textSecondary);
        String textTertiaryText = Color.toString_impl(this.textTertiary);
        String textPlaceholderText = Color.toString_impl(this.textPlaceholder);
        String bgPrimaryText = Color.toString_impl(this.bgPrimary);
        String bgWhiteText = Color.toString_impl(this.bgWhite);
        String bgCardText = Color.toString_impl(this.bgCard);
        String bgInputText = Color.toString_impl(this.bgInput);
        String borderText = Color.toString_impl(this.border);
        return "ValdanoPalette(isDark=" + dark + ", textPrimary=" + textPrimaryText + ", textSecondary=" + textSecondaryText + ", textTertiary=" + textTertiaryText + ", textPlaceholder=" + textPlaceholderText + ", bgPrimary=" + bgPrimaryText + ", bgWhite=" + bgWhiteText + ", bgCard=" + bgCardText + ", bgInput=" + bgInputText + ", border=" + borderText + ", borderLight=" + Color.toString_impl(this.borderLight) + ")";
    }
}
