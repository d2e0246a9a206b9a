/*
 * Runs the real-name identity verification screen. On first composition it reads the user's record
 * from /users/real-name-auth and maps its status string ("approved", "pending", "rejected", or
 * anything else for not yet verified) to a banner plus one body: the verified details, a waiting
 * card, or the name/ID form with a consent checkbox and a pinned submit button. Two
 * RealNameAuthScreen overloads share the private building blocks. The first keeps its state in
 * local delegated variables and submits inline. The second holds each value in a MutableState
 * object so that the top-level loadStatus and submitRealNameAuth can read and write it.
 */
package com.valdano.app.ui.screens.seeker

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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.compose.ShowToast
import app.ui.compose.LoadingOverlay
import app.ui.theme.AppColors
import app.ui.theme.Radius
import com.valdano.app.data.api.APIClient
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.launch

/**
 * Keeps all form and status state locally and calls onVerified after a successful submission.
 */
@Composable
fun RealNameAuthScreen(
    onBack: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onVerified: (() -> Unit)? = null
) {
    val focusManager = LocalFocusManager.current
    var name by remember { mutableStateOf("") }
    var idCard by remember { mutableStateOf("") }
    // Stays null when no record exists and the realNameAuth flag is not true, which StatusBanner
    // and the branches below treat as not verified.
    var status by remember { mutableStateOf<String?>(null) }
    var rejectReason by remember { mutableStateOf<String?>(null) }
    // Filled only from the server record, never from what the user types, so the verified card
    // shows the stored values.
    var approvedName by remember { mutableStateOf("") }
    var approvedIdMasked by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    var privacyChecked by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Passes the current message and a callback that resets message to null, so each validation or
    // result text is set once and then cleared.
    ShowToast(message) { message = null }

    // Reads the server record in preference to the bare realNameAuth flag. For example, a response
    // of {"realNameAuth": true} with no record gives status "approved" with an empty name and
    // masked ID, and the verified card then shows "--" for both.
    suspend fun loadStatus() {
        try {
            val response = APIClient.get<Map<String, Any?>>("/users/real-name-auth")
            val record = response["record"] as? Map<*, *>
            status = record?.get("status")?.toString() ?: if (response["realNameAuth"] == true) "approved" else null
            val reason = record?.get("rejectReason")?.toString()
            // Drops blank reasons and the literal text "null", so RejectTip is not shown with an
            // empty or placeholder reason.
            rejectReason = reason.takeIf { !it.isNullOrBlank() && it != "null" }
            // Prefers the masked ID, then falls back to idNumber, then to an empty string.
            approvedIdMasked = record?.get("idCardMasked")?.toString()
                ?: record?.get("idNumber")?.toString()
                ?: ""
            approvedName = record?.get("realName")?.toString() ?: ""
            // After a rejection the form is refilled with the name from the record, and the ID
            // field is cleared so the user has to type it again.
            if (status == "rejected") {
                name = approvedName
                idCard = ""
            }
        } catch (error: Exception) {
            AppLogger.e("RealNameAuth load failed", throwable = error)
        }
    }

    // The Unit key makes the load run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        loadStatus()
    }

    // The checks run in order, and the first one that fails sets the toast and stops: non-blank
    // name, then an ID of exactly 18 characters after trimming, then consent. Only the length of
    // the ID is checked. For example, a 17-character entry shows the 18-digit message, and so does
    // an empty one.
    val submit: () -> Unit = {
        scope.launch {
            if (name.trim().isEmpty()) message = "请输入身份证上的真实姓名"
            else if (idCard.trim().length != 18) message = "请输入18位身份证号码"
            else if (!privacyChecked) message = "请阅读并同意隐私政策"
            else if (!loading) {
                // Setting loading before the request disables the button and shows the overlay for
                // the whole call.
                loading = true
                try {
                    val map = mapOf("realName" to name.trim(), "idNumber" to idCard.trim())
                    APIClient.post<Map<String, Any?>>("/users/real-name-auth", map)
                    message = "实名认证提交成功，请等待审核"
                    // Runs as soon as the POST succeeds, before the status is reloaded and before
                    // any review outcome.
                    onVerified?.invoke()
                    // Reloading the record lets the screen switch to whatever status the server
                    // now reports, such as the pending card.
                    loadStatus()
                } catch (error: Exception) {
                    // Every exception gets the same generic failure text, and the status is not
                    // reloaded.
                    message = "实名认证提交失败"
                } finally {
                    // Runs on both success and failure, so the button is enabled again once the
                    // request ends.
                    loading = false
                }
            }
        }
    }

    val isApproved = status == "approved"
    val isPending = status == "pending"
    val isRejected = status == "rejected"
    // The form and consent row appear for null, rejected and unrecognized statuses. Approved and
    // pending get the read-only notice instead.
    val showPrivacy = !isApproved && !isPending
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("实名认证", onBack)
        // The clickable has no indication, so tapping empty space clears focus and hides the
        // keyboard without a ripple.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { focusManager.clearFocus() }.padding(16.dp)
        ) {
            StatusBanner(status)
            Spacer(Modifier.height(12.dp))
            // The order of checks matters: approved first, then anything that is not pending gets
            // the form, and only pending reaches the else branch.
            if (isApproved) {
                VerifiedInfoCard(approvedName, approvedIdMasked)
            } else if (!isPending) {
                // The reason banner needs both a rejected status and a non-blank reason, so a
                // rejection without a reason shows the form alone.
                if (isRejected && !rejectReason.isNullOrBlank()) {
                    RejectTip(rejectReason ?: "")
                    Spacer(Modifier.height(12.dp))
                }
                // The field values are hoisted here, and FormCard only reports edits through the
                // two lambdas.
                FormCard(name, idCard, { name = it }, { idCard = it })
            } else {
                PendingCard()
            }
            Spacer(Modifier.height(12.dp))
            if (showPrivacy) {
                // The toggle flips privacyChecked, and the Button below reads the same value for
                // its enabled state.
                PrivacyNotice(privacyChecked, { privacyChecked = !privacyChecked }, onPrivacyPolicy)
            } else {
                StoredResultNotice(onPrivacyPolicy)
            }
            Spacer(Modifier.height(8.dp))
        }
        // This bar sits outside the scrolling column, so the submit button stays visible while the
        // content scrolls.
        if (showPrivacy) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Button(
                    onClick = submit,
                    enabled = !loading && privacyChecked,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.brandAction,
                        disabledContainerColor = AppColors.brandDisabledContainer,
                        disabledContentColor = AppColors.brandDisabledContent
                    ),
                    shape = RoundedCornerShape(24.dp),
                    modifier = Modifier.fillMaxWidth().height(48.dp)
                ) {
                    Text(
                        if (loading) "提交中..." else if (isRejected) "重新提交" else "提交认证",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (privacyChecked) Color.White else AppColors.brandDisabledContent
                    )
                }
            }
        }
    }
    // Emitted after the column and outside it, and shown only while loading is true.
    LoadingOverlay(loading)
}

