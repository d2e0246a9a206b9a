/*
 * Runs the phone login page. The user chooses SMS-code or password login, requests a code, types
 * six digits and submits; a bottom sheet resets a forgotten password by SMS. All page state lives
 * in remembered MutableState objects owned by LoginScreen and handed to action objects. The
 * suspend task classes at the end validate input, call the API and write back loading, error, tip
 * and countdown values, which drive recomposition. A successful send sets the tip, which switches
 * the page to the code step, and one error string is shown as a toast and then cleared.
 */
package com.valdano.app.ui.screens.auth

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Length of an SMS code. It sizes the code boxes, caps typed codes on the page and in the reset
 * sheet, and is the exact length every submit check requires.
 */
private const val SMS_CODE_LENGTH = 6
/**
 * Seconds the send tasks count down, one per second, before another code may be requested.
 */
private const val SMS_RESEND_SECONDS = 60

/** 大陆手机号：1 开头的 11 位数字。 */
internal fun isValidPhone(phone: String): Boolean = Regex("^1\\d{10}$").matches(phone.trim())

/** 138****0000 形式的号码，用于“验证码已发送至”提示。 */
private fun maskPhone(phone: String): String =
    if (phone.length == 11) phone.take(3) + "****" + phone.takeLast(4) else phone

/** 取状态值的读函数（各 Action 以 LoginScreenKt 的这几个函数读取布尔状态）。 */
fun getStateFlag(state: MutableState<Boolean>): Boolean = state.value

fun getAgreedFlag(state: MutableState<Boolean>): Boolean = state.value

fun isToggled(state: MutableState<Boolean>): Boolean = state.value

/** 勾选行与提示里的用户协议名。 */
internal const val USER_AGREEMENT_TITLE = "用户协议"

/**
 * 手机号登录页：验证码登录（先取验证码，再输入 6 位验证码）与密码登录两种方式，
 * 密码方式可从底部弹层找回密码。登录成功后由 [onLoginSuccess] 决定去向。
 */
