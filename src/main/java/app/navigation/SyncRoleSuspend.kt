/*
 * Wraps a suspend call that syncs the user profile immediately while preserving the current role.
 */
package app.navigation

import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore

class SyncRoleSuspend(
    private val store: UserStore,
) {

    suspend fun invoke() {
        store.syncProfileNow(mode = ProfileSyncMode.PRESERVE_CURRENT_ROLE)
    }
}
