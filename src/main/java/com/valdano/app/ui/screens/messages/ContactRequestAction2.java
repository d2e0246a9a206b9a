/*
 * Handles a tap on one of two contact-exchange requests in a chat: variant 0 requests a phone
 * exchange, variant 1 uses a second channel tag. Both first refuse with a tip while the session is
 * not loaded. They then refuse a repeat request; variant 0 does this with a tip, variant 1 by
 * setting an exchange notice on the session state. Otherwise both hand the scope, session state,
 * UI state, State and chat id to ChatDetailScreenKt.requestContactExchange, along with the channel
 * string.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.State;

public final class ContactRequestAction2 implements kotlin.jvm.functions.Function0 {
    // 0 requests a phone exchange, 1 a WeChat exchange
    public final int variant;
    /**
     * This and alreadyRequested are final copies taken when the object is built. They are not
     * re-read on tap, so a fresh instance is needed to reflect later changes.
     */
    public final boolean sessionLoaded;
    public final ChatDetailUiState uiState;
    public final boolean alreadyRequested;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ChatDetailSessionState sessionState;
    public final State state;
    public final int chatId;

    public ContactRequestAction2(boolean sessionLoaded, ChatDetailUiState uiState, boolean alreadyRequested, kotlinx.coroutines.CoroutineScope scope, ChatDetailSessionState sessionState, State state, int chatId) {
        this.variant = 0;
        this.sessionLoaded = sessionLoaded;
        this.uiState = uiState;
        this.alreadyRequested = alreadyRequested;
        this.scope = scope;
        this.sessionState = sessionState;
        this.state = state;
        this.chatId = chatId;
    }

    /**
     * The only difference from the variant 0 constructor is that sessionState comes before scope,
     * and that order is what selects variant 1.
     */
    public ContactRequestAction2(boolean sessionLoaded, ChatDetailUiState uiState, boolean alreadyRequested, ChatDetailSessionState sessionState, kotlinx.coroutines.CoroutineScope scope, State state, int chatId) {
        this.variant = 1;
        this.sessionLoaded = sessionLoaded;
        this.uiState = uiState;
        this.alreadyRequested = alreadyRequested;
        this.sessionState = sessionState;
        this.scope = scope;
        this.state = state;
        this.chatId = chatId;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                boolean loaded = this.sessionLoaded;
                ChatDetailUiState ui = this.uiState;
                // The loaded check runs first. While the session is unloaded, the loading tip is
                // shown even if a request was already sent.
                if (!loaded) {
                    ui.showTip("会话加载中，请稍后再试");
                } else if (this.alreadyRequested) {
                    ui.showTip("已发送过交换电话申请");
                } else {
                    ChatDetailScreenKt.requestContactExchange(this.scope, this.sessionState, ui, this.state, this.chatId, "phone");
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                boolean loaded = this.sessionLoaded;
                ChatDetailUiState ui = this.uiState;
                if (!loaded) {
                    ui.showTip("会话加载中，请稍后再试");
                } else {
                    boolean requested = this.alreadyRequested;
                    ChatDetailSessionState session = this.sessionState;
                    if (requested) {
                        // The pair is stored on the session rather than shown as a tip, so this
                        // variant's repeat refusal goes through exchangeNotice. Session action
                        // variants 8 and 24 clear that notice again.
                        session.setExchangeNotice(new kotlin.Pair("已发送过", "已经发送过交换微信申请，请等待对方回复"));
                    } else {
                        // Same call as variant 0, differing only in the channel string passed
                        // last.
                        ChatDetailScreenKt.requestContactExchange(this.scope, session, ui, this.state, this.chatId, "wechat");
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