/**
 * Unknown, null and empty statuses all fall to the else style, so both screens share this banner.
 */
@Composable
private fun StatusBanner(status: String?) {
    // The local data class groups the style values. Both colors in each gradient list are the
    // same, and only the first one is drawn.
    data class BannerStyle(val gradient: List<Color>, val iconBg: Color, val icon: ImageVector, val title: String, val desc: String)
    val banner = when (status) {
        "approved" -> BannerStyle(
            listOf(AppColors.successContainer, AppColors.successContainer),
            AppColors.success, Icons.Filled.CheckCircle, "已通过实名认证", "您的身份信息已通过验证"
        )
        "rejected" -> BannerStyle(
            listOf(AppColors.dangerContainer, AppColors.dangerContainer),
            AppColors.danger, Icons.Filled.ErrorOutline, "认证未通过", "请根据拒绝原因修改后重新提交"
        )
        "pending" -> BannerStyle(
            listOf(AppColors.warningContainer, AppColors.warningContainer),
            AppColors.warning, Icons.Filled.AccessTime, "认证审核中", "工作人员正在审核，请耐心等待"
        )
        else -> BannerStyle(
            listOf(AppColors.brandContainer, AppColors.brandContainer),
            if (AppColors.isDarkThemeEnabled) AppColors.brandAction else AppColors.brandLight,
            Icons.Filled.Shield, "未实名认证", "完成实名认证，提升账号可信度"
        )
    }
    Row(
        Modifier.fillMaxWidth().background(banner.gradient.first(), RoundedCornerShape(Radius.radiusLarge)).padding(18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 40dp box with a 20dp corner radius draws a full circle behind the white icon.
        Box(Modifier.size(40.dp).background(banner.iconBg, RoundedCornerShape(20.dp)), contentAlignment = Alignment.Center) {
            Icon(banner.icon, null, Modifier.size(22.dp), tint = Color.White)
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(banner.title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            Text(banner.desc, fontSize = 12.sp, color = AppColors.textSecondary)
        }
    }
}

/**
 * Shows the server's rejection reason after a fixed label, in danger colors.
 */
@Composable
private fun RejectTip(reason: String) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.dangerContainer, RoundedCornerShape(8.dp)).padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // An 18dp box with a 9dp radius makes a round marker holding "!".
        Box(Modifier.size(18.dp).background(AppColors.danger, RoundedCornerShape(9.dp)), contentAlignment = Alignment.Center) {
            Text("!", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color.White)
        }
        Text("拒绝原因: $reason", fontSize = 13.sp, color = AppColors.danger, lineHeight = 20.sp)
    }
}