@Composable
fun LoginScreen(
    userStore: UserStore,
    onQualifications: () -> Unit,
    onUserAgreement: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val modeState = remember { mutableStateOf(PhoneLoginMode.SMS) }
    val phoneState = remember { mutableStateOf("") }
    val codeState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val passwordVisibleState = remember { mutableStateOf(false) }
    val agreedState = remember { mutableStateOf(false) }
    val loadingState = remember { mutableStateOf(false) }
    val sendingState = remember { mutableStateOf(false) }
    val smsSentState = remember { mutableStateOf(false) }
    // Becomes true only when a login send task's countdown reaches zero, and false again at the
    // next successful send. It gates the 重新获取验证码 link in the code step.
    val canResendState = remember { mutableStateOf(false) }
    // Non-null while the code step is shown: the "sent to" tip.
    val tipState = remember { mutableStateOf<String?>(null) }
    // Seconds left before a resend is allowed; a successful send sets it to 60 and that task's
    // loop counts it down.
    val countdownState = remember { mutableIntStateOf(0) }
    // One-shot message channel: ShowToast shows any non-empty value, and its callback resets the
    // value to empty.
    val errorState = remember { mutableStateOf("") }
    val agreementDialogState = remember { mutableStateOf(false) }
    val smsHelpState = remember { mutableStateOf(false) }
    val forgotSheetState = remember { mutableStateOf(false) }
    ShowToast(errorState.value) { errorState.value = "" }

    val mode = modeState.value
    val phoneValid = isValidPhone(phoneState.value)
    // These actions are rebuilt on every recomposition. They hold the state objects themselves, so
    // a task reads the latest values when it runs; phoneValid, by contrast, is handed to password
    // login as a fixed Boolean.
    val sendSms = SendSmsAction(scope, phoneState, smsSentState, errorState, sendingState, countdownState, canResendState, tipState)
    val submitSms = SubmitSmsLoginAction(scope, userStore, context, onLoginSuccess, phoneState, codeState, agreedState, loadingState, errorState, agreementDialogState)
    val submitPassword = SubmitPasswordLoginAction(scope, phoneValid, userStore, context, onLoginSuccess, phoneState, passwordState, loadingState, errorState, agreedState)
    // The code step is entered only in SMS mode and only after a send task has set the tip. In
    // password mode, any tip left over is ignored.
    val codeStep = mode == PhoneLoginMode.SMS && tipState.value != null
    // In the code step, back returns to the phone step (unless a request is in flight).
    val changePhone = OneClickLoginAction(loadingState, sendingState, codeState, tipState)
    // Enabled only in the code step; otherwise the system back press falls through to the
    // enclosing handler.
    BackHandler(enabled = codeStep) { changePhone.invoke() }

    Box(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        Column(Modifier.fillMaxSize()) {
            // The top-bar arrow mirrors the system back: in the code step it returns to the phone
            // step instead of calling onBack.
            val onTopBack: () -> Unit = if (codeStep) ({ changePhone.invoke() }) else onBack
            ValdanoTopBar("", onTopBack)
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 28.dp),
            ) {
                Spacer(Modifier.height(16.dp))
                LoginTitle2(if (codeStep) "输入验证码" else "手机号登录")
                Spacer(Modifier.height(8.dp))
                // takeIf hides any leftover tip outside the code step and shows the
                // auto-registration hint instead.
                Text(
                    tipState.value.takeIf { codeStep } ?: "未注册的手机号验证后将自动注册",
                    fontSize = 13.sp,
                    color = AppColors.textTertiary,
                )
                Spacer(Modifier.height(24.dp))
                if (codeStep) {
                    // Non-digits are stripped and the input is capped at six, so pasting
                    // 12a3456789 stores 123456.
                    SmsCodeBoxes2(codeState.value) { codeState.value = it.filter(Char::isDigit).take(SMS_CODE_LENGTH) }
                    Spacer(Modifier.height(16.dp))
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        val seconds = countdownState.intValue
                        // During the countdown the seconds are shown. At zero, the resend link
                        // works only after the send task has set canResend and while no send is in
                        // flight.
                        if (seconds > 0) {
                            Text("${seconds}s 后重新获取", fontSize = 13.sp, color = AppColors.textTertiary)
                        } else {
                            Text(
                                "重新获取验证码",
                                fontSize = 13.sp,
                                color = AppColors.brandText,
                                modifier = Modifier.clickable(enabled = canResendState.value && !sendingState.value) { sendSms.invoke() },
                            )
                        }
                        Spacer(Modifier.weight(1f))
                        Text(
                            "收不到验证码？",
                            fontSize = 13.sp,
                            color = AppColors.textSecondary,
                            modifier = Modifier.clickable(onClick = { LoginToggleAction(0, modeState, smsHelpState).invoke() }),
                        )
                    }
                    // Inline progress line shown while the SMS login request runs.
                    SmsRequestLoadingOverlayAlt("正在登录…", loadingState.value)
                    Spacer(Modifier.height(24.dp))
                    // Enabled only at exactly six digits; the submit task checks the trimmed
                    // length again.
                    LoginSubmitSection2("登录", codeState.value.length == SMS_CODE_LENGTH, loadingState.value) { submitSms.invoke() }
                } else {
                    PhoneLoginModeTabs2(mode) { modeState.value = it }
                    Spacer(Modifier.height(20.dp))
                    // Digits only, at most 11, which is the length isValidPhone expects.
                    LoginPhoneField2(phoneState.value) { phoneState.value = it.filter(Char::isDigit).take(11) }
                    if (mode == PhoneLoginMode.PASSWORD) {
                        HorizontalDivider(color = AppColors.borderLight)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Password input is capped at 20 characters; the visibility flag
                            // switches between plain text and masked dots.
                            V2InlineInput(
                                passwordState.value,
                                { passwordState.value = it },
                                "请输入登录密码",
                                20,
                                Modifier.weight(1f).padding(vertical = 16.dp),
                                if (passwordVisibleState.value) VisualTransformation.None else PasswordVisualTransformation(),
                            )
                            Text(
                                if (passwordVisibleState.value) "隐藏" else "显示",
                                fontSize = 13.sp,
                                color = AppColors.textSecondary,
                                modifier = Modifier.clickable(onClick = { StateResetAction(3, passwordVisibleState).invoke() }),
                            )
                        }
                        HorizontalDivider(color = AppColors.borderLight)
                        Spacer(Modifier.height(12.dp))
                        Text(
                            "忘记密码？",
                            fontSize = 13.sp,
                            color = AppColors.textSecondary,
                            modifier = Modifier.align(Alignment.End).clickable(onClick = { StateResetAction(1, forgotSheetState).invoke() }),
                        )
                        Spacer(Modifier.height(24.dp))
                        // Enabled only with a valid phone and a non-empty password; the remaining
                        // checks happen on submit.
                        LoginSubmitSection2("登录", phoneValid && passwordState.value.isNotEmpty(), loadingState.value) { submitPassword.invoke() }
                    } else {
                        HorizontalDivider(color = AppColors.borderLight)
                        Spacer(Modifier.height(36.dp))
                        val seconds = countdownState.intValue
                        // Shown while no tip is set, and the label follows the send state. Before
                        // any send it reads 获取验证码. If the page returns from the code step with 42
                        // seconds left, it reads 42s 后重新获取 and the button is disabled. After the
                        // countdown ends it reads 重新获取验证码. A spinner replaces the label while a
                        // send is in flight.
                        LoginSubmitSection2(
                            when {
                                seconds > 0 -> "${seconds}s 后重新获取"
                                smsSentState.value -> "重新获取验证码"
                                else -> "获取验证码"
                            },
                            phoneValid && seconds == 0,
                            sendingState.value,
                        ) { sendSms.invoke() }
                    }
                }
                Spacer(Modifier.height(16.dp))
                LoginAgreement(
                    agreedState.value,
                    USER_AGREEMENT_TITLE,
                    { StateResetAction(5, agreedState).invoke() },
                    onUserAgreement,
                    onPrivacyPolicy,
                )
            }
            // Kept outside the scrolling column, so the qualifications link stays at the bottom of
            // the screen while the form scrolls.
            Text(
                "资质信息",
                fontSize = 12.sp,
                color = AppColors.textTertiary,
                modifier = Modifier.align(Alignment.CenterHorizontally).clickable(onClick = onQualifications).padding(16.dp),
            )
        }
        // Drawn last inside the Box, so it covers the whole page, top bar included, while a code
        // is being sent.
        SmsRequestLoadingOverlay2("正在发送验证码…", sendingState.value)
    }

    // Shown when an SMS submit found the agreement unchecked. Confirming sets agreedState before
    // calling submitSms again, so the rerun passes the agreement check without another tap.
    if (agreementDialogState.value) {
        AlertDialog(
            onDismissRequest = { StateResetAction(2, agreementDialogState).invoke() },
            title = { Text("服务协议及隐私保护") },
            text = { Text("登录前请阅读并同意《$USER_AGREEMENT_TITLE》和《隐私政策》") },
            confirmButton = {
                TextButton(onClick = {
                    agreementDialogState.value = false
                    agreedState.value = true
                    submitSms.invoke()
                }) { Text("同意并登录") }
            },
            dismissButton = { TextButton(onClick = { StateResetAction(2, agreementDialogState).invoke() }) { Text("不同意") } },
        )
    }
    if (smsHelpState.value) SmsHelpDialog2 { StateResetAction(2, smsHelpState).invoke() }
    // The sheet is composed only while open, so its own remembered fields start fresh each time it
    // opens. A successful reset sends the server's message through errorState as a toast and
    // clears the old password. 改用验证码登录 closes the sheet and switches to SMS mode.
    if (forgotSheetState.value) {
        ForgotPasswordSheet(
            onDismiss = { StateResetAction(2, forgotSheetState).invoke() },
            initialPhone = phoneState.value,
            loading = loadingState.value,
            onPasswordReset = { message ->
                errorState.value = message
                passwordState.value = ""
            },
            onSmsLogin = {
                forgotSheetState.value = false
                modeState.value = PhoneLoginMode.SMS
            },
        )
    }
}

