/*
 * Runs after a successful password reset. It clears the reset flag, marks the user store as having
 * a password, empties the phone, code and old-password inputs, asks the store to reload the
 * profile and shows a confirmation message.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.store.UserStore

class PasswordResetCallback(
    private val userStore: UserStore,
    private val resetFlagState: MutableState<Boolean>,
    private val phoneState: MutableState<String>,
    private val codeState: MutableState<String>,
    private val oldPasswordState: MutableState<String>,
    private val messageState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newPassword: String) {
        resetFlagState.value = false
        userStore.updateContact(hasPassword = true)
        phoneState.value = ""
        codeState.value = ""
        oldPasswordState.value = ""
        userStore.fetchProfile()
        messageState.value = "密码已重置"
    }
}
