/*
 * Refreshes the profile while keeping the current role, but only when no user info is loaded;
 * otherwise it does nothing.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore

/** Sync profile only when needed. */
internal suspend fun syncProfileWhenMissing(userStore: UserStore) {
    if (userStore.userInfo.value == null) {
        userStore.syncProfileNow(mode = ProfileSyncMode.PRESERVE_CURRENT_ROLE)
    }
}