/**
 * Stateless form. Values come in from outside, and edits go out through onName and onId.
 */
@Composable
private fun FormCard(name: String, idCard: String, onName: (String) -> Unit, onId: (String) -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp)
    ) {
        FieldLabel("真实姓名")
        Spacer(Modifier.height(8.dp))
        AuthTextField(name, onName, "请输入身份证上的姓名")
        Spacer(Modifier.height(16.dp))
        FieldLabel("身份证号")
        Spacer(Modifier.height(8.dp))
        // The ASCII keyboard lets the user type a trailing letter in the ID. Nothing here limits
        // the length or the characters entered.
        AuthTextField(idCard, onId, "请输入18位身份证号码", keyboardType = KeyboardType.Ascii)
    }
}

/**
 * Read-only display of the stored name and masked ID. A blank value shows "--".
 */
@Composable
private fun VerifiedInfoCard(name: String, idNumber: String) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(horizontal = 16.dp)
    ) {
        InfoRow("姓名", name.ifBlank { "--" })
        // A 1dp box filled with the border color serves as the divider between the two rows.
        Box(Modifier.fillMaxWidth().height(1.dp).background(AppColors.border))
        InfoRow("身份证号", idNumber.ifBlank { "--" })
    }
}

/**
 * The label sits at the left edge and the value at the right edge, because of SpaceBetween.
 */
@Composable
private fun InfoRow(label: String, value: String) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, fontSize = 14.sp, color = AppColors.textSecondary)
        Text(value, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
    }
}

/**
 * Static text only, with no actions, shown while the status is pending.
 */
@Composable
private fun PendingCard() {
    Column(
        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(18.dp)
    ) {
        Text("您提交的实名认证信息正在审核中，请耐心等待。审核通过后将自动生效。", fontSize = 14.sp, color = AppColors.textSecondary, lineHeight = 22.sp)
    }
}

/**
 * Puts a red asterisk before the label to mark the field as required.
 */
@Composable
private fun FieldLabel(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("*", fontSize = 14.sp, color = AppColors.danger)
        Spacer(Modifier.width(4.dp))
        Text(text, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
    }
}

/**
 * The whole row is clickable and calls onToggle, so tapping the text also changes consent.
 */
