/*
 * Suspend effect that clears a shown push message after 4.5 seconds. If the state is already null
 * when it starts, it returns at once without waiting.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import com.valdano.app.data.push.PushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 推送消息显示 4.5 秒后自动清除 */
class PushMessageAutoDismiss(
    private val messageState: MutableState<PushMessage?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (messageState.value != null) {
            delay(4500)
            messageState.value = null
        }
    }
}
