/*
 * Holds one theme's text, background and border colours as packed Color longs, plus a dark-mode
 * flag, all fixed at construction. Equality and hashing compare every field by value, so two
 * palettes built from the same numbers can stand in for each other as map keys or remembered
 * state. toString turns each long back into a Color through ColorValues.colorText, so logs show
 * colours rather than raw longs.
 */
package app.ui.theme;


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
     * Arguments come in a different order from the field declarations: isDark first, then text,
     * background and border colours. Each long must be a packed Color value, as ColorValues
     * expects.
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
        // instanceof is false for null, so equals returns false on a null argument instead of
        // throwing.
        if (!(other instanceof ValdanoPalette)) {
            return false;
        }
        ValdanoPalette palette = (ValdanoPalette) other;
        return this.isDark == palette.isDark && this.textPrimary == palette.textPrimary && this.textSecondary == palette.textSecondary && this.textTertiary == palette.textTertiary && this.textPlaceholder == palette.textPlaceholder && this.bgPrimary == palette.bgPrimary && this.bgWhite == palette.bgWhite && this.bgCard == palette.bgCard && this.bgInput == palette.bgInput && this.border == palette.border && this.borderLight == palette.borderLight;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with the usual multiplier of 31, and int overflow
        // simply wraps. Every field that equals compares feeds in, so equal palettes give equal
        // hashes.
        return (((((((((((((((((((Boolean.hashCode(this.isDark) * 31) + Long.hashCode(this.textPrimary)) * 31) + Long.hashCode(this.textSecondary)) * 31) + Long.hashCode(this.textTertiary)) * 31) + Long.hashCode(this.textPlaceholder)) * 31) + Long.hashCode(this.bgPrimary)) * 31) + Long.hashCode(this.bgWhite)) * 31) + Long.hashCode(this.bgCard)) * 31) + Long.hashCode(this.bgInput)) * 31) + Long.hashCode(this.border)) * 31) + Long.hashCode(this.borderLight);
    }

    @Override
    public final String toString() {
        boolean dark = this.isDark;
        // Each colour goes back through Color, so the text reads in Color's own form instead of as
        // a raw long.
        String textPrimaryText = ColorValues.colorText(this.textPrimary);
        String textSecondaryText = ColorValues.colorText(this.textSecondary);
        String textTertiaryText = ColorValues.colorText(this.textTertiary);
        String textPlaceholderText = ColorValues.colorText(this.textPlaceholder);
        String bgPrimaryText = ColorValues.colorText(this.bgPrimary);
        String bgWhiteText = ColorValues.colorText(this.bgWhite);
        String bgCardText = ColorValues.colorText(this.bgCard);
        String bgInputText = ColorValues.colorText(this.bgInput);
        String borderText = ColorValues.colorText(this.border);
        return "ValdanoPalette(isDark=" + dark + ", textPrimary=" + textPrimaryText + ", textSecondary=" + textSecondaryText + ", textTertiary=" + textTertiaryText + ", textPlaceholder=" + textPlaceholderText + ", bgPrimary=" + bgPrimaryText + ", bgWhite=" + bgWhiteText + ", bgCard=" + bgCardText + ", bgInput=" + bgInputText + ", border=" + borderText + ", borderLight=" + ColorValues.colorText(this.borderLight) + ")";
    }
}
