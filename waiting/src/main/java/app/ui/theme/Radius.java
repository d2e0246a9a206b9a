package app.ui.theme;

import androidx.compose.ui.unit.Dp;

public abstract class Radius {
    public static final float radiusFull;
    public static final float radiusLarge;
    public static final float radiusMedium;
    public static final float radiusSmall;

    static {
        radiusSmall = Dp.constructor_impl(6);
        radiusMedium = Dp.constructor_impl(12);
        radiusLarge = Dp.constructor_impl(16);
        // 999dp is larger than half of any usual component size, so shapes using it come out as
        // full pills.
        radiusFull = Dp.constructor_impl(999);
    }

    public static float getRadiusLarge() {
        return radiusLarge;
    }
}
