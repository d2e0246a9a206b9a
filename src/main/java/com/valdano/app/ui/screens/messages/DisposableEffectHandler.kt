/*
 * Wraps two Compose callbacks in one function object, and the constructor used fixes which one
 * runs. Built with a lambda as source (kind 0), invoking it with a reason string launches
 * submitUnfitReason in scope and passes that lambda along. Built with a LifecycleOwner (kind 1),
 * it acts as a DisposableEffect body. It registers a ChatDetailLifecycleObserver on the owner's
 * lifecycle and returns a dispose result that removes that same observer, so adding and removing
 * stay paired.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DisposableEffectHandler : (Any?) -> Any? {
    val kind: Int
    val uiState: ChatDetailUiState
    val key: Int
    val scope: CoroutineScope
    val sessionState: ChatDetailSessionState
    val source: Any

    constructor(
        source: LifecycleOwner,
        uiState: ChatDetailUiState,
        key: Int,
        scope: CoroutineScope,
        sessionState: ChatDetailSessionState,
    ) {
        kind = 1
        this.source = source
        this.uiState = uiState
        this.key = key
        this.scope = scope
        this.sessionState = sessionState
    }

    constructor(
        sessionState: ChatDetailSessionState,
        scope: CoroutineScope,
        key: Int,
        source: () -> Unit,
        uiState: ChatDetailUiState,
    ) {
        kind = 0
        this.sessionState = sessionState
        this.scope = scope
        this.key = key
        this.uiState = uiState
        this.source = source
    }

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val reason = p0 as String
                scope.launch {
                    submitUnfitReason(
                        sessionState,
                        key,
                        reason,
                        uiState,
                        source as () -> Unit,
                    )
                }
            }
            else -> {
                // A new flag is made on each run of the effect and handed to the observer by
                // reference, so a restarted effect starts from a fresh flag.
                val flag = kotlin.jvm.internal.Ref.BooleanRef()
                val observer =
                        ChatDetailLifecycleObserver(uiState, key, flag, scope, sessionState)
                val owner = source as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return (p0 as DisposableEffectScope).onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }
        }
        // Kind 0 returns Unit at once, while the submission runs later in the coroutine, so the
        // caller gets no result or error back from it.
        return Unit
    }
}
