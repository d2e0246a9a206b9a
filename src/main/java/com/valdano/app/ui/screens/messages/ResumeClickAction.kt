/*
 * A zero-argument callback that forwards the stored resumeId to onResumeClick.
 */
package com.valdano.app.ui.screens.messages

class ResumeClickAction(
    private val onResumeClick: (Int) -> Unit,
    private val resumeId: Int
) : () -> Unit {
    override fun invoke() { onResumeClick(resumeId) }
}
