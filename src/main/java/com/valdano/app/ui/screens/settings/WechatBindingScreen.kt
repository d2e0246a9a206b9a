package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 微信绑定：查看绑定状态，短信验证后换绑或解绑。 */
@Composable
fun WechatBindingScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val binding = remember { mutableStateOf(WechatBinding()) }
    val toast = remember { mutableStateOf<String?>(null) }
    val showRebind = remember { mutableStateOf(false) }
    val showUnbind = remember { mutableStateOf(false) }
    val smsCode = remember { mutableStateOf("") }
    val verifying = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    val countdown = remember { mutableStateOf(0) }
    val phoneMasked = remember { mutableStateOf("") }

    ShowToast(toast.value) { toast.value = null }
    LaunchedEffect(Unit) {
        try {
            val profile = APIClient.get<Map<String, Any?>>("/users/profile")
            binding.value = WechatBinding(profile["wechatBound"] == true, profile["wechatNickname"] as? String)
            val phone = profile["phone"] as? String ?: ""
            phoneMasked.value = if (phone.length == 11) phone.take(3) + "****" + phone.takeLast(4) else phone
        } catch (e: Exception) {
            toast.value = resolveErrorMessage(e, "加载失败")
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("微信绑定", onBack)
        Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(Modifier.v2SettingsCard().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("微信", fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                Text(
                    if (binding.value.bound) "已绑定" + (binding.value.nickname?.let { "（$it）" } ?: "") else "未绑定",
                    fontSize = 13.sp, color = if (binding.value.bound) AppColors.success else AppColors.textTertiary,
                )
            }
            Text("绑定后可使用微信快捷登录；更换或解除绑定需验证当前手机号。", fontSize = 12.sp,
                color = AppColors.textTertiary, modifier = Modifier.padding(horizontal = 4.dp))
            showPrimaryButton(if (binding.value.bound) "更换绑定" else "绑定微信") { smsCode.value = ""; showRebind.value = true }
            if (binding.value.bound) showOutlinedDangerButton("解除绑定") { smsCode.value = ""; showUnbind.value = true }
        }
    }

    if (showRebind.value || showUnbind.value) {
        val onConfirm: (String, () -> Unit) -> Unit = if (showUnbind.value) {
            WechatBindAction(scope, onBack, toast, showUnbind)
        } else {
            WechatLoginHandler(scope, context, { showRebind.value = false }, toast, verifying, smsCode)
        }
        SmsVerifyDialog(
            title = if (showUnbind.value) "解除微信绑定" else "验证手机号",
            phoneMasked = phoneMasked.value, code = smsCode, countdown = countdown.value,
            sending = sending.value, verifying = verifying.value,
            onSend = { scope.launch { resendSmsCode({ toast.value = it }, countdown, sending, phoneMasked) } },
            onConfirm = {
                verifying.value = true
                onConfirm(smsCode.value) { verifying.value = false }
            },
            onDismiss = { showRebind.value = false; showUnbind.value = false },
        )
    }
}

@Composable
private fun SmsVerifyDialog(
    title: String,
    phoneMasked: String,
    code: MutableState<String>,
    countdown: Int,
    sending: Boolean,
    verifying: Boolean,
    onSend: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = { if (!verifying) onDismiss() },
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("验证码将发送至 $phoneMasked", fontSize = 13.sp, color = AppColors.textTertiary)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        code.value, { code.value = it.filter(Char::isDigit).take(6) },
                        label = { Text("验证码") }, singleLine = true, modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                    TextButton(onClick = onSend, enabled = !sending && countdown <= 0) {
                        Text(if (countdown > 0) "${countdown}s" else "获取验证码")
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onConfirm, enabled = code.value.length == 6 && !verifying) { Text("确认") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/**
 * Sends a verification code to the account's own phone (POST /sms/send without a phone), then
 * counts 60 s down.
 */
internal suspend fun sendCode(
    onToast: (String) -> Unit,
    countdown: MutableState<Int>,
    sending: MutableState<Boolean>,
    phoneMasked: MutableState<String>,
) {
    if (sending.value || countdown.value > 0) return
    sending.value = true
    try {
        APIClient.post2("/sms/send", mapOf("type" to "verify"))
        onToast(if (phoneMasked.value.isEmpty()) "验证码已发送" else "验证码已发送至 ${phoneMasked.value}")
        countdown.value = 60
        sending.value = false
        startCountdown(countdown)
    } catch (e: Exception) {
        onToast(resolveErrorMessage(e, "发送失败"))
    }
    sending.value = false
}

@Composable
fun showPrimaryButton(label: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().height(46.dp)) { Text(label, fontSize = 16.sp) }
}

@Composable
fun showOutlinedDangerButton(label: String, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick, modifier = Modifier.fillMaxWidth().height(46.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.danger),
    ) { Text(label, fontSize = 16.sp) }
}

/** 解除绑定（WechatBindAction）：验证码通过后解绑并返回。 */
internal class `WechatBindingScreenKt$WechatBindingScreen$3$9$1$1`(
    private val code: String,
    private val onDone: () -> Unit,
    private val onBack: () -> Unit,
    private val toast: MutableState<String?>,
    private val showUnbindDialog: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        unbindWechatAccount(code, onDone, onBack, toast, showUnbindDialog)
    }
}
