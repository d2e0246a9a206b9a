/*
 * Deletes one identity (seeker or HR) after an SMS check. The screen keeps all of its mutable
 * state in remembered MutableStates and hands them to helpers: sendSms for the code and countdown,
 * and AccountDeleteAction when the user confirms. The delete flow can open a block dialog whose
 * primary action may lead to closeAllJobs. closeAllJobs closes the user's approved and pending
 * jobs, then clears the entered code, so a new code must be fetched before submitting again. The
 * two internal suspend classes hold these states untyped. They cast the states back and forward
 * them to performDelete and closeAllJobs.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AppConfig
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.UserStore
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** 注销某一身份（role 为 seeker 或 hr）：短信验证后 DELETE /users/me。 */
@Composable
fun AccountDeleteScreen(
    role: String,
    userStore: UserStore,
    onDisabled: () -> Unit,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val user = userStore.userInfo.collectAsState().value
    val phone = user?.phone.orEmpty()
    val toast = remember { mutableStateOf<String?>(null) }
    val smsCode = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    val confirmDialog = remember { mutableStateOf(false) }
    val blockDialog = remember { mutableStateOf<BlockDialogState?>(null) }
    // Starts from AppConfig.contactPhone. The LaunchedEffect below replaces it only when site
    // settings return a non-blank contactPhone.
    val servicePhone = remember { mutableStateOf(AppConfig.contactPhone) }
    val closingJobs = remember { mutableStateOf(false) }
    val countdown = remember { mutableStateOf(0) }
    val countdownJob = remember { mutableStateOf<Job?>(null) }
    // Any role other than "seeker", such as "hr", is treated as the recruiter identity.
    val isHr = role != "seeker"
    val roleName = if (isHr) "招聘者" else "求职者"

    ShowToast(toast.value) { toast.value = null }
    // Keyed on Unit, so the effect runs once. The dispose handler comes from CountdownJobDisposer
    // over countdownJob and runs when the screen leaves composition.
    DisposableEffect(Unit) { CountdownJobDisposer(countdownJob) }
    LaunchedEffect(Unit) {
        // runCatching swallows any request or parsing failure, which keeps the default service
        // phone.
        runCatching { APIClient.get<Map<String, String>>("/system/site-settings") }.getOrNull()
            ?.get("contactPhone")?.takeIf { it.isNotBlank() }?.let { servicePhone.value = it }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("注销${roleName}身份", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Column(Modifier.v2SettingsCard().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("注销后将无法恢复", fontSize = 16.sp, color = AppColors.danger)
                val notes = if (isHr) listOf(
                    "企业下的在招岗位将全部下架，候选人将无法再联系你；",
                    "未使用完的会员权益、道具等将一并作废；",
                    "仍有求职者身份时，可继续使用求职功能。",
                ) else listOf(
                    "你的简历、投递记录和收藏将被删除；",
                    "企业将无法再查看你的简历或联系你；",
                    "仍有招聘者身份时，可继续使用招聘功能。",
                )
                notes.forEach { Text("· $it", fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 20.sp) }
                TextButton(onClick = {
                    onNavigate("agreement?slug=user-agreement&title=" + URLEncoder.encode("用户协议", "UTF-8"))
                }) { Text("查看《用户协议》中的注销条款", fontSize = 13.sp) }
            }
            Column(Modifier.v2SettingsCard().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Masks only 11-character numbers, e.g. "13812345678" becomes "138****5678".
                // Numbers of any other length, including empty, are shown as they are.
                Text("验证码将发送至 ${if (phone.length == 11) phone.take(3) + "****" + phone.takeLast(4) else phone}", fontSize = 13.sp, color = AppColors.textTertiary)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Input keeps only digits and at most six of them, e.g. typing "12a34 5678"
                    // stores "123456".
                    OutlinedTextField(
                        smsCode.value, { smsCode.value = it.filter(Char::isDigit).take(6) },
                        label = { Text("短信验证码") }, singleLine = true, modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                    // Enabled only when the countdown has run out and a phone number exists.
                    // sendSms receives the scope, countdownJob and countdown, so it can start and
                    // track the resend timer.
                    TextButton(
                        onClick = { scope.launch { sendSms(phone, toast, scope, countdownJob, countdown) } },
                        enabled = countdown.value <= 0 && phone.isNotEmpty(),
                    ) { Text(if (countdown.value > 0) "${countdown.value}s" else "获取验证码") }
                }
            }
            Spacer(Modifier.height(8.dp))
            // Requires exactly six digits and no submission or job closing in progress. The tap
            // only opens the confirm dialog; the delete itself starts from there.
            Button(
                onClick = { confirmDialog.value = true },
                enabled = smsCode.value.length == 6 && !submitting.value && !closingJobs.value,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.danger),
                modifier = Modifier.fillMaxWidth().height(46.dp),
            ) { Text(if (submitting.value) "提交中…" else "确认注销", fontSize = 16.sp) }
        }
    }

    // The delete action is rebuilt each time the confirm button composes, capturing every state it
    // may change, including the block dialog and job-closing flags.
    if (confirmDialog.value) {
        AlertDialog(
            onDismissRequest = { confirmDialog.value = false },
            title = { Text("确认注销${roleName}身份？") },
            text = { Text("注销后相关数据将被清除且无法恢复。") },
            confirmButton = {
                val delete = AccountDeleteAction(
                    scope, role, onDisabled, confirmDialog, submitting, smsCode, blockDialog, toast,
                    servicePhone, closingJobs, countdownJob, countdown,
                )
                TextButton(onClick = { delete.invoke() }) { Text("确认注销", color = AppColors.danger) }
            },
            dismissButton = { TextButton(onClick = { confirmDialog.value = false }) { Text("取消") } },
        )
    }

    // A non-null blockDialog shows its dialog. The dismiss button exists only when secondary is
    // set, and dismissing clears the state. The primary button runs dialog.onPrimary.
    blockDialog.value?.let { dialog ->
        AlertDialog(
            onDismissRequest = { blockDialog.value = null },
            title = { Text(dialog.title) },
            text = { Text(dialog.message) },
            confirmButton = { TextButton(onClick = dialog.onPrimary) { Text(dialog.primary) } },
            dismissButton = dialog.secondary?.let { label -> { TextButton(onClick = { blockDialog.value = null }) { Text(label) } } },
        )
    }

    // Drawn after the main column so the progress card overlays the page while jobs are being
    // closed.
    if (closingJobs.value) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(Modifier.v2SettingsCard().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Spacer(Modifier.height(12.dp))
                Text("正在下架岗位…", fontSize = 14.sp, color = AppColors.textSecondary)
            }
        }
    }
}

