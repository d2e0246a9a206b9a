/*
 * Renders a text button as a composable object whose click runs an action built from the continue
 * callback and the not-open message state.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.UiComposable

private class CompanyQuickScreenContinueButton(
    private val onContinueJobPost: () -> Unit,
    private val notOpenMessage: MutableState<String?>,
) : @Composable () -> Unit {
    @Composable
    @UiComposable
    override fun invoke() {
        // Keyed only on the callback, so the action is rebuilt when it changes and otherwise keeps
        // its original message state.
        val onClick = remember(onContinueJobPost) { ContinueClickAction(onContinueJobPost, notOpenMessage) }
        TextButton(
            onClick = onClick,
            content = ComposableSingletonsCompanyQuickScreen.continueButtonContent()
        )
    }
}
