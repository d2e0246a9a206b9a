package app.navigation

import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore
import kotlin.coroutines.Continuation

/** The job_expectation screen's after-save step; the Java destination builds it with a null completion. */
class PreserveRoleSyncJob(
    private val userStore: UserStore,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Flags the resume, then syncs the profile without changing the current role.
        userStore.markHasResume()
        userStore.syncProfileNow(mode = ProfileSyncMode.PRESERVE_CURRENT_ROLE)
    }
}
