/*
 * Checks the change-password form and starts the save. The checks run in order, and the first
 * failure writes one message to errorState and stops. On success, the request fields are
 * collected, savingState is set, and a coroutine is launched with those fields and every state it
 * may reset.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.auth.UserPasswordRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveLoginPasswordAction(
    private val hasOldPassword: Boolean,
    private val scope: CoroutineScope,
    private val savingState: MutableState<Boolean>,
    private val oldPasswordState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val newPasswordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>,
    private val passwordRuleState: MutableState<UserPasswordRule>,
    private val userStore: UserStore,
) : () -> Unit {
    override fun invoke() {
        when {
            savingState.value -> return
            // The current password is required only when hasOldPassword, fixed at construction, is
            // true.
            hasOldPassword && oldPasswordState.value.isEmpty() -> {
                errorState.value = "请输入当前密码"
            }
            // An empty new field and an empty confirm field give the same message, and the new
            // field is checked first.
            newPasswordState.value.isEmpty() -> {
                errorState.value = "请填写完整密码信息"
            }
            confirmPasswordState.value.isEmpty() -> {
                errorState.value = "请填写完整密码信息"
            }
            else -> {
                // The rule check runs before the match check, so a weak password that also
                // mismatches shows the rule's message. A null result means the rule passed.
                val ruleError = passwordRuleState.value.validatePassword(newPasswordState.value)
                if (ruleError != null) {
                    errorState.value = ruleError
                    return
                }
                if (newPasswordState.value != confirmPasswordState.value) {
                    errorState.value = "两次输入的新密码不一致"
                    return
                }

                // 組装参数
                val fields = mutableMapOf(
                    "newPassword" to newPasswordState.value,
                )
                // oldPassword is added only when the user already has one, so the map holds either
                // one or two entries.
                if (hasOldPassword) {
                    fields["oldPassword"] = oldPasswordState.value
                }

                // Setting savingState before launching makes the first guard reject further taps
                // for as long as it stays true.
                savingState.value = true
                scope.launch(
                    block = `AccountSecurityScreenKt$AccountSecurityScreen$saveLoginPassword$2`(
                        fields,
                        userStore,
                        hasOldPassword,
                        oldPasswordState,
                        newPasswordState,
                        confirmPasswordState,
                        errorState,
                        savingState,
                        null,
                    ),
                )
            }
        }
    }
}
