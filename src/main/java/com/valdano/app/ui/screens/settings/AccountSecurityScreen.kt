/*
 * Renders the account-and-security settings screen with its phone-change and logout dialogs, or,
 * when passwordPage is set, only the login-password form. Every form value lives in a remembered
 * MutableState created in AccountSecurityScreen and handed to the action objects and to
 * PasswordForm, which read and write those states directly, so any write redraws the fields on the
 * next recomposition. The three suspend classes at the end hold the same states and forward them
 * to sendPhoneCode, confirmChangePhone and saveLoginPassword when run in a coroutine. The two
 * Composer-taking functions let callers that pass their own Composer draw the private SectionLabel
 * and SettingsCard.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.auth.UserPasswordRule
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 账号安全：更换手机号、登录密码、微信绑定、注销账号与退出登录。
 * [passwordPage] 为 true 时（account_password）本页只显示登录密码的设置/修改表单。
 */
@Composable
fun AccountSecurityScreen(
    userStore: UserStore,
    isRecruiter: Boolean,
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
    passwordPage: Boolean = false,
) {
    val scope = rememberCoroutineScope()
    // Recomposes whenever userInfo emits; with no user loaded, the phone reads as empty and
    // hasPassword as false.
    val userState = userStore.userInfo.collectAsState()
    val currentPhone = userState.value?.phone.orEmpty()
    val hasPassword = userState.value?.hasPassword == true
    // One toast slot is shared by every action on the screen; ShowToast is given a callback that
    // sets it back to null, so the same message can be shown again later.
    val toast = remember { mutableStateOf<String?>(null) }

    // 更换手机号
    val showPhoneDialog = remember { mutableStateOf(false) }
    val newPhone = remember { mutableStateOf("") }
    val smsCode = remember { mutableStateOf("") }
    // Not reset when the dialog reopens, so the checkbox keeps its last choice from one opening to
    // the next.
    val syncContactPhones = remember { mutableStateOf(false) }
    val loginPassword = remember { mutableStateOf("") }
    // Controls the current-password field in the phone dialog; the phone row resets it to false
    // before each opening, and it is also handed to the confirm action.
    val needPassword = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }
    // Seconds left before another code can be requested; the send button stays disabled while this
    // is above zero.
    val countdown = remember { mutableStateOf(0) }
    val countdownJob = remember { mutableStateOf<Job?>(null) }

    // 登录密码（account_password）
    val passwordFormShown = remember { mutableStateOf(false) }
    // Seeded from hasPassword only at first composition, because remember has no key; after that
    // it changes only through openPasswordEditor, which is given this state.
    val changingPassword = remember { mutableStateOf(hasPassword) }
    val passwordVisible = remember { mutableStateOf(false) }
    val oldPassword = remember { mutableStateOf("") }
    val newLoginPassword = remember { mutableStateOf("") }
    val confirmLoginPassword = remember { mutableStateOf("") }
    val savingPassword = remember { mutableStateOf(false) }
    // Holds the default rule until UserPasswordRule.load() below returns and replaces it.
    val passwordRule = remember { mutableStateOf(UserPasswordRule()) }
    val showLogoutConfirm = remember { mutableStateOf(false) }

    ShowToast(toast.value) { toast.value = null }
    // Runs once each time the screen enters composition; until load returns, the form describes
    // the default rule.
    LaunchedEffect(Unit) { passwordRule.value = UserPasswordRule.load() }
    // The returned disposer runs when the screen leaves composition and is given the countdown
    // job's state.
    DisposableEffect(Unit) { CountdownJobDisposer(countdownJob) }
    val openPasswordEditor = AccountSettingsAction(oldPassword, newLoginPassword, confirmLoginPassword, userState, changingPassword, passwordVisible, passwordFormShown)
    // The password page follows the loaded account: set a password, or change the one it has.
    if (passwordPage) LaunchedEffect(hasPassword) { openPasswordEditor() }
    // Rebuilt on every recomposition, so it captures the changingPassword value current at that
    // moment rather than the state itself.
    val savePassword = SaveLoginPasswordAction(
        changingPassword.value, scope, savingPassword, oldPassword, toast,
        newLoginPassword, confirmLoginPassword, passwordRule, userStore,
    )

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(if (passwordPage) "登录密码" else "账号与安全", onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 12.dp),
        ) {
            // On the password page the form is drawn only once passwordFormShown is set;
            // return@Column leaves the column lambda so none of the account rows below are
            // composed.
            if (passwordPage) {
                if (passwordFormShown.value) PasswordForm(
                    changingPassword.value, oldPassword, newLoginPassword, confirmLoginPassword,
                    passwordVisible, passwordRule.value, savingPassword, savePassword,
                )
                return@Column
            }
            SectionLabel("账号")
            SettingsCard {
                // Clears the previous attempt's phone, code and password before opening, so each
                // dialog starts blank.
                ValueRow("手机号", maskPhone(currentPhone)) {
                    newPhone.value = ""; smsCode.value = ""; loginPassword.value = ""
                    needPassword.value = false; showPhoneDialog.value = true
                }
                RowDivider()
                ValueRow("登录密码", if (hasPassword) "已设置" else "未设置") { SettingsNavigationAction(onNavigate, 1).invoke() }
                RowDivider()
                showMutedNavRow("微信绑定") { SettingsNavigationAction(onNavigate, 0).invoke() }
            }
            Spacer(Modifier.height(12.dp))
            SectionLabel("账号管理")
            SettingsCard {
                showMutedNavRow("注销账号") { SettingsNavigationAction(onNavigate, 2).invoke() }
            }
            Spacer(Modifier.height(24.dp))
            // Only opens the confirmation dialog; onLogout is called from that dialog.
            TextButton(onClick = { showLogoutConfirm.value = true }, modifier = Modifier.fillMaxWidth()) {
                Text("退出登录", color = AppColors.danger, fontSize = 15.sp)
            }
        }
    }

    // Both actions are built inside this branch, so they exist only while the dialog is shown and
    // are rebuilt on each recomposition with the current states.
    if (showPhoneDialog.value) {
        val sendCode = AccountSettingsAction(currentPhone, scope, sending, countdown, newPhone, toast, countdownJob)
        val confirm = PhoneChangeAction(
            currentPhone, scope, submitting, newPhone, smsCode, toast, needPassword, loginPassword,
            userStore, syncContactPhones, showPhoneDialog, countdownJob, countdown,
        )
        // Outside taps and back presses are ignored while submitting, so those cannot close the
        // dialog in the middle of a request.
        AlertDialog(
            onDismissRequest = { if (!submitting.value) showPhoneDialog.value = false },
            title = { Text("更换手机号") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("当前手机号：${maskPhone(currentPhone)}", fontSize = 13.sp, color = AppColors.textTertiary)
                    // Keeps digits only, up to 11; for example, typing 138-0000-1234 stores
                    // 13800001234.
                    OutlinedTextField(
                        newPhone.value, { newPhone.value = it.filter(Char::isDigit).take(11) },
                        label = { Text("新手机号") }, singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Digits only, at most 6.
                        OutlinedTextField(
                            smsCode.value, { smsCode.value = it.filter(Char::isDigit).take(6) },
                            label = { Text("验证码") }, singleLine = true, modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        )
                        // Enabled only when no send is in flight and the countdown has run out;
                        // while it counts down, the label shows the seconds left, such as 42s.
                        TextButton(onClick = sendCode, enabled = !sending.value && countdown.value <= 0) {
                            Text(if (countdown.value > 0) "${countdown.value}s" else "获取验证码")
                        }
                    }
                    // Shown only while needPassword is true; the field is masked.
                    if (needPassword.value) {
                        OutlinedTextField(
                            loginPassword.value, { loginPassword.value = it },
                            label = { Text("当前登录密码") }, singleLine = true,
                            visualTransformation = PasswordVisualTransformation(),
                        )
                    }
                    // Only recruiters see the option to also change the company contact phone.
                    if (isRecruiter) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(syncContactPhones.value, { syncContactPhones.value = it })
                            Text("同步修改企业联系电话", fontSize = 13.sp, color = AppColors.textSecondary)
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = confirm, enabled = !submitting.value) { Text(if (submitting.value) "提交中…" else "确认更换") }
            },
            dismissButton = { TextButton(onClick = { showPhoneDialog.value = false }) { Text("取消") } },
        )
    }

    // The dialog is closed before onLogout is called, so it does not stay open if the screen
    // remains in composition.
    if (showLogoutConfirm.value) {
        AlertDialog(
            onDismissRequest = { showLogoutConfirm.value = false },
            title = { Text("退出登录") },
            text = { Text("确定退出当前账号吗？") },
            confirmButton = { TextButton(onClick = { showLogoutConfirm.value = false; onLogout() }) { Text("退出", color = AppColors.danger) } },
            dismissButton = { TextButton(onClick = { showLogoutConfirm.value = false }) { Text("取消") } },
        )
    }
}

