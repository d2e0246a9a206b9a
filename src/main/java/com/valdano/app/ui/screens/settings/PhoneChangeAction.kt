/*
 * Confirms a phone-number change. invoke checks the Compose states in a fixed order and, only when
 * every check passes, launches a coroutine that is handed the user store and all the states it may
 * update. Most failed checks return silently; only a new number equal to the current one sets an
 * error.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhoneChangeAction(
    private val currentPhone: String,
    private val scope: CoroutineScope,
    private val isSendingState: MutableState<Boolean>,
    private val newPhoneState: MutableState<String>,
    private val codeState: MutableState<String>,
    private val phoneErrorState: MutableState<String?>,
    private val agreedState: MutableState<Boolean>,
    private val agreeInputState: MutableState<String>,
    private val userStore: UserStore,
    private val codeSentState: MutableState<Boolean>,
    private val verifyingState: MutableState<Boolean>,
    private val countdownState: MutableState<Job?>,
    private val resultState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        when {
            // A request already in progress blocks repeated taps.
            isSendingState.value -> return
            // These are length checks only: the number must have 11 characters and the code 6, and
            // neither is checked for digits here.
            newPhoneState.value.length != 11 -> return
            codeState.value.length != 6 -> return
            // This compares against the number captured at construction. It runs after the length
            // checks, so the error appears only for input of the right length.
            newPhoneState.value == currentPhone -> {
                phoneErrorState.value = "新手机号与当前手机号一致"
            }
            // When agreedState is true, an empty or spaces-only agreeInputState stops the request.
            // When agreedState is false, that input is not checked.
            agreedState.value && agreeInputState.value.isBlank() -> return
            else -> {
                scope.launch(
                    block = `AccountSecurityScreenKt$AccountSecurityScreen$confirmChangePhone$1`(
                        userStore,
                        isSendingState,
                        newPhoneState,
                        codeState,
                        codeSentState,
                        agreeInputState,
                        phoneErrorState,
                        verifyingState,
                        agreedState,
                        countdownState,
                        resultState,
                        null,
                    ),
                )
            }
        }
    }
}
