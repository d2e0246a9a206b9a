package com.valdano.app.data.store

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.TokenManager

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Process-scoped cache for the Admin entry visibility, resolved from
 * `GET /auth/admin-entry`.
 *
 * - The cache key includes a session epoch so that stale async probes
 *   complete into an abandoned epoch and cannot repopulate the cache
 *   after [reset] returns.
 * - Transient API failures leave the key unresolved so a later refresh
 *   probes again; other failures resolve to `available=false`.
 */
object AdminEntryStore {
    private val mutex = Mutex()
    private val session = AtomicInteger(0)
    @Volatile private var resolvedKey: String? = null
    private val _available = MutableStateFlow(false)

    val available: StateFlow<Boolean> = _available.asStateFlow()

    /**
     * Clear the resolved cache and bump the session epoch; the epoch guard
     * in [refresh] discards any probe that was in flight when the reset happened.
     */
    fun reset() {
        synchronized(this) {
            session.incrementAndGet()
            resolvedKey = null
            _available.value = false
        }
    }

    /**
     * Refresh from `/auth/admin-entry`, keyed by the current session epoch and
     * [authToken]. A probe whose epoch no longer matches writes nothing.
     */
    suspend fun refresh(authToken: String?) {
        // The mutex serializes refreshes. reset does not take the mutex, so it can bump the epoch while a
        // probe is awaiting.
        mutex.withLock {
            val epoch = session.get()
            // A new token or a reset changes the key and forces a new probe.
            val identity = "$epoch|$authToken"
            if (resolvedKey == identity) return
            // Hidden while probing, and stays hidden when logged out.
            _available.value = false
            // Returns without latching the key, so the next refresh probes again.
            if (!TokenManager.hasAccessToken()) return

            val probed = try {
                val status = APIClient.get<AdminEntryStatus>("/auth/admin-entry")
                // A null body or missing field counts as unavailable.
                status?.available == true
            } catch (e: CancellationException) {
                // Rethrow for structured concurrency (cancellation must not be swallowed).
                throw e
            } catch (e: ApiException) {
                // Transient failure: leave unresolved so a later refresh retries.
                if (e.isNetworkError) null else false
            } catch (_: Exception) {
                // Non-network failures latch false for this epoch and token.
                false
            }
            synchronized(this) {
                if (session.get() == epoch) {
                    _available.value = probed == true
                    // Only latch the dedupe key when we have a definitive boolean;
                    // otherwise a transient failure would silently hide the entry
                    // for the entire session.
                    if (probed != null) resolvedKey = identity
                }
            }
        }
    }
}