/** 设置或修改登录密码的输入项与保存按钮。 */
@Composable
private fun PasswordForm(
    changingPassword: Boolean,
    oldPassword: MutableState<String>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    visible: MutableState<Boolean>,
    rule: UserPasswordRule,
    savingPassword: MutableState<Boolean>,
    onSave: () -> Unit,
) {
    // One transformation serves all three fields, so the checkbox shows or hides all of them
    // together.
    val transformation = if (visible.value) androidx.compose.ui.text.input.VisualTransformation.None else PasswordVisualTransformation()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The current-password field appears only when changing an existing password; setting the
        // first one needs only the new password, entered twice.
        if (changingPassword) {
            OutlinedTextField(oldPassword.value, { oldPassword.value = it }, label = { Text("当前密码") },
                singleLine = true, visualTransformation = transformation, modifier = Modifier.fillMaxWidth())
        }
        // Input is cut to UserPasswordRule.MAX_LENGTH while typing, so a longer paste is
        // truncated, not rejected.
        OutlinedTextField(newPassword.value, { newPassword.value = it.take(UserPasswordRule.MAX_LENGTH) }, label = { Text("新密码") },
            singleLine = true, visualTransformation = transformation, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(confirmPassword.value, { confirmPassword.value = it.take(UserPasswordRule.MAX_LENGTH) }, label = { Text("确认新密码") },
            singleLine = true, visualTransformation = transformation, modifier = Modifier.fillMaxWidth())
        // Shows the loaded rule's requirement text, or the default rule's text until loading ends.
        Text(rule.describeRequirement(), fontSize = 12.sp, color = AppColors.textTertiary)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(visible.value, { visible.value = it })
            Text("显示密码", fontSize = 13.sp, color = AppColors.textSecondary)
        }
        Spacer(Modifier.height(8.dp))
        // Disabled while a save is in flight, so a second tap cannot start another save.
        Button(onClick = onSave, enabled = !savingPassword.value, modifier = Modifier.fillMaxWidth().height(46.dp)) {
            // PasswordButtonLabel returns content that is invoked here with the button's RowScope.
            PasswordButtonLabel(changingPassword, savingPassword)(this)
        }
    }
}

