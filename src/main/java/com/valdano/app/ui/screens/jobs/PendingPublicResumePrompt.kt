/*
 * Holds a resume prompt with its resume id and an optional pair that defaults to null.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.util.ResumePrompt

data class PendingPublicResumePrompt(
  val prompt: ResumePrompt,
  val resumeId: Int,
  val then: Pair<*, *>? = null,
)
