/*
 * Suspends while generateTalentPoster builds a poster for the given Resume, returning its Result
 * unchanged.
 */
package com.valdano.app.ui.screens.talents

import com.valdano.app.data.model.Resume

private suspend fun renderPosterResult(current: Resume): Result<java.io.File> =
    generateTalentPoster(current)
