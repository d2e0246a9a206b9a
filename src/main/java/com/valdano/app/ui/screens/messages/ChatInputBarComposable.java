/*
 * Re-runs ChatInputBar with the text, three flags, a mode, a placeholder and eight callbacks it
 * was built with, whenever the Compose runtime calls invoke with a Composer. All fields are final,
 * so each restart draws the bar from the same captured values, and different text reaches it only
 * through a new instance. The long parameter list travels with two changed masks, changed and
 * changed1.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatInputBarComposable implements Function2 {
    public final String text;
    public final boolean enabled;
    public final int mode;
    public final boolean expanded;
    public final boolean panelVisible;
    public final String placeholder;
    public final Function1 onTextChange;
    public final Function0 onSendClick;
    public final Function0 onEmojiClick;
    public final Function0 onAttachClick;
    public final Function0 onVoiceClick;
    public final Function0 onImageClick;
    public final Function0 onPhraseClick;
    public final Function0 onFocusClick;
    public final int changed;
    public final int changed1;

    /**
     * Arguments map to fields strictly by position: function0 is stored as the send handler, and
     * function02 through function07 fill emoji, attach, voice, image, phrase and focus in that
     * order. Swapping two arguments swaps the callbacks that ChatInputBar receives.
     */
    public ChatInputBarComposable(String str, boolean z, int i, boolean z2, boolean z3, String str2, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, int i2, int i3) {
        this.text = str;
        this.enabled = z;
        this.mode = i;
        this.expanded = z2;
        this.panelVisible = z3;
        this.placeholder = str2;
        this.onTextChange = function1;
        this.onSendClick = function0;
        this.onEmojiClick = function02;
        this.onAttachClick = function03;
        this.onVoiceClick = function04;
        this.onImageClick = function05;
        this.onPhraseClick = function06;
        this.onFocusClick = function07;
        this.changed = i2;
        this.changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only the first mask gets bit 0 set, while changed1 goes through updateChangedFlags as it
        // is. The Composer cast happens inline, so a first argument that is not a Composer throws
        // before the bar is drawn.
        ChatDetailPanelsKt.ChatInputBar(this.text, this.enabled, this.mode, this.expanded, this.panelVisible, this.placeholder, this.onTextChange, this.onSendClick, this.onEmojiClick, this.onAttachClick, this.onVoiceClick, this.onImageClick, this.onPhraseClick, this.onFocusClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
