/*
 * Handles an image picker result. It clears the picking flag first, even for an empty list, then
 * takes only the first URI and, if checkCanSendMessage allows, sends it in a coroutine on scope.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImagePickResultHandler(
    val uiState: ChatDetailUiState,
    val scope: CoroutineScope,
    val sessionState: ChatDetailSessionState,
    val context: Context,
    val sourceId: Int,
    val pendingState: State<*>,
) : (List<Uri>) -> Unit {
    override fun invoke(uris: List<Uri>) {
        uiState.setPickingImage(false)
        val uri = uris.firstOrNull() ?: return
        if (checkCanSendMessage(sessionState, uiState)) {
            scope.launch { ChatDetailScreenSendPickedImage(uiState, sessionState, context, uri, sourceId, pendingState) }
        }
    }
}