/** 页面大标题。 */
@Composable
fun LoginTitle2(title: String) {
    Text(title, fontSize = 26.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
}

/** 验证码登录 / 密码登录 切换。 */
@Composable
internal fun PhoneLoginModeTabs2(mode: PhoneLoginMode, onModeChange: (PhoneLoginMode) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        // Each mode gets a tab. The selected tab is bold with a coloured bar; the others keep a
        // transparent bar of the same size, so the text does not shift when the selection changes.
        PhoneLoginMode.entries.forEach { item ->
            val selected = item == mode
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.clickable(onClick = { ForwardValueAction(onModeChange, item, 0).invoke() }),
            ) {
                Text(
                    if (item == PhoneLoginMode.SMS) "验证码登录" else "密码登录",
                    fontSize = 16.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    color = if (selected) AppColors.textPrimary else AppColors.textTertiary,
                )
                Spacer(Modifier.height(6.dp))
                Box(
                    Modifier.width(20.dp).height(3.dp)
                        .background(if (selected) AppColors.brandAction else Color.Transparent, RoundedCornerShape(2.dp)),
                )
            }
        }
    }
}

/** +86 手机号输入行，带清除按钮。 */
@Composable
fun LoginPhoneField2(phone: String, onPhoneChange: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("+86", fontSize = 16.sp, color = AppColors.textPrimary)
        Spacer(Modifier.width(16.dp))
        BasicTextField(
            value = phone,
            onValueChange = onPhoneChange,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            textStyle = androidx.compose.ui.text.TextStyle(fontSize = 16.sp, color = AppColors.textPrimary),
            modifier = Modifier.weight(1f),
            decorationBox = { inner ->
                if (phone.isEmpty()) Text("请输入手机号", fontSize = 16.sp, color = AppColors.textPlaceholder)
                inner()
            },
        )
        // The clear icon appears only when there is text to clear.
        if (phone.isNotEmpty()) {
            Icon(
                Icons.Filled.Clear,
                contentDescription = "清除",
                tint = AppColors.textPlaceholder,
                modifier = Modifier.size(18.dp).clickable(onClick = { ForwardValueAction(onPhoneChange, "", 1).invoke() }),
            )
        }
    }
}

