/*
 * Holds Compose-observed phone privacy state: options stays null until settings are assigned,
 * while value starts empty and changes through updatePhone, so reading composables recompose.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.ui.components.JobPhonePrivacySettings

internal class CompanyPhonePrivacyState {
    var options by mutableStateOf<JobPhonePrivacySettings?>(null)
    var value by mutableStateOf("")

    /** Sets the chosen phone privacy (CallbackDispatcher, kind 0). */
    fun updatePhone(choice: String) {
        value = choice
    }
}
