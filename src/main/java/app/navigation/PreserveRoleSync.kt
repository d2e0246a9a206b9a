package app.navigation

import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore
import kotlin.coroutines.Continuation

/** 同步用户资料，保留当前角色。 */
suspend fun preserveRoleSync(store: UserStore) {
    // Suspends, so it must run in a coroutine; the mode keeps the current role.
    store.syncProfileNow(ProfileSyncMode.PRESERVE_CURRENT_ROLE)
}

/** The resume create flow's profile refresh, handed to the screen as a suspend () -> Unit. */
class PreserveRoleSync(
    private val store: UserStore,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() = preserveRoleSync(store)
}
