/*
 * Caches each candidate's label list in a Compose-observable map, scoped to the signed-in account.
 * loadFor fetches notes through CandidateNoteStore alongside labels. Labels are fetched in batches
 * of 100, skipping ids that are non-positive, already loaded at the current dictVersion, or
 * already in flight. bumpDictVersion marks every cached entry stale. setAccountId should run on
 * each account change: the first id is only recorded, and a later different id clears all caches.
 */
package com.valdano.app.data.store

import androidx.compose.runtime.mutableStateMapOf

import com.valdano.app.data.model.CandidateLabel
import com.valdano.app.data.model.CandidateLabelRules
import com.valdano.app.data.repo.CandidateLabelRepository

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** 候选人标签全局缓存，按当前登录账号隔离（切换账号自动清空）。 */
object CandidateLabelStore {
    private var accountId: Int? = null
    private val labelsByUserId = mutableStateMapOf<Int, List<CandidateLabel>>()

    /** 记录每个候选人的标签已按哪个 dictVersion 加载过。 */
    private val loadedAtVersion = HashMap<Int, Int>()

    /** 正在拉取标签的候选人 id，避免并发重复请求。 */
    private val inflight = HashSet<Int>()
    private val dictVersionState = androidx.compose.runtime.mutableIntStateOf(0)

    /** 标签字典版本。 */
    val dictVersion: Int get() = dictVersionState.intValue

    /** 是否需要为该候选人拉取标签（force 或当前版本尚未加载过时返回 true）。 */
    @JvmStatic fun needsLoad(dictVersion: Int, userId: Int, force: Boolean): Boolean {
        if (force) return true
        // An id never loaded maps to null, which never equals an Int, so it is loaded.
        return loadedAtVersion[userId] != dictVersion
    }

    /** 该候选人是否没有正在进行的标签拉取。 */
    fun isNotInflight(userId: Int): Boolean = userId !in inflight

    fun setAccountId(accountId: Int?) {
        // This call comes before the early return, so the note store sees every call, null
        // included.
        CandidateNoteStore.setAccountId(accountId)
        if (accountId == null || accountId == this.accountId) return
        val wasSet = this.accountId != null
        this.accountId = accountId
        // The first sign-in keeps whatever was cached before it.
        if (!wasSet) return
        labelsByUserId.clear()
        loadedAtVersion.clear()
        inflight.clear()
    }

    fun hasLabels(userId: Int?): Boolean = userId != null && labelsByUserId.containsKey(userId)

    fun isOtherAccount(userId: Int?): Boolean {
        // If accountId is still null, any non-null userId counts as another account.
        return userId != null && userId != accountId
    }

    fun getLabels(userId: Int?): List<CandidateLabel> {
        // Null, zero and negative ids give an empty list without a map lookup.
        val id = userId?.takeIf { it > 0 } ?: return emptyList()
        return labelsByUserId[id] ?: emptyList()
    }

    /** 拉取候选人备注（并行）与标签。 */
    suspend fun loadFor(userIds: Collection<Int>, force: Boolean) {
        coroutineScope {
            launch { CandidateNoteStore.loadFor(userIds, force) }
            loadLabelsFor(userIds, force)
        }
    }


    /** 递增标签字典版本，使已加载的标签需重新拉取。 */
    fun bumpDictVersion() {
        dictVersionState.intValue = dictVersionState.intValue + 1
    }

    fun putLabels(userId: Int, labels: List<CandidateLabel>) {
        if (userId <= 0) return
        labelsByUserId[userId] = labels
        loadedAtVersion[userId] = dictVersion
    }

    private suspend fun loadLabelsFor(userIds: Collection<Int>, force: Boolean) {
        val dictVersion = this.dictVersion
        val ids = userIds
            .filter { it > 0 }
            .distinct()
            .filter { id -> needsLoad(dictVersion, id, force) }
            .filter { id -> isNotInflight(id) }
        if (ids.isEmpty()) return
        // 填入 inflight 后并发调用会跳过这些 id；finally 中移除，失败或取消也不会滞留。
        val launchAccount = accountId
        inflight.addAll(ids)
        try {
            coroutineScope {
                // For example, 250 ids become batches of 100, 100 and 50, fetched concurrently.
                val deferreds = ids.chunked(100).map { batch ->
                    async {
                        try {
                            val pairs = CandidateLabelRepository.fetchForCandidates(batch)
                            if (isOtherAccount(launchAccount)) return@async
                            for (id in batch) {
                                // Ids missing from the response are still written, with a null
                                // input to normalizeLabels.
                                labelsByUserId[id] = CandidateLabelRules.normalizeLabels(pairs[id.toString()])
                                // 使用发起时的 dictVersion 作为去重标记，标签写入后才阻断重复拉取
                                loadedAtVersion[id] = dictVersion
                            }
                        } catch (e: CancellationException) {
                            // Rethrowing keeps cancellation working; the generic catch below would
                            // otherwise swallow it.
                            throw e
                        } catch (e: Exception) {
                            // 单批失败时忽略，不影响其他批次
                        }
                    }
                }
                deferreds.awaitAll()
            }
        } finally {
            // After a switch, setAccountId has already cleared inflight.
            if (!isOtherAccount(launchAccount)) {
                inflight -= ids.toSet()
            }
        }
    }

}