/** 6 格验证码输入：一个隐藏输入框驱动 6 个方格。 */
@Composable
fun SmsCodeBoxes2(code: String, onCodeChange: (String) -> Unit) {
    // decorationBox does not call the inner text field, so the typed text itself is not drawn.
    // Only the six boxes are drawn, each holding one character. The field has no length limit of
    // its own; callers truncate.
    BasicTextField(
        value = code,
        onValueChange = onCodeChange,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                repeat(SMS_CODE_LENGTH) { index ->
                    val filled = index < code.length
                    // The box at index code.length, the next to fill, gets the brand border. With
                    // 12 typed, box 2 is highlighted; with all six filled, none is.
                    Box(
                        Modifier.size(46.dp)
                            .border(
                                1.dp,
                                if (index == code.length) AppColors.brandAction else AppColors.border,
                                RoundedCornerShape(8.dp),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(if (filled) code[index].toString() else "", fontSize = 22.sp, color = AppColors.textPrimary)
                    }
                }
            }
        },
    )
}

/** 主按钮：进行中显示转圈，不可点。 */
@Composable
fun LoginSubmitSection2(label: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit) {
    // loading disables the button whatever enabled says, so a second tap cannot start another
    // request while the spinner shows.
    Button(
        onClick = onClick,
        enabled = enabled && !loading,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandAction),
        modifier = Modifier.fillMaxWidth().height(48.dp),
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Text(label, fontSize = 16.sp)
        }
    }
}

