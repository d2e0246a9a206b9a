/*
 * Guards opening the HR exchange sheet. While the session is not loaded it shows a wait message;
 * when both exchange kinds were already requested it shows an already-sent message; otherwise it
 * sets the sheet flag on ChatDetailSessionState.
 */
package com.valdano.app.ui.screens.messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExchangeRequestAction implements Function0 {
    public final boolean sessionLoaded;
    public final ChatDetailUiState uiState;
    public final boolean phoneRequested;
    public final boolean wechatRequested;
    public final ChatDetailSessionState sessionState;

    public ExchangeRequestAction(boolean sessionLoaded, ChatDetailUiState uiState, boolean phoneRequested, boolean wechatRequested, ChatDetailSessionState sessionState) {
        this.sessionLoaded = sessionLoaded;
        this.uiState = uiState;
        this.phoneRequested = phoneRequested;
        this.wechatRequested = wechatRequested;
        this.sessionState = sessionState;
    }

    @Override
    public final Object invoke() {
        // The loaded check comes first, so before loading the wait message shows even if both
        // requests are marked sent.
        if (!this.sessionLoaded) {
            this.uiState.showMessage("会话加载中，请稍后再试");
        } else if (this.phoneRequested && this.wechatRequested) {
            this.uiState.showMessage("已发送过交换申请");
        } else {
            this.sessionState.setShowHrExchangeSheet(true);
        }
        return Unit.INSTANCE;
    }
}
