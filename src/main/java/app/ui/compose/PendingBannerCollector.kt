/*
 * Suspend effect that copies each banner emitted by the push manager into the given state, so the
 * latest emission is what shows.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import com.valdano.app.data.push.PushManager
import com.valdano.app.data.push.PushMessage
import kotlinx.coroutines.CoroutineScope

/** 收集待显示的推送横幅并写入状态 */
class PendingBannerCollector(
    private val state: MutableState<PushMessage?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PushManager.pendingBanner.collect { state.value = it }
    }
}
