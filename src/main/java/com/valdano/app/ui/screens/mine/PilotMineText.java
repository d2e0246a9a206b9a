/*
 * Holds fixed banner strings for the recruiter VIP area and builds the banner shown when a VIP
 * plan is paused. OPEN_TITLE and STANDARD_OPEN_TITLE hold the same text.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valdano.app.data.model.VipQuota;

@StabilityInferred(parameters = 1)
public final class PilotMineText {
    public static final String COIN_LABEL = "招聘币";
    public static final PilotMineText INSTANCE = new PilotMineText();
    public static final String OPEN_FALLBACK = "置顶打折 · 付多少送多少币";
    public static final String OPEN_TITLE = "想获得更高曝光？快升级VIP";
    public static final String STANDARD_OPEN_SUBTITLE = "多刷新 · 多聊人 · 多看联系方式";
    public static final String STANDARD_OPEN_TITLE = "想获得更高曝光？快升级VIP";
    public static final int $stable = 0;

    private PilotMineText() {
    }

    public static PilotBannerText buildVipPausedBanner(VipQuota vipStatus, String str) {
        int i;
        Integer vipPausedRemainingDays = vipStatus.getVipPausedRemainingDays();
        int i2 = 0;
        if (vipPausedRemainingDays != null) {
            i = vipPausedRemainingDays.intValue();
        } else {
            i = 0;
        }
        // A null or negative day count shows as 0: a count of 5 stays 5, and -3 becomes 0.
        if (i >= 0) {
            i2 = i;
        }
        // A null plan name falls back to "VIP", so with null and 5 days the title reads "VIP /
        // 已暂停·冻结剩余5天".
        if (str == null) {
            str = "VIP";
        }
        // The subtitle is empty and the action is ACTIVATE, which MineVipActionHandler routes to
        // "vip_recharge".
        return new PilotBannerText(str + " / 已暂停·冻结剩余" + i2 + "天", "", PilotBannerAction.ACTIVATE, null);
    }
}
