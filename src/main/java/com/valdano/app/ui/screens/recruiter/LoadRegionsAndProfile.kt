/*
 * Loads region options and, only if no user info exists yet, the profile at the same time within
 * the caller's scope, returning whether the region load succeeded.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.store.RegionTreeNode
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Profile and regions can load in parallel. */
private suspend fun CoroutineScope.loadRegionsAndProfile(
    userStore: UserStore,
    isLoadingRegions: MutableState<Boolean>,
    cities: MutableState<List<RegionTreeNode>>,
    toast: MutableState<String?>,
): Boolean {
    // Launched as a child so the profile sync overlaps the region request.
    val profileJob = launch { syncProfileWhenMissing(userStore) }
    val ok = loadRegionOptions(isLoadingRegions, cities, toast, allowRetry = false)
    // Waits for the sync so both loads have finished before returning.
    profileJob.join()
    return ok
}
