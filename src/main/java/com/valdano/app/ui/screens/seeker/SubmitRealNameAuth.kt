/*
 * Checks the name, the ID number and consent, then posts both values to the real-name endpoint
 * while isLoading is set. On success it launches the optional back callback and, after a short
 * pause, reloads the status states through loadStatus.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 提交实名认证：校验姓名、身份证格式及隐私授权后调用接口，成功后延迟返回并刷新状态 */
internal suspend fun submitRealNameAuth(
    onVerifiedReturn: (() -> Unit)?,
    name: MutableState<String>,
    toast: MutableState<String?>,
    idCard: MutableState<String>,
    consented: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    scope: CoroutineScope,
    status: MutableState<String>,
    rejectReason: MutableState<String?>,
    approvedName: MutableState<String>,
    approvedIdMasked: MutableState<String>,
) {
    // Each check stops at the first problem, sets only a toast message and leaves isLoading
    // untouched.
    if (name.value.isBlank()) { toast.value = "请输入真实姓名"; return }
    if (idCard.value.isBlank()) { toast.value = "请输入身份证号"; return }
    val idValue = idCard.value
    val idValid = run {
        if (idValue.length != 18) return@run false
        val pattern = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$")
        if (!pattern.matcher(idValue).matches()) return@run false
        // 前 17 位加权求和，按模 11 对照末位校验码
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checkCodes = listOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")
        var sum = 0
        for (i in 0 until 17) {
            val digit = Character.digit(idValue[i].code, 10).takeIf { it >= 0 } ?: return@run false
            sum += digit * weights[i]
        }
        // Uppercasing lets a lowercase x pass. For example, a remainder of 2 needs X as the last
        // character, and a remainder of 0 needs 1.
        Character.toUpperCase(idValue[17]).toString() == checkCodes[sum % 11]
    }
    if (!idValid) { toast.value = "身份证号格式不正确"; return }
    if (!isPrivacyChecked(consented)) { toast.value = "请先阅读并同意隐私政策及实名认证授权"; return }
    isLoading.value = true
    var success = false
    try {
        val body = mapOf("realName" to name.value, "idNumber" to idCard.value)
        APIClient.post2("/users/real-name-auth", body)
        toast.value = "实名认证成功"
        success = true
    } catch (e: Exception) {
        toast.value = e.message ?: "提交失败，请重试"
    }
    // Reset after both success and a caught failure, so the label leaves the checking text.
    isLoading.value = false

    if (success) {
        // Launched separately so the 1500 ms wait before going back does not hold up the status
        // reload below.
        onVerifiedReturn?.let { back ->
            scope.launch { delayedBack(back) }
        }
        // 延迟后刷新状态
        kotlinx.coroutines.delay(500)
        loadStatus(status, rejectReason, approvedName, approvedIdMasked, name, idCard)
    }
}
