/*
 * Launches the binding coroutine with the code, the onDone passed to this call, the onDone
 * captured at construction (this.onDone), and the error and loading states.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WechatBindAction(
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : (String, () -> Unit) -> Unit {
    override fun invoke(code: String, onDone: () -> Unit) {
        scope.launch(
            block = `WechatBindingScreenKt$WechatBindingScreen$3$9$1$1`(
                code,
                onDone,
                this.onDone,
                errorState,
                loadingState,
                null,
            ),
        )
    }
}
