/*
 * Suspend lambda launched by the kind 0 branch of ActionHandler. When run, it passes the stored
 * context, job id and flag to AppLogger.flatten and ignores its scope.
 */
package app.navigation

import android.content.Context
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CoroutineScope

class ScheduleAlarmCoroutine : suspend (CoroutineScope) -> Unit {
    private val ctx: Int
    private val id: Boolean
    private val page: Context

    public constructor(context: Context, jobId: Int, hasMore: Boolean) {
        this.page = context
        this.ctx = jobId
        this.id = hasMore
    }

    public override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.flatten(page, ctx, id)
    }
}
