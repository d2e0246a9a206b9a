/*
 * Disposal result with an empty dispose, for effects needing no cleanup.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.DisposableEffectResult

class JobManageNoopDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