@Composable
private fun PrivacyNotice(checked: Boolean, onToggle: () -> Unit, onPrivacyPolicy: () -> Unit) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth().background(AppColors.bgInput, RoundedCornerShape(12.dp)).clickable(onClick = onToggle).padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        // A hand-drawn checkbox: the border and fill switch to the brand color when checked, and
        // the check icon is drawn only then.
        Box(
            Modifier.size(18.dp)
                .border(1.dp, if (checked) AppColors.brandAction else AppColors.adaptiveColor(0xFFBFBFBF), RoundedCornerShape(4.dp))
                .background(if (checked) AppColors.brandAction else Color.Transparent, RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) { if (checked) Icon(Icons.Filled.Check, null, Modifier.size(14.dp), tint = Color.White) }
        Column {
            Text(
                "我已阅读并同意隐私政策，并单独同意平台为核验身份真实性，将真实姓名和身份证号提供给阿里云身份核验服务。拒绝不影响无需实名认证的功能，但将无法使用要求实名认证的功能。平台不收集或保存身份证照片，不保存身份证原号，仅保存真实姓名、脱敏身份证号、认证状态及认证时间。",
                fontSize = 11.sp,
                color = AppColors.textTertiary,
                lineHeight = 18.sp
            )
            Text("查看《隐私政策》", fontSize = 11.sp, color = AppColors.brandText, modifier = Modifier.padding(top = 4.dp).clickable(onClick = onPrivacyPolicy))
        }
    }
}

/**
 * Replaces the consent row once the status is approved or pending. It shows the storage statement
 * and the policy link, with no checkbox.
 */
@Composable
private fun StoredResultNotice(onPrivacyPolicy: () -> Unit) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth().background(AppColors.bgInput, RoundedCornerShape(12.dp)).padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Icon(Icons.Filled.Shield, null, Modifier.size(16.dp), tint = AppColors.brandIcon)
        Column {
            Text("平台不收集或保存身份证照片，不保存身份证原号，仅保存真实姓名、脱敏身份证号、认证状态及认证时间。", fontSize = 11.sp, color = AppColors.textTertiary, lineHeight = 18.sp)
            Text("查看《隐私政策》", fontSize = 11.sp, color = AppColors.brandText, modifier = Modifier.padding(top = 4.dp).clickable(onClick = onPrivacyPolicy))
        }
    }
}

/**
 * Single-line field using the same container color in every state, with transparent indicators so
 * no underline is drawn.
 */
@Composable
private fun AuthTextField(value: String, onValueChange: (String) -> Unit, placeholder: String, keyboardType: KeyboardType = KeyboardType.Text) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(placeholder, color = AppColors.textTertiary) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = AppColors.bgInput,
            unfocusedContainerColor = AppColors.bgInput,
            disabledContainerColor = AppColors.bgInput,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

/** The auth text field under the name its restart lambda (FormFieldLambda) calls. */
@JvmName("updateAuthTextField")
@Composable
fun updateAuthTextField(value: String, onValueChange: (String) -> Unit, placeholder: String, keyboardType: KeyboardType = KeyboardType.Text) =
    AuthTextField(value, onValueChange, placeholder, keyboardType)

/** 是否已勾选隐私政策及实名认证授权。 */
internal fun isPrivacyChecked(consented: MutableState<Boolean>): Boolean = consented.value

/** 读取实名认证记录并写回表单状态；status 为空串表示未认证。加载失败只记日志。 */
internal suspend fun loadStatus(
    status: MutableState<String>,
    rejectReason: MutableState<String?>,
    approvedName: MutableState<String>,
    approvedIdMasked: MutableState<String>,
    name: MutableState<String>,
    idCard: MutableState<String>,
) {
    // Same mapping as the local loadStatus in the first screen, but it writes into the
    // MutableState objects it is given.
    try {
        val response = APIClient.get<Map<String, Any?>>("/users/real-name-auth")
        val record = response["record"] as? Map<*, *>
        // A record status wins. Without one, the realNameAuth flag decides between "approved" and
        // the empty-string fallback.
        status.value = record?.get("status")?.toString() ?: if (response["realNameAuth"] == true) "approved" else ""
        // Blank reasons and the literal text "null" become null, which keeps RejectTip hidden.
        rejectReason.value = record?.get("rejectReason")?.toString().takeIf { !it.isNullOrBlank() && it != "null" }
        approvedIdMasked.value = record?.get("idCardMasked")?.toString() ?: record?.get("idNumber")?.toString() ?: ""
        approvedName.value = record?.get("realName")?.toString() ?: ""
        // As in the first screen, a rejection refills the name and clears the ID, so the ID has to
        // be entered again.
        if (status.value == "rejected") {
            name.value = approvedName.value
            idCard.value = ""
        }
    } catch (error: Exception) {
        AppLogger.e("RealNameAuth load failed", throwable = error)
    }
}

