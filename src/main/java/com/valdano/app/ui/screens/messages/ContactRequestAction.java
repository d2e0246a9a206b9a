/*
 * Handles a choice from the HR exchange sheet. Each variant closes the sheet, then either reports
 * that a request was already sent or calls ChatDetailScreenKt.requestContactExchange with a
 * contact kind string. Variant 0 asks for "phone" and reports a repeat as a message on
 * ChatDetailUiState. Variant 1 asks for the other kind and reports a repeat as a title/body Pair
 * set as the exchange notice on ChatDetailSessionState.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.State;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ContactRequestAction implements Function0 {
    public final int variant;
    public final ChatDetailSessionState sessionState;
    /**
     * The value is fixed when the action is built, so a request sent later is not seen until a new
     * action is created.
     */
    public final boolean alreadyRequested;
    public final CoroutineScope scope;
    public final ChatDetailUiState uiState;
    public final State state;
    public final int targetId;

    /**
     * The two constructors differ only in the order of scope and uiState, and that order picks the
     * variant (1 here, 0 in the next one), so swapping the arguments changes which contact kind is
     * requested.
     */
    public ContactRequestAction(ChatDetailSessionState sessionState, boolean alreadyRequested, CoroutineScope scope, ChatDetailUiState uiState, State state, int targetId) {
        this.variant = 1;
        this.sessionState = sessionState;
        this.alreadyRequested = alreadyRequested;
        this.scope = scope;
        this.uiState = uiState;
        this.state = state;
        this.targetId = targetId;
    }

    public ContactRequestAction(ChatDetailSessionState sessionState, boolean alreadyRequested, ChatDetailUiState uiState, CoroutineScope scope, State state, int targetId) {
        this.variant = 0;
        this.sessionState = sessionState;
        this.alreadyRequested = alreadyRequested;
        this.uiState = uiState;
        this.scope = scope;
        this.state = state;
        this.targetId = targetId;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The sheet closes first in both branches, so it goes away whether or not a new
                // request is sent.
                this.sessionState.setShowHrExchangeSheet(false);
                if (this.alreadyRequested) {
                    this.uiState.showMessage("已发送过交换电话申请");
                } else {
                    ChatDetailScreenKt.requestContactExchange(this.scope, this.sessionState, this.uiState, this.state, this.targetId, "phone");
                }
                return Unit.INSTANCE;
            default:
                this.sessionState.setShowHrExchangeSheet(false);
                if (this.alreadyRequested) {
                    this.sessionState.setExchangeNotice(new Pair<>("已发送过", "已经发送过交换微信申请，请等待对方回复"));
                } else {
                    ChatDetailScreenKt.requestContactExchange(this.scope, this.sessionState, this.uiState, this.state, this.targetId, "wechat");
                }
                return Unit.INSTANCE;
        }
    }
}
