/*
 * Wraps one suspend step that passes the context, the action's targetId and useFirst to
 * AppLogger.openOnlineEvent.
 */
package app.navigation

import android.content.Context
import com.valdano.app.data.model.RecruitmentEventAction
import com.valdano.app.util.AppLogger

class OnlineEventCoroutine(
    private val context: Context,
    private val action: RecruitmentEventAction,
    private val useFirst: Boolean,
) {
    suspend operator fun invoke() {
        AppLogger.openOnlineEvent(context, action.targetId, useFirst)
    }
}
