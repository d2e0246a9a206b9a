package com.valdano.app.ui.screens.recruiter

/** Reasons why loading can fail. */
internal sealed interface AppLoadError {
    /** Loading failed with the given message. */
    data class Failed(val message: String) : AppLoadError

    /** No company is available. */
    object NoCompany : AppLoadError
}
