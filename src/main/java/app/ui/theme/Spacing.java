package app.ui.theme;

import app.ui.compose.ValueClassHelpersKt;

public abstract class Spacing {
    public static final float spacingLarge;
    public static final float spacingMedium;
    public static final float spacingSmall;
    public static final float spacingXLarge;
    public static final float spacingXSmall;

    static {
        // Some of these values are computed but not kept.
        spacingXLarge = ValueClassHelpersKt.dp(20);
        ValueClassHelpersKt.dp(16);
        spacingLarge = ValueClassHelpersKt.dp(16);
        ValueClassHelpersKt.dp(12);
        ValueClassHelpersKt.dp(8);
        ValueClassHelpersKt.dp(6);
        ValueClassHelpersKt.dp(4);
        // Scale by size: XSmall 6, Small 8, Medium 16, Large 16, XLarge 20 dp. Medium and Large
        // are equal.
        spacingXSmall = ValueClassHelpersKt.dp(6);
        spacingSmall = ValueClassHelpersKt.dp(8);
        ValueClassHelpersKt.dp(10);
        ValueClassHelpersKt.dp(12);
        spacingMedium = ValueClassHelpersKt.dp(16);
        ValueClassHelpersKt.dp(20);
        ValueClassHelpersKt.dp(24);
    }
}
