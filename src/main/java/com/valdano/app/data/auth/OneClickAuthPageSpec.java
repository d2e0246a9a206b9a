/*
 * Singleton of fixed dp sizes and vertical offsets for the one-click login authorization page.
 * Several offsets are derived from earlier ones, so changing one value moves every element stacked
 * below it.
 */
package com.valdano.app.data.auth;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 一键登录授权页的布局尺寸（dp）。
 */
@StabilityInferred(parameters = 1)
public final class OneClickAuthPageSpec {

    public static final OneClickAuthPageSpec INSTANCE = new OneClickAuthPageSpec();

    private OneClickAuthPageSpec() {
    }

    public static final int LOGO_OFFSET_Y_DP = 24;

    public static final int BRAND_BASELINE_DP = 72;

    public static final int LOGO_WIDTH_DP = 220;

    public static final int LOGO_HEIGHT_DP = 92;

    public static final int LOGO_MARK_SIZE_DP = 60;

    public static final int LOGO_MARK_CORNER_DP = 14;

    /**
     * The slogan sits 14 dp below the logo's bottom edge: 24 + 92 + 14 = 110.
     */
    public static final int SLOGAN_OFFSET_Y_DP = LOGO_OFFSET_Y_DP + LOGO_HEIGHT_DP + 14;

    public static final int NUMBER_OFFSET_Y_DP = 164;

    public static final int LOGIN_BUTTON_HEIGHT_DP = 50;

    /**
     * 164 + 24 + 50 = 238, so raising the number offset or the button height pushes the button
     * down too.
     */
    public static final int LOGIN_BUTTON_OFFSET_Y_DP = NUMBER_OFFSET_Y_DP + 24 + LOGIN_BUTTON_HEIGHT_DP;

    /**
     * 238 + 62 = 300.
     */
    public static final int SWITCH_ACCOUNT_OFFSET_Y_DP = LOGIN_BUTTON_OFFSET_Y_DP + 62;

    public static final int SWITCH_ACCOUNT_HEIGHT_DP = 44;

    /**
     * 300 + 44 + 18 = 362, so this offset follows every change up the chain from the number
     * offset.
     */
    public static final int PRIVACY_OFFSET_Y_DP = SWITCH_ACCOUNT_OFFSET_Y_DP + SWITCH_ACCOUNT_HEIGHT_DP + 18;

    public static final int $stable = 0;
}