/** 收不到验证码时的说明。 */
@Composable
fun SmsHelpDialog2(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("收不到验证码？") },
        text = {
            Text(
                "1. 请确认手机号填写正确，且手机信号良好\n" +
                    "2. 请检查短信是否被安全软件拦截\n" +
                    "3. 短信可能有延迟，请稍候再重新获取",
            )
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("我知道了") } },
    )
}

/** 发送验证码时盖住整页的等待层。 */
@Composable
fun SmsRequestLoadingOverlay2(text: String, visible: Boolean) {
    // Composes nothing when hidden. When visible, the clickable without indication absorbs taps,
    // so controls underneath cannot be used.
    if (!visible) return
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.25f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(color = AppColors.brandAction)
            Spacer(Modifier.height(12.dp))
            Text(text, fontSize = 14.sp, color = AppColors.textSecondary)
        }
    }
}

/** 验证码框下方的一行进行中提示。 */
@Composable
fun SmsRequestLoadingOverlayAlt(text: String, visible: Boolean) {
    if (!visible) return
    Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(14.dp), color = AppColors.brandAction, strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        Text(text, fontSize = 13.sp, color = AppColors.textTertiary)
    }
}

/** 无边框单行输入，超出 [maxLength] 的输入被截断。 */
@Composable
fun V2InlineInput(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    maxLength: Int,
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // Truncation applies on every change, so a longer paste keeps only its first maxLength
    // characters. Pasting 20 digits into the 11-character phone field keeps the first 11.
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it.take(maxLength)) },
        singleLine = true,
        visualTransformation = visualTransformation,
        textStyle = androidx.compose.ui.text.TextStyle(fontSize = 16.sp, color = AppColors.textPrimary),
        modifier = modifier,
        decorationBox = { inner ->
            if (value.isEmpty()) Text(placeholder, fontSize = 16.sp, color = AppColors.textPlaceholder)
            inner()
        },
    )
}

/** 勾选同意《用户协议》和《隐私政策》。 */
@Composable
fun LoginAgreement(
    agreed: Boolean,
    userAgreementTitle: String,
    onToggle: () -> Unit,
    onUserAgreement: () -> Unit,
    onPrivacyPolicy: () -> Unit,
) {
    // Both the icon and the 我已阅读并同意 text toggle the agreement; the two titles open their documents
    // instead.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            if (agreed) Icons.Filled.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
            contentDescription = if (agreed) "已同意" else "未同意",
            tint = if (agreed) AppColors.brandAction else AppColors.textPlaceholder,
            modifier = Modifier.size(16.dp).clickable(onClick = onToggle),
        )
        Spacer(Modifier.width(6.dp))
        Text("我已阅读并同意", fontSize = 12.sp, color = AppColors.textTertiary, modifier = Modifier.clickable(onClick = onToggle))
        Text("《$userAgreementTitle》", fontSize = 12.sp, color = AppColors.brandText, modifier = Modifier.clickable(onClick = onUserAgreement))
        Text("和", fontSize = 12.sp, color = AppColors.textTertiary)
        Text("《隐私政策》", fontSize = 12.sp, color = AppColors.brandText, modifier = Modifier.clickable(onClick = onPrivacyPolicy))
    }
}