/**
 * 身份核验（identity_verify）：与实名认证同一表单，提交前在本地核对身份证校验位（submitRealNameAuth）；
 * [onVerifiedReturn] 不为空时认证成功后自动返回；[onContactUs] 不为空时在底部给出联系客服入口。
 */
@Composable
fun RealNameAuthScreen(
    onBack: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onContactUs: (() -> Unit)?,
    onVerifiedReturn: (() -> Unit)? = null,
) {
    // Every value is held in a MutableState object rather than a delegated variable, so the same
    // objects can be passed to loadStatus and submitRealNameAuth, and writes made there trigger
    // recomposition here.
    val focusManager = LocalFocusManager.current
    val name = remember { mutableStateOf("") }
    val idCard = remember { mutableStateOf("") }
    val status = remember { mutableStateOf("") }
    val rejectReason = remember { mutableStateOf<String?>(null) }
    val approvedName = remember { mutableStateOf("") }
    val approvedIdMasked = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    // The consent flag starts false each time the screen enters composition, so the user has to
    // tick it again on every visit.
    val consented = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    ShowToast(toast.value) { toast.value = null }
    // Loads once per entry into composition, and the loaded values are written straight into the
    // state objects above.
    LaunchedEffect(Unit) { loadStatus(status, rejectReason, approvedName, approvedIdMasked, name, idCard) }

    val isApproved = status.value == "approved"
    val isPending = status.value == "pending"
    val isRejected = status.value == "rejected"
    // The form shows for the empty, rejected and unrecognized statuses, the same rule as
    // showPrivacy in the first screen.
    val showForm = !isApproved && !isPending
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("实名认证", onBack)
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { focusManager.clearFocus() }.padding(16.dp)
        ) {
            StatusBanner(status.value)
            Spacer(Modifier.height(12.dp))
            // The branch order differs from the first screen, but the result for each status is
            // the same.
            if (isApproved) {
                VerifiedInfoCard(approvedName.value, approvedIdMasked.value)
            } else if (isPending) {
                PendingCard()
            } else {
                if (isRejected && !rejectReason.value.isNullOrBlank()) {
                    RejectTip(rejectReason.value.orEmpty())
                    Spacer(Modifier.height(12.dp))
                }
                FormCard(name.value, idCard.value, { name.value = it }, { idCard.value = it })
            }
            Spacer(Modifier.height(12.dp))
            if (showForm) {
                PrivacyNotice(consented.value, { consented.value = !consented.value }, onPrivacyPolicy)
            } else {
                StoredResultNotice(onPrivacyPolicy)
            }
            // The contact link is only shown when a handler is passed in.
            if (onContactUs != null) {
                Text(
                    "遇到问题？联系客服",
                    fontSize = 12.sp,
                    color = AppColors.brandText,
                    modifier = Modifier.padding(top = 12.dp).clickable(onClick = onContactUs),
                )
            }
        }
        if (showForm) {
            Box(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 16.dp, vertical = 12.dp)) {
                Button(
                    onClick = {
                        if (!isLoading.value) scope.launch {
                            // Passes the state objects, both callbacks and the scope itself, so
                            // submitRealNameAuth can check the input, post it and update the
                            // screen.
                            submitRealNameAuth(
                                onVerifiedReturn, name, toast, idCard, consented, isLoading, scope,
                                status, rejectReason, approvedName, approvedIdMasked,
                            )
                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isPrivacyChecked(consented)) AppColors.brandAction else AppColors.brandDisabledContainer,
                    ),
                    shape = RoundedCornerShape(24.dp),
                    modifier = Modifier.fillMaxWidth().height(48.dp)
                ) { RealNameAuthButtonLabel(isRejected, isLoading, consented) }
            }
        }
    }
    // Emitted after the column and outside it, and driven by the same isLoading state that guards
    // the button.
    LoadingOverlay(isLoading.value)
}
