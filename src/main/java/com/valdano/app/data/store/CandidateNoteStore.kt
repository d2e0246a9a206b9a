/*
 * Caches candidate notes by user id in a Compose state map, so composables that read resolveNote
 * recompose when notes arrive or change. setAccountId empties the cache only when one non-null
 * account replaces another, and the first account set keeps whatever was cached. loadFor fetches
 * uncached ids in batches of up to 100 through CandidateNoteRepository. The inflight set stops
 * overlapping calls from asking for the same id twice. loadFor drops its results if the account
 * changed while it ran, and putNote writes an edited note straight into the map.
 */
package com.valdano.app.data.store

import androidx.compose.runtime.mutableStateMapOf
import com.valdano.app.data.model.CandidateNote
import com.valdano.app.data.model.CandidateNoteRules
import com.valdano.app.data.repo.CandidateNoteRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.cancellation.CancellationException

/** 候选人便签全局缓存，按当前登录账号隔离（切换账号自动清空）；CandidateLabelStore 与它一起加载。 */
object CandidateNoteStore {
    private var accountId: Int? = null
    private val notesByUserId = mutableStateMapOf<Int, CandidateNote>()
    private val inflight = HashSet<Int>()

    fun setAccountId(accountId: Int?) {
        // A null id leaves both the account and the cache as they are.
        if (accountId == null || accountId == this.accountId) return
        val wasSet = this.accountId != null
        this.accountId = accountId
        if (!wasSet) return
        notesByUserId.clear()
        inflight.clear()
    }

    /** 该候选人的便签；[enabled] 为 false（无企业身份等）或没有便签内容时为 null。 */
    fun resolveNote(userId: Int?, enabled: Boolean): CandidateNote? {
        if (!enabled) return null
        val id = userId?.takeIf { it > 0 } ?: return null
        return notesByUserId[id]?.takeIf { it.content.isNotBlank() }
    }

    fun putNote(userId: Int, content: String) {
        if (userId <= 0) return
        notesByUserId[userId] = CandidateNote(CandidateNoteRules.limitContent(content.trim()))
    }

    /** 拉取便签，每批至多 100 个 id；已缓存的 id 只在 [force] 时重新拉取，单批失败只丢弃该批。 */
    suspend fun loadFor(userIds: Collection<Int>, force: Boolean) {
        // For example, ids [5, 0, 5, 7, 9], with 7 cached, 9 being fetched and force false, leave
        // only [5].
        val ids = userIds.filter { it > 0 }.distinct()
            .filter { force || !notesByUserId.containsKey(it) }
            .filter { it !in inflight }
        if (ids.isEmpty()) return
        // This is captured so that results which arrive after an account switch can be recognised.
        val launchAccount = accountId
        inflight.addAll(ids)
        try {
            coroutineScope {
                // For 250 ids this gives batches of 100, 100 and 50, queried in parallel;
                // coroutineScope returns once all of them finish.
                ids.chunked(100).map { batch ->
                    async {
                        try {
                            val notes = CandidateNoteRepository.query(batch)
                            if (launchAccount != accountId) return@async
                            for (id in batch) {
                                // Every id in the batch gets an entry, even one absent from the
                                // response. That id counts as cached, so it is not fetched again
                                // unless force is set, and its blank content makes resolveNote
                                // return null.
                                notesByUserId[id] = CandidateNote(CandidateNoteRules.normalize(notes[id.toString()]).content.orEmpty())
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so the generic catch below does not swallow
                            // it and stop the cancel from propagating.
                            throw e
                        } catch (e: Exception) {
                            // 单批失败时忽略，不影响其他批次
                        }
                    }
                }.awaitAll()
            }
        } finally {
            // On an account switch, setAccountId has already emptied the set, so removing these
            // ids could drop ids the new account is fetching.
            if (launchAccount == accountId) inflight -= ids.toSet()
        }
    }
}
