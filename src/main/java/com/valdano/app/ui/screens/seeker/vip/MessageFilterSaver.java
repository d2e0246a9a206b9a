/*
 * Starts saves and loads for the message filter, props and auto follow-up screens from one
 * Function0 type. The constructor fixes a kind, and invoke dispatches on it: it either launches a
 * suspend block in the captured scope or does nothing when a guard fails. Kinds 1 and 5 keep a
 * Boolean busy flag in a state and set it before launching. The extra field carries a state for
 * kinds 0 to 4 and the draft text for kind 5.
 */
package com.valdano.app.ui.screens.seeker.vip;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.MessageFilterOverview;
import com.valdano.app.data.model.MessageFilterSetting;

import java.util.Map;

import kotlin.Unit;


import kotlin.jvm.functions.Function0;

/**
 * 消息过滤 / 道具 / 自动跟进 页面共用的协程启动 Lambda。
 *
 * <p>
 * <ul>
 *   <li>kind 0: 当前设置与概览中的设置不同时启动 (MessageFilterScreen)</li>
 *   <li>kind 1: 保存过滤设置，提示"已保存" (MessageFilterScreen)</li>
 *   <li>kind 2: MessageFilterScreen</li>
 *   <li>kind 3, 4: SeekerPropsScreen</li>
 *   <li>kind 5: 保存自动跟进话术，提示"话术已保存" (AutoFollowUpScreen)</li>
 * </ul>
 * 保存进行中时不重复启动。
 */
public final class MessageFilterSaver implements Function0 {

    public final int kind;
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    /**
     * Typed as Object because kinds 0 to 4 store a MutableState here and kind 5 stores a String;
     * each branch casts it back, so pairing the wrong value with a kind fails with
     * ClassCastException only when invoked.
     */
    public final Object extra;

    /**
     * Takes the kind explicitly; passing 5 here would leave a MutableState in extra, and the
     * default branch's String cast would fail.
     */
    public MessageFilterSaver(
            CoroutineScope scope,
            MutableState firstState,
            MutableState secondState,
            MutableState thirdState,
            MutableState fourthState,
            MutableState fifthState,
            MutableState sixthState,
            MutableState extra,
            int kind) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.extra = extra;
    }

    /**
     * Differs from the previous constructor only in putting firstState before scope, and always
     * selects kind 1, the filter save.
     */
    public MessageFilterSaver(
            MutableState firstState,
            CoroutineScope scope,
            MutableState secondState,
            MutableState thirdState,
            MutableState fourthState,
            MutableState fifthState,
            MutableState sixthState,
            MutableState extra) {
        this.kind = 1;
        this.firstState = firstState;
        this.scope = scope;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.extra = extra;
    }

    /**
     * The leading String parameter selects kind 5 and is stored in extra as the text to be saved.
     */
    public MessageFilterSaver(
            String draftContent,
            CoroutineScope scope,
            MutableState firstState,
            MutableState secondState,
            MutableState thirdState,
            MutableState fourthState,
            MutableState fifthState,
            MutableState sixthState) {
        this.kind = 5;
        this.extra = draftContent;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // kind 0: 设置有改动时启动
            case 0: {
                MessageFilterSetting currentSetting =
                        (MessageFilterSetting) firstState.getValue();
                MessageFilterOverview overview =
                        (MessageFilterOverview) secondState.getValue();
                // A missing overview gives a null server setting, which is then compared with the
                // current setting like any other value.
                MessageFilterSetting serverSetting =
                        overview != null ? overview.getSetting() : null;

                // Because the launch happens only when the two settings differ, calling this again
                // with no edits has no effect.
                if (!SeekerVipText.isSameSetting(currentSetting, serverSetting)) {
                    // The block receives the states in a reordered sequence (third, fourth,
                    // second, first, fifth, sixth, extra), which has to stay in step with its
                    // constructor.
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new MessageFilterScreenKt$MessageFilterScreenContent$2$1$1(
                                    thirdState, fourthState, secondState, firstState, fifthState, sixthState,
                                    (MutableState) extra, null));
                }
                return Unit.INSTANCE;
            }
            // kind 1: persist → 保存过滤设置
            case 1: {
                // The setting is read here and passed as a value, so a later replacement of the
                // state's value does not change what this save sends.
                MessageFilterSetting setting =
                        (MessageFilterSetting) firstState.getValue();
                // secondState must hold a non-null Boolean; unboxing null would throw
                // NullPointerException.
                if (!((Boolean) secondState.getValue())) {
                    // The flag is set synchronously, before launch, so a second tap in the same
                    // frame sees true and is skipped. The flag goes to the block as its last
                    // state, and nothing in this class clears it.
                    secondState.setValue(true);
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new MessageFilterScreenKt$MessageFilterScreenContent$persist$1(
                                    setting, "已保存",
                                    thirdState, firstState, fourthState, fifthState, sixthState,
                                    (MutableState) extra, secondState, null));
                }
                return Unit.INSTANCE;
            }
            // kind 2: MessageFilter
            case 2: {
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new MessageFilterScreenKt$MessageFilterScreenContent$5$1$1$1(
                                firstState, secondState, thirdState, fourthState, fifthState, sixthState,
                                (MutableState) extra, null));
                return Unit.INSTANCE;
            }
            // kind 3: SeekerProps
            case 3: {
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new SeekerPropsScreenKt$SeekerPropsScreenContent$2$1$1(
                                firstState, secondState, thirdState, fourthState, fifthState, sixthState,
                                (MutableState) extra, null));
                return Unit.INSTANCE;
            }
            // kind 4: SeekerProps
            case 4: {
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new SeekerPropsScreenKt$SeekerPropsScreenContent$4$1$1$1(
                                firstState, secondState, thirdState, fourthState, fifthState, sixthState,
                                (MutableState) extra, null));
                return Unit.INSTANCE;
            }
            // kind 5: AutoFollowUp save → 保存话术
            default: {
                // Every kind other than 0 to 4 reaches this branch.
                String content = (String) extra;
                // The request body is a one-entry map keyed "content", and it is built even when
                // the save is then skipped.
                Map payload =
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("content", content));
                if (!((Boolean) firstState.getValue())) {
                    // This uses the same busy-flag pattern as kind 1, but here the flag is
                    // firstState, and it is passed last to the save block.
                    firstState.setValue(true);
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new AutoFollowUpScreenKt$AutoFollowUpScreenContent$save$1(
                                    payload, "话术已保存",
                                    secondState, thirdState, fourthState, fifthState, sixthState, firstState, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
