/*
 * Holds four colours for the seeker membership screens. They are built once when the class loads
 * and are returned by static getters as packed long values.
 */
package com.valdano.app.ui.screens.seeker.vip;

import androidx.compose.ui.graphics.ColorKt;

/**
 * 求职会员屏幕本地颜色。
 */
public final class SvColors {

    public static final SvColors INSTANCE = new SvColors();

    private SvColors() {}

    /**
     * Each literal is in 0xAARRGGBB form with alpha 0xFF, so all four colours are fully opaque.
     */
    private static final long VipDeep = ColorKt.Color(0xFF0E4747L);

    private static final long VipDeep2 = ColorKt.Color(0xFF137070L);

    private static final long VipGold = ColorKt.Color(0xFFFFE1B0L);

    private static final long Mint = ColorKt.Color(0xFFBFE9E6L);

    public static long getVipDeep() {
        return VipDeep;
    }

    public static long getVipDeep2() {
        return VipDeep2;
    }

    public static long getVipGold() {
        return VipGold;
    }

    public static long getMint() {
        return Mint;
    }
}
