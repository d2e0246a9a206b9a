/*
 * Zero-argument callback that runs resetPendingInputs on the form it holds.
 */
package com.valdano.app.ui.screens.recruiter

internal class ClosePhoneDialogAction(
    private val form: JobEditUiState
) : () -> Unit {
    override operator fun invoke() {
        resetPendingInputs(form)
    }
}
