package app.navigation

import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore

/** 同步用户资料，保留当前角色。 */
suspend fun preserveRoleSync(store: UserStore) {
    // Suspends, so it must run in a coroutine; the mode keeps the current role.
    store.syncProfileNow(ProfileSyncMode.PRESERVE_CURRENT_ROLE)
}