/**
 * 找回密码弹层：手机号 + 短信验证码 + 新密码（按站点的密码规则校验）。
 * 重置成功后关闭，并把服务端的提示交给 [onPasswordReset]。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordSheet(
    onDismiss: () -> Unit,
    initialPhone: String,
    loading: Boolean,
    onPasswordReset: (String) -> Unit,
    onSmsLogin: () -> Unit,
    title: String = "找回密码",
    showSmsLogin: Boolean = true,
    submitLabel: String = "重置密码",
) {
    val scope = rememberCoroutineScope()
    // Seeded once from the login page's phone; later edits on either side do not sync.
    val phoneState = remember { mutableStateOf(initialPhone) }
    val codeState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val confirmState = remember { mutableStateOf("") }
    // Starts with the default rule and is replaced once by UserPasswordRule.load() when the sheet
    // first composes. Until then, the hint and the validation use the default rule.
    val ruleState = remember { mutableStateOf(UserPasswordRule()) }
    val messageState = remember { mutableStateOf<String?>(null) }
    val sendingState = remember { mutableStateOf(false) }
    val submittingState = remember { mutableStateOf(false) }
    val countdownState = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) { ruleState.value = UserPasswordRule.load() }

    val phone = phoneState.value.trim()
    val sendCode = ForgotPasswordSendAction(scope, phoneState, messageState, sendingState, countdownState)
    // isValidPhone is evaluated at composition on the trimmed phone and passed as a fixed Boolean,
    // so the submit task does not recheck the live field.
    val submit = ForgotPasswordSubmitAction(
        scope, isValidPhone(phone), phone, onPasswordReset, onDismiss,
        codeState, passwordState, confirmState, ruleState, messageState, submittingState, countdownState,
    )

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = AppColors.bgWhite) {
        Column(Modifier.padding(horizontal = 24.dp).padding(bottom = 24.dp)) {
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            Spacer(Modifier.height(4.dp))
            Text("新密码需 ${ruleState.value.describeRequirement()}", fontSize = 12.sp, color = AppColors.textTertiary)
            Spacer(Modifier.height(12.dp))
            V2InlineInput(phoneState.value, { phoneState.value = it.filter(Char::isDigit) }, "请输入手机号", 11, Modifier.fillMaxWidth().padding(vertical = 14.dp))
            HorizontalDivider(color = AppColors.borderLight)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Code input is limited to six digits; submit still requires the trimmed length to
                // be exactly six.
                V2InlineInput(codeState.value, { codeState.value = it.filter(Char::isDigit) }, "请输入验证码", SMS_CODE_LENGTH, Modifier.weight(1f).padding(vertical = 14.dp))
                val seconds = countdownState.intValue
                // Grey and inactive while counting down or sending; the link works only at zero
                // seconds with no send in flight.
                Text(
                    if (seconds > 0) "${seconds}s" else "获取验证码",
                    fontSize = 14.sp,
                    color = if (seconds > 0 || sendingState.value) AppColors.textTertiary else AppColors.brandText,
                    modifier = Modifier.clickable(enabled = seconds == 0 && !sendingState.value) { sendCode.invoke() },
                )
            }
            HorizontalDivider(color = AppColors.borderLight)
            V2InlineInput(passwordState.value, { passwordState.value = it }, "请设置新密码", UserPasswordRule.MAX_LENGTH, Modifier.fillMaxWidth().padding(vertical = 14.dp), PasswordVisualTransformation())
            HorizontalDivider(color = AppColors.borderLight)
            V2InlineInput(confirmState.value, { confirmState.value = it }, "请再次输入新密码", UserPasswordRule.MAX_LENGTH, Modifier.fillMaxWidth().padding(vertical = 14.dp), PasswordVisualTransformation())
            HorizontalDivider(color = AppColors.borderLight)
            // The sheet shows validation and server errors here, inline, rather than as a toast.
            messageState.value?.let {
                Spacer(Modifier.height(8.dp))
                Text(it, fontSize = 13.sp, color = AppColors.danger)
            }
            Spacer(Modifier.height(20.dp))
            // Disabled only while the login page itself is loading. Input errors are reported by
            // the submit task, not by disabling the button.
            LoginSubmitSection2(submitLabel, !loading, submittingState.value) { submit.invoke() }
            if (showSmsLogin) {
                TextButton(onClick = onSmsLogin, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Text("改用验证码登录", fontSize = 13.sp, color = AppColors.textSecondary, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/** 发送登录验证码，成功后进入验证码步骤并倒计时 60 秒。 */
