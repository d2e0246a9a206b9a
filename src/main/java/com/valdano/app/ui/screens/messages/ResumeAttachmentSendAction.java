/*
 * Confirms sending a resume attachment. It hides the send confirmation, reads the selected resume
 * from ChatDetailUiState and, if one is set, launches
 * ChatDetailScreenKt$ChatDetailScreen$69$1$1$1$1 with both states, that resume, the attachment,
 * the target id and state.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.State;

import com.valdano.app.data.model.Resume;
import com.valdano.app.data.model.ResumeAttachmentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeAttachmentSendAction implements Function0 {
    public final ChatDetailUiState uiState;
    public final CoroutineScope scope;
    public final ChatDetailSessionState sessionState;
    public final ResumeAttachmentItem attachment;
    public final int targetId;
    public final State state;

    public ResumeAttachmentSendAction(ChatDetailUiState uiState, CoroutineScope scope, ChatDetailSessionState sessionState, ResumeAttachmentItem attachment, int targetId, State state) {
        this.uiState = uiState;
        this.scope = scope;
        this.sessionState = sessionState;
        this.attachment = attachment;
        this.targetId = targetId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        ChatDetailUiState chatDetailUiState = this.uiState;
        // The confirmation is hidden before the resume check, so it closes even when nothing is
        // sent.
        chatDetailUiState.setShowResumeSendConfirm(false);
        // The resume is read when the action runs, not when it is built, so it reflects the
        // selection at click time.
        Resume resume = chatDetailUiState.getSelectedResume();
        // With no selected resume, nothing is launched and no message is shown; the action only
        // dismisses.
        if (resume != null) {
            ChatDetailScreenKt$ChatDetailScreen$69$1$1$1$1 sendTask = new ChatDetailScreenKt$ChatDetailScreen$69$1$1$1$1(chatDetailUiState, this.sessionState, resume, this.attachment, this.targetId, this.state, null);
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, sendTask);
        }
        return Unit.INSTANCE;
    }
}
