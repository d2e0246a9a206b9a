/*
 * Deletes or saves a message template when invoked, depending on which constructor built it: the
 * first constructor sets variant 1 (save) and the second sets variant 0 (delete). Each path checks
 * a busy flag, sets it to true, and launches the matching coroutine block on the stored scope with
 * the captured states. Several fields hold different types per variant, so each branch casts them
 * to what it expects.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.Map;

public final class TemplateSaveAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final String ownerId;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState errorState;
    public final MutableState savingState;
    public final MutableState contentState;
    public final MutableState submittingState;
    public final MutableState messageState;
    public final Map extras;
    public final State snapshot;
    /**
     * Holds a String template name in variant 0 and a MutableState in variant 1; template likewise
     * holds a MessageTemplateItem or a MutableState.
     */
    public final Object templateName;
    public final Object template;
    public final boolean flagValue;

    public TemplateSaveAction(String ownerId, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, Map map, State state, MutableState mutableState6, MutableState mutableState7, boolean flagValue) {
        this.variant = 1;
        this.ownerId = ownerId;
        this.scope = coroutineScope;
        this.errorState = mutableState;
        this.savingState = mutableState2;
        this.contentState = mutableState3;
        this.submittingState = mutableState4;
        this.messageState = mutableState5;
        this.extras = map;
        this.snapshot = state;
        this.templateName = mutableState6;
        this.template = mutableState7;
        this.flagValue = flagValue;
    }

    /**
     * Delete form: template is the item to remove and templateName is its name; the arguments come
     * in a different order from the first constructor.
     */
    public TemplateSaveAction(String ownerId, kotlinx.coroutines.CoroutineScope coroutineScope, State state, Map map, MutableState mutableState, MutableState mutableState2, boolean flagValue, String templateName, MessageTemplateItem messageTemplateItem, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.variant = 0;
        this.ownerId = ownerId;
        this.template = messageTemplateItem;
        this.errorState = mutableState;
        this.templateName = templateName;
        this.scope = coroutineScope;
        this.savingState = mutableState2;
        this.extras = map;
        this.snapshot = state;
        this.contentState = mutableState3;
        this.flagValue = flagValue;
        this.submittingState = mutableState4;
        this.messageState = mutableState5;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // errorState is cleared first, so even a call that returns early at the busy check
                // or the built-in check removes any earlier value.
                errorState.setValue(null);
                MutableState mutableState = savingState;
                if (MessageSettingsScreenKt.isBusy(mutableState)) {
                    return kotlin.Unit.INSTANCE;
                }
                MessageTemplateItem messageTemplateItem = (MessageTemplateItem) template;
                // Built-in templates are left alone: the call returns without setting the busy
                // flag or launching anything.
                if (messageTemplateItem.isBuiltIn()) {
                    return kotlin.Unit.INSTANCE;
                }
                // The flag is set before the launch, in the same state that isBusy read above, so
                // a repeated tap returns early while the flag stays true.
                mutableState.setValue(Boolean.TRUE);
                boolean z = flagValue;
                MutableState mutableState2 = messageState;
                MessageSettingsScreenKt$MessageSettingsScreen$deleteTemplate$1 messageSettingsScreenKt$MessageSettingsScreen$deleteTemplate$1 = new MessageSettingsScreenKt$MessageSettingsScreen$deleteTemplate$1(ownerId, messageTemplateItem, (String) templateName, extras, snapshot, contentState, submittingState, z, mutableState2, mutableState, null);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, messageSettingsScreenKt$MessageSettingsScreen$deleteTemplate$1);
                return kotlin.Unit.INSTANCE;
            default:
                MutableState mutableState3 = errorState;
                // In this variant errorState holds a String that is passed to the save block; when
                // it is null nothing happens and no message is shown.
                String str = (String) mutableState3.getValue();
                if (str != null) {
                    // savingState holds an Integer here, possibly null, which is handed to the
                    // save block as is.
                    Integer id = (Integer) savingState.getValue();
                    String text = kotlin.text.StringsKt.trim((String) contentState.getValue()).toString();
                    MutableState mutableState4 = submittingState;
                    if (MessageSettingsScreenKt.isBusy(mutableState4)) {
                        return kotlin.Unit.INSTANCE;
                    }
                    boolean isEmpty = text.isEmpty();
                    MutableState mutableState5 = messageState;
                    // The limit counts code points, not chars: 200 emoji have a length of 400 yet
                    // pass, while 201 emoji fail. An all-space text trims to empty and fails too.
                    // On failure the message goes into messageState and submittingState stays
                    // unchanged.
                    if (isEmpty || text.codePointCount(0, text.length()) > 200) {
                        mutableState5.setValue("模板内容不能为空且最多200字");
                    } else {
                        // The flag is set before the launch, in the state isBusy checked above, so
                        // a second tap returns early while it is true.
                        mutableState4.setValue(Boolean.TRUE);
                        MutableState mutableState6 = (MutableState) template;
                        boolean z2 = flagValue;
                        String ownerId = this.ownerId;
                        Map extras = this.extras;
                        State snapshot = this.snapshot;
                        MutableState mutableState7 = (MutableState) templateName;
                        MessageSettingsScreenKt$MessageSettingsScreen$saveTemplate$1 messageSettingsScreenKt$MessageSettingsScreen$saveTemplate$1 = new MessageSettingsScreenKt$MessageSettingsScreen$saveTemplate$1(id, str, ownerId, text, extras, snapshot, mutableState7, mutableState6, z2, mutableState3, mutableState5, mutableState4, null);
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, messageSettingsScreenKt$MessageSettingsScreen$saveTemplate$1);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
