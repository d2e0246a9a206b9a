package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.util.CrashReporter

/** Commits a patch to the server; rolls back + shows toast on failure. */
internal suspend fun savePrivacySettings(
    patch: Map<String, Any>,
    rollback: ()->Unit,
    toast: MutableState<String?>,
) {
    // Only a thrown exception triggers rollback; a normal return counts as saved.
    try {
        APIClient.put("/users/privacy-settings", patch)
    } catch (e: Exception) {
        // Rollback runs before the toast is shown.
        rollback()
        toast.value = resolveErrorMessage(e, "保存失败")
        CrashReporter.reportError("Privacy settings save failed: ${e.message}", "PrivacySettingsScreen")
    }
}
