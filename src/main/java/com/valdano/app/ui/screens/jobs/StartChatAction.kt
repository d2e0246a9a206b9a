package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.Job
import com.valdano.app.data.repo.sendJobCardAndGreetingIfNeeded
import com.valdano.app.data.store.UserStore
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartChatAction(
    val jobState: JobDetailUiState,
    val userStore: UserStore,
    val userId: Int,
    val onLoginRequired: () -> Unit,
    val scope: CoroutineScope,
    val onChat: (Int) -> Unit,
) : (Job) -> Unit {

    override operator fun invoke(job: Job) {
        // Taps are ignored while a chat is being created, which prevents duplicate requests.
        if (jobState.isStartingChat) return
        if (!userStore.isLoggedIn.value) {
            // Records "chat" for this user before asking for login.
            PendingResumeGate.remember(userId, "chat")
            onLoginRequired(); return
        }
        val chatUserId = job.userId
        if (chatUserId == null) { jobState.toast = "该岗位暂未关联 HR"; return }
        // Checks run in order: login, then the job's HR user id, then a resume. The first failing
        // check ends the action without a request.
        if (!userStore.hasResume.value) { jobState.resumeGateRequest = "chat"; return }

        jobState.isStartingChat = true
        jobState.operationLoadingMessage = "正在创建会话..."
        scope.launch {
            try {
                val chat = MessageRepository.getOrCreateChat(chatUserId)
                // a new chat opens with the job's card, then the seeker's greeting when it is switched on
                sendJobCardAndGreetingIfNeeded(chat, "seeker", job.id, job.title.orEmpty(), job.getSalaryText(), job.company?.displayName.orEmpty())
                onChat(chat.id)
            } catch (e: Exception) {
                AppLogger.e("JobDetailScreen getOrCreateChat failed", e)
                jobState.toast = e.userMessageOrDefault("聊一下失败")
            } finally {
                // Runs on success and failure alike, so the busy flag and loading message are
                // always reset.
                jobState.isStartingChat = false
                jobState.operationLoadingMessage = null
            }
        }
    }
}