/** HR_HAS_JOBS 弹窗的“同意并下架”：关弹窗，下架全部岗位。 */
internal fun deleteAfterCloseJobs(
    scope: CoroutineScope,
    blockDialog: MutableState<BlockDialogState?>,
    closingJobs: MutableState<Boolean>,
    smsCode: MutableState<String>,
    countdownJob: MutableState<Job?>,
    countdown: MutableState<Int>,
    toast: MutableState<String?>,
): () -> Unit = { DeleteOrBlockAction(scope, 0, blockDialog, closingJobs, smsCode, countdownJob, countdown, toast).invoke() }

/**
 * 下架全部在招/待审核岗位；验证码已被注销请求用掉，清空后需重新获取。
 */
private suspend fun closeAllJobs(
    closingJobs: MutableState<Boolean>,
    smsCode: MutableState<String>,
    countdownJob: MutableState<Job?>,
    countdown: MutableState<Int>,
    toast: MutableState<String?>,
) {
    // While true, this disables the confirm button and shows the overlay.
    closingJobs.value = true
    try {
        // Approved jobs are closed first, then pending ones. Each status is fetched as a single
        // page of at most 100 items.
        for (status in listOf("approved", "pending")) {
            val page = APIClient.get<PaginatedResponse<Map<String, Any?>>>("/jobs/mine", mapOf("status" to status, "pageSize" to "100"))
            // Items whose id is not a Number are skipped. Closes run one by one, so a failure
            // jumps to the catch and leaves the jobs already closed as they are.
            page.items.mapNotNull { (it["id"] as? Number)?.toInt() }.forEach { APIClient.put("/jobs/$it/close", null) }
        }
        // Clearing the code disables the confirm button until six new digits are entered. Zeroing
        // the countdown re-enables the send button at once.
        smsCode.value = ""
        countdownJob.value?.cancel(); countdown.value = 0
        toast.value = "岗位已全部下架，请重新获取验证码后提交注销"
    } catch (e: Exception) {
        // resolveErrorMessage builds the toast text, with "下架失败" as the fallback.
        toast.value = resolveErrorMessage(e, "下架失败")
    }
    // Reached after both success and a caught exception, so the overlay always goes away in those
    // cases.
    closingJobs.value = false
}

/**
 * A suspend lambda class that stores the delete screen's states without type arguments. Its
 * completion argument is ignored.
 */
internal class `AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1`(
    private val role: String,
    private val onDisabled: Function0<*>,
    private val submitting: MutableState<*>,
    private val smsCode: MutableState<*>,
    private val blockDialog: MutableState<*>,
    private val toast: MutableState<*>,
    private val servicePhone: MutableState<*>,
    private val scope: CoroutineScope,
    private val closingJobs: MutableState<*>,
    private val countdownJob: MutableState<*>,
    private val countdown: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The casts are unchecked. A state of the wrong type would only fail where performDelete reads
     * or writes it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        // onDisabled is wrapped in a new lambda so the untyped Function0 fits the () -> Unit
        // parameter. The received p1 scope is unused; the stored scope is passed instead.
        performDelete(
            role, { onDisabled.invoke() }, submitting as MutableState<Boolean>, smsCode as MutableState<String>,
            blockDialog as MutableState<BlockDialogState?>, toast as MutableState<String?>, servicePhone as MutableState<String>,
            scope, closingJobs as MutableState<Boolean>, countdownJob as MutableState<Job?>, countdown as MutableState<Int>,
        )
    }
}

/**
 * Holds the five states closeAllJobs needs, untyped, and ignores its completion argument.
 */
internal class `AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1$5$1`(
    private val closingJobs: MutableState<*>,
    private val smsCode: MutableState<*>,
    private val countdownJob: MutableState<*>,
    private val countdown: MutableState<*>,
    private val toast: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        // Casts each state back and runs closeAllJobs, suspending until every close has finished
        // or one has failed.
        closeAllJobs(
            closingJobs as MutableState<Boolean>, smsCode as MutableState<String>,
            countdownJob as MutableState<Job?>, countdown as MutableState<Int>, toast as MutableState<String?>,
        )
    }
}
