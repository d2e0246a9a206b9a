/*
 * Text button that passes the dialog flag and the navigation callback to
 * autoRefreshMembershipAction, with its label from membershipButtonContent.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun AutoRefreshMembershipButton(onNavigate: (String) -> Unit, showAutoRefreshMembershipDialog: MutableState<Boolean>) {
    TextButton({ autoRefreshMembershipAction(showAutoRefreshMembershipDialog, onNavigate) }) { membershipButtonContent() }
}
