package app.ui.theme;

import app.ui.compose.ValueClassHelpersKt;

public abstract class Radius {
    public static final float radiusFull;
    public static final float radiusLarge;
    public static final float radiusMedium;
    public static final float radiusSmall;

    static {
        radiusSmall = ValueClassHelpersKt.dp(6);
        radiusMedium = ValueClassHelpersKt.dp(12);
        radiusLarge = ValueClassHelpersKt.dp(16);
        // 999dp is larger than half of any usual component size, so shapes using it come out as
        // full pills.
        radiusFull = ValueClassHelpersKt.dp(999);
    }

    public static float getRadiusLarge() {
        return radiusLarge;
    }
}
