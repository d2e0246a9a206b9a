package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

/**
 * Captures a baseline snapshot once loading is complete.
 * Only captures once (baselineSnapshot is null guard).
 */
@Composable
fun captureBaselineSnapshot(
    formSnapshot: List<Any?>,
    isLoading: MutableState<Boolean>,
    baselineSnapshot: MutableState<List<Any?>?>,
) {
    // This is keyed on the loading flag only, so form edits never rerun it. The null check keeps
    // only the first loaded snapshot.
    LaunchedEffect(isLoading.value) {
        if (!isLoading.value && baselineSnapshot.value == null) {
            baselineSnapshot.value = formSnapshot
        }
    }
}
