/*
 * Text button that routes clicks through postJobGuardAction with the post callback and the
 * company-guard flag, rather than calling onPostJob directly.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PostJobButton(onPostJob: () -> Unit, showCompanyGuard: MutableState<Boolean>) {
    TextButton(onClick = { postJobGuardAction(onPostJob, showCompanyGuard) }) { postJobButtonContent() }
}
