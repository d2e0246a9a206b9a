package com.valdano.app.data.store

/**
 * Delegates to syncProfileNow in PRESERVE_CURRENT_ROLE mode; nothing else happens here.
 */
private suspend fun UserStore.fetchProfileBlock() {
    syncProfileNow(ProfileSyncMode.PRESERVE_CURRENT_ROLE)
}
