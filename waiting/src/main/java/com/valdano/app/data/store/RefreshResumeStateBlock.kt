package com.valdano.app.data.store

/**
 * Resume state is refreshed through the shared role-dependent sync.
 */
internal suspend fun UserStore.refreshResumeStateBlock() {
    syncRoleDependentState()
}