internal class `LoginScreenKt$LoginScreen$sendSms$1$1$1`(
    private val phoneState: MutableState<String>,
    private val smsSentState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val sendingState: MutableState<Boolean>,
    private val countdownState: MutableIntState,
    private val canResendState: MutableState<Boolean>,
    private val tipState: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The trimmed phone is validated before the in-flight guard, so an invalid number always
        // gets the error message.
        val phone = phoneState.value.trim()
        if (!isValidPhone(phone)) {
            errorState.value = "请输入正确的手机号"
            return
        }
        // Drops repeated taps while a send is in flight or the countdown runs.
        if (sendingState.value || countdownState.intValue > 0) return
        sendingState.value = true
        // finally resets sendingState on both paths, including the early return from catch, so the
        // overlay is removed after a failed send.
        try {
            APIClient.post2("/sms/send", mapOf("phone" to phone, "type" to "login"))
        } catch (e: Exception) {
            // Uses the exception's message when it is not blank, otherwise a generic send failure.
            errorState.value = e.message?.takeIf { it.isNotBlank() } ?: "验证码发送失败，请稍后重试"
            return
        } finally {
            sendingState.value = false
        }
        // Reached only after a successful send. It records that a code was sent, blocks resend,
        // and sets the tip that moves the page to the code step; for example, 13812345678 becomes
        // 验证码已发送至 +86 138****5678.
        smsSentState.value = true
        canResendState.value = false
        tipState.value = "验证码已发送至 +86 ${maskPhone(phone)}"
        // The countdown runs inside this coroutine, one decrement per delay(1000), from 60 to 0 in
        // about a minute. Resend is allowed again only after the loop ends; if the coroutine is
        // cancelled during delay, canResend stays false.
        countdownState.intValue = SMS_RESEND_SECONDS
        while (countdownState.intValue > 0) {
            delay(1000)
            countdownState.intValue -= 1
        }
        canResendState.value = true
    }
}

/** 验证码登录：未注册的号码由服务端自动注册，身份取当前选中的身份。 */
internal class `LoginScreenKt$LoginScreen$submitLogin$1$1$1`(
    private val userStore: UserStore,
    private val context: Context,
    private val onLoginSuccess: () -> Unit,
    private val phoneState: MutableState<String>,
    private val codeState: MutableState<String>,
    private val agreedState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val agreementDialogState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Re-entry guard: a submit that arrives while one is running is dropped.
        if (loadingState.value) return
        val phone = phoneState.value.trim()
        val code = codeState.value.trim()
        if (!isValidPhone(phone)) {
            errorState.value = "请输入正确的手机号"
            return
        }
        // The length is checked on the trimmed code, so 12345 fails with 请输入6位验证码.
        if (code.length != SMS_CODE_LENGTH) {
            errorState.value = "请输入6位验证码"
            return
        }
        // Without agreement no error is shown; the consent dialog opens instead, and its confirm
        // button reruns this task.
        if (!agreedState.value) {
            agreementDialogState.value = true
            return
        }
        loadingState.value = true
        try {
            // Falls back to SEEKER when no role is chosen, and the role's value goes into the
            // request body.
            val role = userStore.currentRole.value ?: UserRole.SEEKER
            val body = mapOf("phone" to phone, "code" to code, "role" to role.value)
            val res = APIClient.post<LoginResponse>("/auth/login/sms", body)
            // The session is stored first, then syncPostLoginProfile decides. If it returns true,
            // a toast is shown and onLoginSuccess is called; if false, the user stays on the page
            // with an error.
            userStore.applyLoginSession(res.accessToken, res.refreshToken, res.user)
            if (userStore.syncPostLoginProfile()) {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show()
                onLoginSuccess()
            } else {
                errorState.value = "登录状态校验失败，请重新登录"
            }
        } catch (e: Exception) {
            // Any failure, whether network or server, is shown through errorState with the
            // exception message, or with a verification-code fallback when the message is blank.
            errorState.value = e.message?.takeIf { it.isNotBlank() } ?: "登录失败，请检查验证码"
        } finally {
            // Runs on success, error and the false branch alike, so the spinner and the re-entry
            // guard are always released.
            loadingState.value = false
        }
    }
}

