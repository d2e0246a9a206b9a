/*
 * Caches the seeker VIP status fetched from /seeker-vip/status for 30 seconds and publishes it
 * through a StateFlow. A mutex runs refresh calls one at a time, so a caller that waited behind a
 * fetch reuses its fresh result unless it forces a reload.
 */
package com.valdano.app.data.store

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.SeekerVipStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import java.util.concurrent.CancellationException

object SeekerVipStore {
    private const val CACHE_MS = 30_000L

    /**
     * Time of the last fetch attempt in milliseconds; clearStatus resets it to zero.
     */
    private var loadedAt: Long = 0

    private val _status = MutableStateFlow<SeekerVipStatus?>(null)
    val status: StateFlow<SeekerVipStatus?> = _status

    private val mutex = Mutex()

    fun clearStatus() {
        _status.value = null
        loadedAt = 0
    }

    suspend fun refresh(force: Boolean): SeekerVipStatus? {
        return mutex.withLock {
            val now = System.currentTimeMillis()
            // Reuse the cached status while it is still fresh, unless a reload is forced.
            val cached = _status.value
            if (!force && cached != null && now - loadedAt < CACHE_MS) {
                return@withLock cached
            }
            val fetched = try {
                APIClient.get<SeekerVipStatus>("/seeker-vip/status")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // A failed fetch, or a response whose enabled is null, is stored as null. Because
            // reuse needs a non-null status, the next call fetches again even within 30 seconds.
            _status.value = fetched?.takeIf { it.enabled != null }
            loadedAt = now
            _status.value
        }
    }
}
