/*
 * Collects job exposure items, skips job IDs already seen, and sends them in requests grouped by
 * scene and batch ID, at most maxBatchSize items each. enqueue either starts a debounce timer or
 * drains at once. scheduleDrain moves pending into a snapshot sent by one coroutine at a time;
 * calls made during a send set flushRequested for one follow-up drain. A failed send puts unsent
 * items back at the front and retries after an exponential backoff, dropping items that reach
 * maxAttempts. All state is plain fields without locking, shared by the callers and the launched
 * coroutines.
 */
package com.valdano.app.ui.screens.jobs

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class JobExposureBatcher(
    private val scope: CoroutineScope,
    private val debounceMs: Long = 1000L,
    private val maxBatchSize: Int = 20,
    private val maxAttempts: Int = 3,
    private val retryBaseDelayMs: Long = 20_000L,
    private val maxPending: Int = 200,
    private val send: suspend (JobExposureRequest) -> Unit,
) {
    /**
     * attempts counts the failed sends of the batch this item was in.
     */
    class Pending(
        val scene: String,
        val batchId: String,
        val item: JobExposureItem,
        var attempts: Int = 0,
    )

    // 可见曝光入队后经短防抖进入串行发送：发送中只写 pending，当前请求尽快完成后补发一次。
    private var debounceJob: Job? = null
    private var drainJob: Job? = null
    private var flushRequested = false
    private var backoffJob: Job? = null
    private val pending = ArrayList<Pending>()
    // 已入队过的 ID 不再重复入队。
    private val claimed = HashSet<Int>()

    fun enqueue(scene: String, batchId: String, items: ArrayList<JobExposureItem>) {
        var added = false
        items.forEach { item ->
            if (claimed.contains(item.jobId)) return@forEach
            // Items over the maxPending cap are dropped before being claimed, so a later enqueue
            // can still add the same job ID.
            if (pending.size >= maxPending) return@forEach
            claimed.add(item.jobId)
            pending.add(Pending(scene, batchId, item))
            added = true
        }
        if (!added) return
        // Pending items from another scene or batch force an immediate drain; for example, with 5
        // items of batch A waiting, enqueueing batch B skips the debounce.
        val immediate = !pending.all { it.scene == scene && it.batchId == batchId }
        if (immediate || pending.count { it.scene == scene && it.batchId == batchId } >= maxBatchSize) {
            cancelDebounce()
        } else {
            // Restarting the timer means a steady stream of one batch waits until debounceMs
            // passes with no new items.
            debounceJob?.cancel()
            debounceJob = scope.launch {
                delay(debounceMs)
                debounceJob = null
                scheduleDrain()
            }
        }
    }

    fun cancelDebounce() {
        debounceJob?.cancel()
        debounceJob = null
        scheduleDrain()
    }

    fun scheduleDrain() {
        if (pending.isEmpty()) return
        // While a backoff is active nothing is sent; the backoff coroutine drains when it ends.
        if (backoffJob?.isActive == true) return
        if (drainJob?.isActive == true) {
            flushRequested = true
            return
        }
        flushRequested = false
        val snapshot = ArrayList(pending)
        pending.clear()
        drainJob = scope.launch {
            try {
                sendSnapshot(snapshot)
            } finally {
                drainJob = null
            }
            // drainJob is already null here, so the follow-up drain is not mistaken for a busy
            // sender.
            if (flushRequested) scheduleDrain()
        }
    }

    fun reset() {
        cancelDebounce()
        // pending is kept and drained, while claimed is emptied, so the same job IDs can be
        // enqueued again.
        claimed.clear()
    }

    private suspend fun sendSnapshot(snapshot: MutableList<Pending>) {
        var shouldRequeue = false
        var finishedBatch = emptyList<Pending>()
        while (snapshot.isNotEmpty()) {
            val first = snapshot.first()
            val batch = snapshot
                .filter { it.scene == first.scene && it.batchId == first.batchId }
                .take(maxBatchSize)
            finishedBatch = batch
            // Pending uses identity equality, so only the exact entries taken into this batch are
            // removed.
            snapshot.removeAll { it in batch }
            try {
                send(
                    JobExposureRequest(
                        scene = first.scene,
                        batchId = first.batchId,
                        items = batch.map { it.item },
                    ),
                )
            } catch (t: CancellationException) {
                // On cancellation, the unsent and in-flight items go back to the front without
                // counting an attempt.
                pending.addAll(0, snapshot + batch)
                throw t
            } catch (_: Exception) {
                shouldRequeue = true
                break
            }
        }

        if (!shouldRequeue) return
        // Only the failed batch counts an attempt; the rest of the snapshot is requeued unchanged.
        finishedBatch.forEach { it.attempts++ }
        val retryable = finishedBatch.filter { it.attempts < maxAttempts }
        pending.addAll(0, snapshot + retryable)
        // bounded 重试使用短退避；到期后再次触发发送。
        val sendAttempt = finishedBatch.maxOf { it.attempts }
        // With the 20000 ms base, attempt 1 waits 20000 ms and attempt 2 waits 40000 ms; the shift
        // is capped at 4, so the wait never exceeds 320000 ms.
        val delayMs = retryBaseDelayMs shl (sendAttempt - 1).coerceIn(0, 4)
        backoffJob = scope.launch {
            delay(delayMs)
            backoffJob = null
            scheduleDrain()
        }
    }

    companion object {
        // 进程级协程作用域，首次使用时创建。
        val processScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    }
}
