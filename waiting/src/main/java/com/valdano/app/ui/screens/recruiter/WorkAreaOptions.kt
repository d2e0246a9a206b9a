package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.store.WorkAreaStore

/**
 * Suspends while WorkAreaStore loads the options, so it must run in a coroutine.
 */
private suspend fun workAreaOptions() = WorkAreaStore.loadOptions()
