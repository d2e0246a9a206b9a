/*
 * Draws a text button that starts a phone action for one site phone request, using a
 * PhoneCallClick as its click handler. The PhoneCallClick is built from the context, the request
 * and the shared pendingSitePhone state.
 */
package com.valdano.app.ui.screens.mine

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PhoneActionButton(
    private val context: Context,
    private val request: MineSitePhoneAction,
    private val pendingSitePhone: MutableState<MineSitePhoneAction?>
) {
    @Composable
    fun invoke() {
        // Keyed on context and request, so the same PhoneCallClick instance is reused across
        // recompositions until one of those two changes.
        val phoneCallClick = remember(context, request) {
            PhoneCallClick(context, request, pendingSitePhone)
        }
        TextButton(
            onClick = phoneCallClick,
            content = { PhoneCallButtonLabel() }
        )
    }
}
