/*
 * When disposed, saves the latest draft into the session store unless the screen is navigating
 * forward or a resume was already created.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

class ResumeCreateDraftDisposeEffect(
    private val latestNavigatingForward: State<Boolean>,
    private val latestResumeCreated: State<Boolean>,
    private val latestDraft: State<ResumeCreateDraft?>
) : DisposableEffectResult {
    override fun dispose() {
        // States are read at dispose time, so current values decide; a null draft saves nothing.
        if (!latestNavigatingForward.value && !latestResumeCreated.value) {
            latestDraft.value?.let(ResumeCreateSessionStore::setDraft)
        }
    }
}
