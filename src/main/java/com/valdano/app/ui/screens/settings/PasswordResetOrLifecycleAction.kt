/*
 * Holds one of two single-argument callbacks, and the constructor used decides which. Mode 0
 * finishes a password reset during a phone change: it stores the new password, raises the reset
 * flag, updates and reloads the user store and sets a message. Mode 1 adds a ResumeStateRefresher
 * to a lifecycle owner and returns an object built from that owner and observer.
 */
package com.valdano.app.ui.screens.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.store.UserStore

class PasswordResetOrLifecycleAction private constructor(
    val mode: Int,
    val passwordState: MutableState<Any?>,
    val resetFlagState: MutableState<Any?>,
    val stateOrContext: Any,
    val target: Any,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // In mode 0 the input must be a String, or this cast throws.
                passwordState.value = input as String
                resetFlagState.value = true
                val userStore = target as UserStore
                userStore.updateContact(hasPassword = true)
                userStore.fetchProfile()
                (stateOrContext as MutableState<Any?>).value = "密码已重置，请继续换绑"
                // Mode 0 returns Unit, so only mode 1 gives the caller a meaningful result.
                Unit
            }
            else -> {
                // A new observer is created and added on every call. The context and both states
                // are handed to it.
                val observer = ResumeStateRefresher(stateOrContext as Context, passwordState, resetFlagState)
                val lifecycleOwner = target as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                `NotificationSettingsScreenKt$NotificationSettingsScreen$lambda$28$lambda$27$$inlined$onDispose$1`(
                    lifecycleOwner,
                    observer,
                )
            }
        }
    }

    /**
     * Mode 0: stateOrContext is the message state and target is the user store.
     */
    constructor(
        target: UserStore,
        passwordState: MutableState<Any?>,
        resetFlagState: MutableState<Any?>,
        stateOrContext: MutableState<Any?>,
    ) : this(0, passwordState, resetFlagState, stateOrContext, target)

    /**
     * Mode 1: stateOrContext is a Context and target is the LifecycleOwner. The two constructors
     * are told apart by their parameter types.
     */
    constructor(
        target: LifecycleOwner,
        stateOrContext: Context,
        passwordState: MutableState<Any?>,
        resetFlagState: MutableState<Any?>,
    ) : this(1, passwordState, resetFlagState, stateOrContext, target)
}
