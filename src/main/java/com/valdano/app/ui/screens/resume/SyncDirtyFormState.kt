package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.ui.compose.ResumeGuard

/**
 * Synchronizes the current form snapshot with the dirty state.
 * If the current snapshot differs from the baseline, mark the form as dirty.
 * If the current snapshot matches the baseline, clear the dirty flag.
 */
@Composable
fun syncDirtyFormState(
    formSnapshot: List<Any?>,
    guard: ResumeGuard,
    baselineSnapshot: MutableState<List<Any?>?>,
) {
    // This reruns for each new snapshot or baseline. The comparison uses element-wise List
    // equality.
    LaunchedEffect(formSnapshot, baselineSnapshot.value) {
        // Until a baseline exists, the guard's dirty state is left as it is.
        val baseline = baselineSnapshot.value ?: return@LaunchedEffect
        if (formSnapshot != baseline) {
            // Dirty is only set when not already set. Matching the baseline again clears it.
            if (!guard.isDirty()) guard.setDirty(true)
        } else {
            guard.setDirty(false)
        }
    }
}