/** 138****0000 形式；不足 11 位时原样显示。 */
private fun maskPhone(phone: String): String =
    if (phone.length == 11) phone.take(3) + "****" + phone.takeLast(4) else phone.ifEmpty { "未绑定" }

@Composable
private fun SectionLabel(text: String) {
    Text(text, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(start = 4.dp, bottom = 8.dp))
}

@Composable
private fun SettingsCard(content: @Composable () -> Unit) {
    Column(Modifier.v2SettingsCard()) { content() }
}

@Composable
private fun RowDivider() {
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
}

@Composable
private fun ValueRow(title: String, value: String, onClick: () -> Unit) {
    // The whole row, padding included, is the tap target, at least 52dp tall; the arrow icon has
    // no content description.
    Row(
        Modifier.fillMaxWidth().heightIn(min = 52.dp).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        Text(value, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(end = 4.dp))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(20.dp), tint = AppColors.textPlaceholder)
    }
}

/** 右侧只有箭头的导航行。 */
@Composable
fun showMutedNavRow(label: String, onClick: () -> Unit) {
    // An empty value leaves only the arrow beside the label.
    ValueRow(label, "", onClick)
}

/**
 * Draws SectionLabel through invokeComposable for callers holding a Composer and change flags; on
 * the JVM it is named showSectionLabel.
 */
@JvmName("showSectionLabel")
fun securitySectionLabel(composer: Composer, changed: Int, text: String) =
    invokeComposable(composer, changed) { SectionLabel(text) }

/**
 * Same pattern for SettingsCard, exported as showSettingsCard.
 */
@JvmName("showSettingsCard")
fun securitySettingsCard(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    invokeComposable(composer, changed) { SettingsCard(content) }

/**
 * Holds the phone-code states and passes them to sendPhoneCode when run; the CoroutineScope
 * argument p1 is ignored, and the scope comes from the constructor.
 */
internal class `AccountSecurityScreenKt$AccountSecurityScreen$sendPhoneCode$1`(
    private val sending: MutableState<Boolean>,
    private val newPhone: MutableState<String>,
    private val toast: MutableState<String?>,
    private val scope: CoroutineScope,
    private val countdownJob: MutableState<*>,
    private val countdown: MutableState<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        // countdownJob is stored as MutableState<*> and cast back to MutableState<Job?> only here,
        // without a check.
        sendPhoneCode(sending, newPhone, toast, scope, countdownJob as MutableState<Job?>, countdown)
    }
}

/**
 * Runs confirmChangePhone with the phone dialog's states; p1 is ignored.
 */
internal class `AccountSecurityScreenKt$AccountSecurityScreen$confirmChangePhone$1`(
    private val userStore: UserStore,
    private val submitting: MutableState<Boolean>,
    private val newPhone: MutableState<String>,
    private val smsCode: MutableState<String>,
    private val syncContactPhones: MutableState<Boolean>,
    private val loginPassword: MutableState<String>,
    private val toast: MutableState<String?>,
    private val showPhoneDialog: MutableState<Boolean>,
    private val needPassword: MutableState<Boolean>,
    private val countdownJob: MutableState<Job?>,
    private val countdown: MutableState<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        confirmChangePhone(
            userStore, submitting, newPhone, smsCode, syncContactPhones, loginPassword, toast,
            showPhoneDialog, needPassword, countdownJob, countdown,
        )
    }
}

/**
 * Runs saveLoginPassword with a prepared request body and the form states; changingPassword is a
 * plain Boolean, fixed when the instance is created.
 */
internal class `AccountSecurityScreenKt$AccountSecurityScreen$saveLoginPassword$2`(
    private val body: Map<String, String>,
    private val userStore: UserStore,
    private val changingPassword: Boolean,
    private val oldPassword: MutableState<String>,
    private val newLoginPassword: MutableState<String>,
    private val confirmLoginPassword: MutableState<String>,
    private val toast: MutableState<String?>,
    private val savingPassword: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        saveLoginPassword(body, userStore, changingPassword, oldPassword, newLoginPassword, confirmLoginPassword, toast, savingPassword)
    }
}
