package app.navigation

import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore

class PreserveRoleSyncJob(
    private val userStore: UserStore,
) {
    suspend operator fun invoke() {
        // Flags the resume, then syncs the profile without changing the current role.
        userStore.markHasResume()
        userStore.syncProfileNow(mode = ProfileSyncMode.PRESERVE_CURRENT_ROLE)
    }
}
