/*
 * Sends the account deletion request with the role and the entered SMS code, then turns the
 * outcome into shared Compose state. A pending result opens an information dialog, while an
 * immediate success shows a toast and then calls onDisabled. Known business error codes open
 * blocking dialogs, and any other failure becomes a toast. The HR_HAS_JOBS dialog gets its confirm
 * action from deleteAfterCloseJobs, which shares the SMS code, countdown and toast state.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** Perform the actual DELETE /users/me. */
internal suspend fun performDelete(
    role: String,
    onDisabled: () -> Unit,
    submitting: MutableState<Boolean>,
    smsCode: MutableState<String>,
    blockDialog: MutableState<BlockDialogState?>,
    toast: MutableState<String?>,
    servicePhone: MutableState<String>,
    scope: CoroutineScope,
    closingJobs: MutableState<Boolean>,
    countdownJob: MutableState<Job?>,
    countdown: MutableState<Int>,
) {
    // This flag stays true while the request runs and is cleared only after the whole try/catch
    // finishes.
    submitting.value = true
    try {
        // The TypeToken gives Gson the runtime type to deserialize into, and the result is then
        // cast back to DeleteAccountResult.
        val resp = APIClient.requestOn<DeleteAccountResult>(
            "DELETE", "/users/me",
            body = mapOf("role" to role, "smsCode" to smsCode.value),
            type = object : TypeToken<DeleteAccountResult>() {}.type,
        ) as DeleteAccountResult
        // A pending result means the deletion is queued for a freeze period. Its dialog clears
        // itself before calling onDisabled.
        if (resp.pending) {
            blockDialog.value = BlockDialogState(
                title = "注销申请已提交",
                message = "企业注销申请已提交，冻结 7 天后完成。需要提前完成或撤销请联系客服；仍有个人身份时可继续求职。",
                primary = "我知道了",
                onPrimary = { blockDialog.value = null; onDisabled() },
            )
        } else {
            toast.value = resp.message ?: "注销成功"
            // The 1200 ms pause keeps the toast visible before onDisabled runs.
            delay(1200); onDisabled()
        }
    } catch (e: ApiException) {
        // The error's bizCode picks the dialog. Any code not listed here falls through to a
        // generic toast.
        when (e.bizCode) {
            "MONTH_LIMIT_REACHED" -> blockDialog.value = BlockDialogState(
                title = "已达注销上限",
                message = e.message,
                primary = "我知道了",
                onPrimary = { blockDialog.value = null },
            )
            "HR_HAS_BENEFITS" -> blockDialog.value = BlockDialogState(
                title = "需联系客服",
                message = "${e.message}\n\n客服电话：${servicePhone.value}",
                primary = "我知道了",
                onPrimary = { blockDialog.value = null },
            )
            "HR_VERIFY_PENDING" -> blockDialog.value = BlockDialogState(
                title = "企业认证中",
                message = e.message,
                primary = "我知道了",
                onPrimary = { blockDialog.value = null },
            )
            "HR_HAS_JOBS" -> {
                // The count comes from detailRaw first, so {"activeJobs":3} gives "3". If parsing
                // fails or the key is missing, it falls back to the first digit run in the
                // message, so "还有 5 个" gives "5". With neither, the count is left blank.
                val count = runCatching {
                    e.detailRaw
                        ?.let { JsonParser.parseString(it).asJsonObject.get("activeJobs")?.asInt }
                        ?.toString()
                }.getOrNull() ?: Regex("""\d+""").find(e.message ?: "")?.value ?: ""
                blockDialog.value = BlockDialogState(
                    title = "需先下架岗位",
                    message = "你还有 $count 个在招/待审核岗位。同意后将一键下架全部岗位，下架完成后需重新获取验证码再提交注销。",
                    primary = "同意并下架",
                    secondary = "取消",
                    onPrimary = deleteAfterCloseJobs(
                        scope = scope,
                        blockDialog = blockDialog,
                        closingJobs = closingJobs,
                        smsCode = smsCode,
                        countdownJob = countdownJob,
                        countdown = countdown,
                        toast = toast,
                    ),
                )
            }
            else -> toast.value = resolveErrorMessage(e, "注销失败")
        }
    } catch (e: Exception) {
        // Any exception that is not an ApiException only produces a toast.
        toast.value = resolveErrorMessage(e, "注销失败")
    }
    submitting.value = false
}
