/*
 * Groups three sheet callbacks by kind. Kind 0 forwards typed text to the UI state, and kind 1
 * runs the target action when focus is gained. Any other kind overrides the window's soft input
 * mode while the effect is active and restores the old mode on dispose.
 */
package com.valdano.app.ui.screens.messages

import android.view.Window
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState

class SheetEffectHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> (target as ChatDetailUiState).updateInputText(p0 as String)
            1 ->
                if ((p0 as FocusState).isFocused) {
                    (target as () -> Unit)()
                }
            else -> {
                val w = target as Window?
                val originalMode = w?.attributes?.softInputMode
                // 48 is SOFT_INPUT_ADJUST_NOTHING while the sheet is shown
                w?.setSoftInputMode(48)
                return (p0 as DisposableEffectScope).onDispose {
                    // Nothing is restored if the window or its mode was null when the effect
                    // started.
                    if (originalMode != null) {
                        w?.setSoftInputMode(originalMode)
                    }
                }
            }
        }
        return Unit
    }
}
