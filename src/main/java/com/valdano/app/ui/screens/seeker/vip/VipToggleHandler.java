/*
 * Handles the auto follow-up switch. Given the new on or off value, it launches the same save
 * block the follow-up text save uses, sending {"enabled": value} with a matching status message. A
 * Boolean saving state guards against overlapping saves and is passed to the block.
 */
package com.valdano.app.ui.screens.seeker.vip;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import java.util.Map;

import kotlin.Unit;


import kotlin.jvm.functions.Function1;

/**
 * 自动跟进开关切换处理器 (自动跟进页)。
 *
 * <p>
 * 保存进行中时忽略重复切换。
 */
public final class VipToggleHandler implements Function1 {

    public final CoroutineScope scope;

    public final MutableState saving;

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final MutableState fourthState;

    public final MutableState fifthState;

    public VipToggleHandler(
            CoroutineScope scope,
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
        // obj must be a non-null Boolean; unboxing null throws NullPointerException.
        boolean enabled = (Boolean) obj;
        Map payload = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("enabled", Boolean.valueOf(enabled)));
        String statusText = enabled ? "已开启" : "已关闭";
        // The flag is set before launch, so a second toggle before the save finishes is dropped
        // rather than queued, and the value it carried is not sent.
        if (!(Boolean) saving.getValue()) {
            saving.setValue(Boolean.TRUE);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new AutoFollowUpScreenKt$AutoFollowUpScreenContent$save$1(payload, statusText,
                            firstState, secondState, thirdState, fourthState, fifthState, saving, null));
        }
        return Unit.INSTANCE;
    }
}