/** 密码登录：手机号是否有效在组合时算好传入，其余检查在 submitPasswordLogin 中。 */
internal class `LoginScreenKt$LoginScreen$submitPasswordLogin$1$1$1`(
    private val isPhoneValid: Boolean,
    private val userStore: UserStore,
    private val context: Context,
    private val onLoginSuccess: () -> Unit,
    private val phoneState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val agreedState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The phone is trimmed but the password is passed as typed. isPhoneValid was computed when
        // the action was built, not read from the current field.
        submitPasswordLogin(
            phoneState.value.trim(), isPhoneValid, passwordState.value, agreedState.value,
            context, userStore, loadingState, errorState, onLoginSuccess,
        )
    }
}

/** 找回密码弹层里发送验证码（type=reset），成功后倒计时 60 秒。 */
internal class `LoginScreenKt$ForgotPasswordSheet$4$1$2$2$1$1`(
    private val phoneState: MutableState<String>,
    private val messageState: MutableState<String?>,
    private val sendingState: MutableState<Boolean>,
    private val countdownState: MutableIntState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same flow as the login send but with type reset. On success it clears the sheet's message
     * and sets no tip or resend flag; the countdown alone gates the next request.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val phone = phoneState.value.trim()
        if (!isValidPhone(phone)) {
            messageState.value = "请输入正确的手机号"
            return
        }
        if (sendingState.value || countdownState.intValue > 0) return
        sendingState.value = true
        try {
            APIClient.post2("/sms/send", mapOf("phone" to phone, "type" to "reset"))
            // Runs only when the post does not throw, so an old error disappears after a
            // successful send.
            messageState.value = null
        } catch (e: Exception) {
            messageState.value = e.message?.takeIf { it.isNotBlank() } ?: "验证码发送失败，请稍后重试"
            return
        } finally {
            sendingState.value = false
        }
        // The countdown lives in this coroutine, so it stops if the sheet's scope is cancelled.
        countdownState.intValue = SMS_RESEND_SECONDS
        while (countdownState.intValue > 0) {
            delay(1000)
            countdownState.intValue -= 1
        }
    }
}

/** 提交重置密码：校验验证码与新密码后调用 /auth/reset-password。 */
internal class `LoginScreenKt$ForgotPasswordSheet$4$1$6$1$1`(
    private val isPhoneValid: Boolean,
    private val phone: String,
    private val onPasswordReset: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val codeState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val confirmState: MutableState<String>,
    private val ruleState: MutableState<UserPasswordRule>,
    private val messageState: MutableState<String?>,
    private val submittingState: MutableState<Boolean>,
    private val countdownState: MutableState<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Re-entry guard against a second tap while a reset is being submitted.
        if (submittingState.value) return
        val password = passwordState.value
        // Checks run in order and the first failure wins: phone, then code length, then the loaded
        // password rule, then the confirmation match. For example, a five-digit code reports
        // 请输入6位验证码 even if the passwords also differ. The mismatch check runs only when
        // validatePassword returns null.
        val error = when {
            !isPhoneValid -> "请输入正确的手机号"
            codeState.value.trim().length != SMS_CODE_LENGTH -> "请输入6位验证码"
            else -> ruleState.value.validatePassword(password)
                ?: "两次输入的密码不一致".takeIf { password != confirmState.value }
        }
        if (error != null) {
            messageState.value = error
            return
        }
        submittingState.value = true
        try {
            // The code is trimmed again here, while the new password is sent as typed.
            val body = mapOf("phone" to phone, "code" to codeState.value.trim(), "newPassword" to password)
            val res = APIClient.post<PasswordResetResponse>("/auth/reset-password", body)
            // The code is spent; a later reset may ask for a new one at once.
            countdownState.value = 0
            // The server's message, or a fallback, goes to onPasswordReset before the sheet is
            // dismissed.
            onPasswordReset(res.message?.takeIf { it.isNotBlank() } ?: "密码已重置，请使用新密码登录")
            onDismiss()
        } catch (e: Exception) {
            // On failure the sheet stays open, showing the exception's message or a generic retry
            // hint.
            messageState.value = e.message?.takeIf { it.isNotBlank() } ?: "重置失败，请稍后重试"
        } finally {
            submittingState.value = false
        }
    }
}
