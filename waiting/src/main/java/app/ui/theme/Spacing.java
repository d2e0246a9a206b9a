package app.ui.theme;

import androidx.compose.ui.unit.Dp;

public abstract class Spacing {
    public static final float spacingLarge;
    public static final float spacingMedium;
    public static final float spacingSmall;
    public static final float spacingXLarge;
    public static final float spacingXSmall;

    static {
        // Some of these values are computed but not kept.
        spacingXLarge = Dp.constructor_impl(20);
        Dp.constructor_impl(16);
        spacingLarge = Dp.constructor_impl(16);
        Dp.constructor_impl(12);
        Dp.constructor_impl(8);
        Dp.constructor_impl(6);
        Dp.constructor_impl(4);
        // Scale by size: XSmall 6, Small 8, Medium 16, Large 16, XLarge 20 dp. Medium and Large
        // are equal.
        spacingXSmall = Dp.constructor_impl(6);
        spacingSmall = Dp.constructor_impl(8);
        Dp.constructor_impl(10);
        Dp.constructor_impl(12);
        spacingMedium = Dp.constructor_impl(16);
        Dp.constructor_impl(20);
        Dp.constructor_impl(24);
    }
}
