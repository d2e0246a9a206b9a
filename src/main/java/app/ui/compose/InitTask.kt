package app.ui.compose

import com.valdano.app.ValdanoApp
import com.valdano.app.data.api.BrandManager
import com.valdano.app.data.push.JPushManager
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.util.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The start-up work that waits for the user's consent (AppInitAction runs it once): the push SDK
 * starts, the tenant's brand and the browse region follow the session, and a crash report left by an earlier run is sent.
 */
class InitTask(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        JPushManager.init(ValdanoApp.appContext)
        BrandManager.start()
        BrowseRegionStore.start(ValdanoApp.appContext)
        CrashReporter.sendPendingReport()
    }
}
