package com.valdano.app.ui.screens.seeker.vip;

import L1.B_2;
import L1.E_2;

import androidx.compose.runtime.MutableState;

import java.util.Map;

import l1.A_2;

import m1.F_2;

import z1.c_2;

/**
 * 自动跟进开关切换处理器 (自动跟进页)。
 *
 * <p>
 * 保存进行中时忽略重复切换。
 */
public final class VipToggleHandler implements c_2 {

    public final B_2 scope;

    public final MutableState saving;

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final MutableState fourthState;

    public final MutableState fifthState;

    public VipToggleHandler(
            B_2 scope,
            MutableState saving,
            MutableState firstState,
            MutableState secondState,
            MutableState thirdState,
            MutableState fourthState,
            MutableState fifthState) {
        this.scope = scope;
        this.saving = saving;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a non-null Boolean, or the unboxing throws.
        boolean enabled = (Boolean) obj;
        // The payload and status text are built even when the toggle is then dropped.
        Map payload = F_2.N(new l1.k("enabled", Boolean.valueOf(enabled)));
        String statusText = enabled ? "已开启" : "已关闭";
        // saving is raised before the task starts, so a toggle made while a save is running is
        // dropped, not queued. The task also gets saving as its last state.
        if (!(Boolean) saving.getValue()) {
            saving.setValue(Boolean.TRUE);
            E_2.v(scope, null, null,
                    new AutoFollowUpScreenKt$AutoFollowUpScreenContent$save$1(payload, statusText,
                            firstState, secondState, thirdState, fourthState, fifthState, saving, null),
                    3);
        }
        return A_2.a;
    }
}
