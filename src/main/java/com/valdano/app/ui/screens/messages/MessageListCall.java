/*
 * Re-runs the chat filter chip composable with a stored label, selection state, click action,
 * count, flag and two flag ints once a Composer is supplied. Unlike the other call holders there
 * is no variant; each invoke makes the same single call and returns kotlin.Unit.INSTANCE.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

public final class MessageListCall implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int count;
    public final boolean flag;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The ints come first and the two booleans last, while the chip takes label, selected,
     * onClick, count and then flag. The argument reordering here must be kept in step with that
     * signature.
     */
    public MessageListCall(int count, int changedFlags, int defaultFlags, String label, kotlin.jvm.functions.Function0 onClick, boolean selected, boolean flag) {
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.count = count;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        String label = this.label;
        boolean selected = this.selected;
        kotlin.jvm.functions.Function0 onClick = this.onClick;
        int count = this.count;
        boolean flag = this.flag;
        int changedFlags = this.changedFlags;
        int defaultFlags = this.defaultFlags;
        // A null or non-Integer second argument has already failed at the unboxing above, before
        // the chip is called.
        MessageListScreenKt.recomposeChatFilterChip(label, selected, onClick, count, flag, composer, changedFlags, defaultFlags);
        return unit;
    }
}
