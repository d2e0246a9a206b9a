/*
 * Renders the profile editing screen. Profile fields are loaded from the user store and from a
 * "/users/profile" request into local state, then shown in card sections. The nickname, contact
 * phone and WeChat ID are edited through one shared modal dialog, and the avatar is replaced
 * through an image source picker. The editingField state drives the dialog: a non-null value opens
 * it, and a successful save or a cancel closes it. The saving and uploading flags block navigation
 * and input while a request is running, and toastMessageFor turns failures into toast text.
 */
@file:JvmName("ProfileEditScreenKt")

package com.valdano.app.ui.screens.settings

import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import app.ui.compose.ValdanoTopBar
import app.ui.compose.ImageSourcePicker
import app.ui.compose.ShowToast
import kotlinx.coroutines.launch
import app.ui.theme.AppColors

/**
 * Modal single-line editor shared by all three text fields. The caller owns the text through value
 * and onValueChange. While saving is true, back presses, outside taps and the save button are
 * disabled, so the dialog cannot be closed in the middle of a request. usePlatformDefaultWidth is
 * off so the Surface can size itself to 80% of the screen width.
 */
@Composable
private fun ProfileEditDialog(
    title: String,
    placeholder: String,
    value: String,
    maxLength: Int,
    saving: Boolean,
    onValueChange: (String) -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    // Captured outside the Dialog content so the save click can drop focus from the field before
    // onSave runs.
    val focusManager = LocalFocusManager.current
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = !saving,
            dismissOnClickOutside = !saving,
            usePlatformDefaultWidth = false
        )
    ) {
        val view = LocalView.current
        // The view's parent is a DialogWindowProvider only inside a Compose dialog window. The
        // safe cast leaves the window untouched when that is not the case.
        val dialogWindowProvider = view.parent as? DialogWindowProvider
        // Runs after every successful composition and sets the dialog window to resize for the
        // soft keyboard, so the field and buttons stay above the keyboard instead of being
        // covered.
        SideEffect {
            dialogWindowProvider?.window?.let { window ->
                val params = window.attributes
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                window.attributes = params
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(0.8f),
            shape = RoundedCornerShape(10.dp),
            color = AppColors.bgWhite
        ) {
            Column {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    color = AppColors.textPrimary,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .height(40.dp)
                        .background(AppColors.bgSecondary, RoundedCornerShape(8.dp))
                ) {
                    BasicTextField(
                        value = value,
                        onValueChange = { onValueChange(it.take(maxLength)) },
                        singleLine = true,
                        textStyle = TextStyle(
                            color = AppColors.textPrimary,
                            fontSize = 16.sp
                        ),
                        cursorBrush = SolidColor(AppColors.brand),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 10.dp),
                        decorationBox = { innerTextField ->
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The placeholder is checked against the caller's value rather
                                // than the field's internal state, so it disappears as soon as
                                // onValueChange has stored any character.
                                if (value.isEmpty()) {
                                    Text(
                                        text = placeholder,
                                        fontSize = 16.sp,
                                        color = AppColors.textPlaceholder
                                    )
                                }
                                Box {
                                    innerTextField()
                                }
                            }
                        }
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Button(
                        onClick = onCancel,
                        modifier = Modifier.weight(1f).height(35.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.bgSecondary,
                            contentColor = AppColors.textSecondary
                        ),
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
                    ) { Text("取消", fontSize = 14.sp) }
                    // Enabled only when no save is running and the text is not blank after
                    // trimming. For example, "   " keeps the button disabled.
                    Button(
                        onClick = {
                            focusManager.clearFocus()
                            onSave()
                        },
                        enabled = !saving && value.trim().isNotEmpty(),
                        modifier = Modifier.weight(1f).height(35.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.brand,
                            contentColor = AppColors.textInverse,
                            disabledContainerColor = AppColors.brand.copy(alpha = 0.5f),
                            disabledContentColor = AppColors.textInverse.copy(alpha = 0.9f)
                        ),
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
                    ) { Text("保存", fontSize = 14.sp) }
                }
            }
        }
    }
}

/**
 * Entry composable for the profile page. userStore supplies the current user and performs the
 * avatar upload and profile update, onBack leaves the screen, and onIdentity opens the real-name
 * verification flow.
 */
@Composable
fun ProfileEditScreen(
    userStore: UserStore,
    onBack: () -> Unit,
    onIdentity: () -> Unit
) {
    val currentUser by userStore.currentUser.collectAsState()
    // Local copies of the displayed fields. Both loaders below write into them, and they are
    // updated again after a successful save or upload.
    var nickname by remember { mutableStateOf("") }
    var avatar by remember { mutableStateOf("") }
    var contactPhone by remember { mutableStateOf("") }
    var wechatId by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var role by remember { mutableStateOf<String?>(null) }
    var realNameAuth by remember { mutableStateOf(false) }

    var toast by remember { mutableStateOf<String?>(null) }
    // Non-null while the edit dialog is open and names the field being edited. editingValue holds
    // the dialog's draft text separately, so cancelling leaves the displayed value unchanged.
    var editingField by remember { mutableStateOf<ProfileEditingField?>(null) }
    var editingValue by remember { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }
    var showImageSourcePicker by remember { mutableStateOf(false) }
    var uploading by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Swallows system back presses only while an avatar upload is running, so the coroutine is not
    // left without its screen.
    BackHandler(enabled = uploading) {}

    ShowToast(toast) { toast = null }

    // Fills the fields from the cached user and runs again on each new currentUser emission. A
    // later emission overwrites values set by the network load, and this path never touches
    // realNameAuth.
    LaunchedEffect(currentUser) {
        currentUser?.let { user ->
            nickname = user.nickname ?: ""
            avatar = user.avatar ?: ""
            contactPhone = user.contactPhone ?: ""
            wechatId = user.wechatId ?: ""
            phone = user.phone ?: ""
            role = user.role
        }
    }

    // Runs once per entry into composition and overwrites the fields with the server snapshot.
    // realNameAuth is true only when the response contains true; null or false both give false. On
    // failure the fields keep whatever the store supplied.
    LaunchedEffect(Unit) {
        try {
            val data = APIClient.get<ProfilePageSnapshot>("/users/profile")
            nickname = data.nickname ?: ""
            avatar = data.avatar ?: ""
            contactPhone = data.contactPhone ?: ""
            wechatId = data.wechatId ?: ""
            phone = data.phone ?: ""
            role = data.role
            realNameAuth = data.realNameAuth == true
        } catch (error: Exception) {
            toast = error.toastMessageFor("加载失败")
        }
    }

    // Loads the current value into the draft before setting editingField, so the dialog opens
    // already showing that field's text.
    fun pick(field: ProfileEditingField) {
        editingValue = when (field) {
            ProfileEditingField.NICKNAME -> nickname
            ProfileEditingField.CONTACT_PHONE -> contactPhone
            ProfileEditingField.WECHAT_ID -> wechatId
        }
        editingField = field
    }

    // Masks an 11-character phone number, keeping the first 3 and last 4 characters. For example,
    // "13812345678" becomes "138****5678". A blank phone shows "--", and any other length is shown
    // as is.
    val phoneDisplay = when {
        phone.isEmpty() || phone.isBlank() -> "--"
        phone.length == 11 -> "${phone.substring(0, 3)}****${phone.substring(7)}"
        else -> phone
    }

    // When an image is chosen, the picker closes and uploading is set before the coroutine starts,
    // which turns on the overlay and the back locks. The finally block clears uploading whether
    // the upload succeeds or fails.
    ImageSourcePicker(
        visible = showImageSourcePicker,
        onDismiss = { showImageSourcePicker = false },
        onSelected = { uri ->
            showImageSourcePicker = false
            uploading = true
            scope.launch {
                try {
                    // The avatar changes only to the value returned by a successful upload. A
                    // failure leaves the previous avatar on screen.
                    avatar = userStore.uploadAvatar(context, uri)
                    toast = "头像已更新"
                } catch (error: Exception) {
                    toast = error.toastMessageFor("头像更新失败")
                } finally {
                    uploading = false
                }
            }
        },
        onError = { toast = it }
    )

    // 编辑弹窗
    editingField?.let { field ->
        ProfileEditDialog(
            title = when (field) {
                ProfileEditingField.NICKNAME -> "修改昵称"
                ProfileEditingField.CONTACT_PHONE -> "修改联系人手机号"
                else -> "修改联系人微信号"
            },
            placeholder = when (field) {
                ProfileEditingField.NICKNAME -> "请输入昵称"
                ProfileEditingField.CONTACT_PHONE -> "请输入联系人手机号"
                else -> "请输入可被搜索添加的微信号"
            },
            value = editingValue,
            maxLength = when (field) {
                // Maximum length of each field's draft. Any field other than the nickname and
                // contact phone (the WeChat ID) gets 100.
                ProfileEditingField.NICKNAME -> 50
                ProfileEditingField.CONTACT_PHONE -> 20
                else -> 100
            },
            saving = saving,
            onValueChange = { editingValue = it },
            onCancel = {
                if (!saving) {
                    // Ignored while a save is running, matching the disabled dismiss properties of
                    // the dialog.
                    editingField = null
                    editingValue = ""
                }
            },
            onSave = {
                val next = editingValue.trim()
                saving = true
                scope.launch {
                    // Sends all three fields and replaces only the edited one with the trimmed
                    // draft, so the other two are sent back unchanged. Local state changes only
                    // after updateProfile returns. On failure editingField stays set, so the
                    // dialog remains open with the draft for a retry.
                    try {
                        // 持久化后本地更新
                        userStore.updateProfile(
                            if (field == ProfileEditingField.NICKNAME) next else nickname,
                            if (field == ProfileEditingField.CONTACT_PHONE) next else contactPhone,
                            if (field == ProfileEditingField.WECHAT_ID) next else wechatId
                        )
                        when (field) {
                            ProfileEditingField.NICKNAME -> nickname = next
                            ProfileEditingField.CONTACT_PHONE -> contactPhone = next
                            ProfileEditingField.WECHAT_ID -> wechatId = next
                        }
                        editingField = null
                        toast = "已保存"
                    } catch (error: Exception) {
                        toast = error.toastMessageFor("保存失败")
                    } finally {
                        saving = false
                    }
                }
            }
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.bgPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar's back action does nothing while uploading, for the same reason as the
        // BackHandler above.
        ValdanoTopBar(title = "个人资料", onBack = { if (!uploading) onBack() })

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 头像区
            ProfileSection {
                // Tapping the avatar row while an upload is running does not reopen the picker.
                ProfileRow(title = "头像", onClick = { if (!uploading) showImageSourcePicker = true }) {
                    RemoteImage(
                        url = avatar,
                        fallback = nickname,
                        size = 56.dp,
                        modifier = Modifier
                            .fillMaxHeight()
                            .background(Color.White, CircleShape)
                    )
                }
            }
            // 昵称 / 联系人账号
            ProfileSection {
                ProfileValueRow(
                    title = "昵称",
                    value = nickname.ifEmpty { "未设置" },
                    showsArrow = true,
                    onClick = { pick(ProfileEditingField.NICKNAME) }
                )
                RowDivider()
                ProfileValueRow(
                    title = "联系人手机号",
                    value = contactPhone.ifEmpty { "未设置" },
                    showsArrow = true,
                    onClick = { pick(ProfileEditingField.CONTACT_PHONE) }
                )
                RowDivider()
                ProfileValueRow(
                    title = "联系人微信号",
                    value = wechatId.ifEmpty { "未设置" },
                    showsArrow = true,
                    onClick = { pick(ProfileEditingField.WECHAT_ID) }
                )
                Text(
                    text = "仅在你同意交换联系方式后展示，不影响登录手机号和微信账号绑定",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                    color = AppColors.textSecondary,
                    fontSize = 12.sp
                )
                RowDivider()
                // Login phone row. It receives the row title, the masked phoneDisplay and fixed
                // flag values in place of a direct ProfileValueRow call.
                com.valdano.app.ui.screens.messages.SwitchableScreenContent("登录手机号", phoneDisplay, true, false, null, 0, 0x18, 1).invoke(androidx.compose.runtime.currentComposer, 0)
                RowDivider()
                ProfileValueRow(
                    title = "角色",
                    value = if (UserRole.fromValue(role) == UserRole.RECRUITER) "招聘者" else "求职者",
                    muted = true
                )
            }
            // 账号安全
            ProfileSection {
                // Always tappable, even when already verified. The status text only reflects
                // realNameAuth from the server snapshot.
                ProfileRow(title = "实名认证", onClick = onIdentity) {
                    Text(
                        text = if (realNameAuth) "已认证" else "未认证",
                        color = AppColors.textSecondary,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }

    // The overlay is emitted after the page content and uses an empty clickable so taps on it are
    // consumed instead of reaching the rows.
    if (uploading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.30f))
                .clickable(onClick = {}),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.75f), RoundedCornerShape(10.dp))
                    .padding(horizontal = 22.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Text(
                    text = "上传中...",
                    color = Color.White,
                    fontSize = 13.sp
                )
            }
        }
    }
}

/**
 * Card wrapper. The outer padding spaces cards from the screen edges and from the card above, and
 * the inner horizontal padding insets the rows from the card edge.
 */
@Composable
private fun ProfileSection(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            .v2SettingsCard()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/**
 * Row with the title on the left and content pushed to the right by a weighted Spacer.
 */
@Composable
private fun ProfileRow(
    title: String,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = V2SettingsRowMinHeight)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text = title, color = AppColors.textPrimary, fontSize = 15.sp)
        Spacer(modifier = Modifier.weight(1f))
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

/**
 * Text-value variant of ProfileRow. The value is limited to 180dp and one line, so long values end
 * with an ellipsis. muted selects the second color, and showsArrow adds the trailing chevron.
 */
@Composable
private fun ProfileValueRow(
    title: String,
    value: String,
    muted: Boolean = false,
    showsArrow: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    ProfileRow(title = title, onClick = onClick) {
        Text(
            text = value,
            modifier = Modifier.widthIn(max = 180.dp),
            color = if (muted) AppColors.adaptiveColor(0xFF8C8C8C) else AppColors.adaptiveColor(0xFF262626),
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (showsArrow) {
            RowArrow()
        }
    }
}

@Composable
private fun RowArrow() {
    Text(
        text = "›",
        color = AppColors.textPlaceholder,
        fontSize = 14.sp
    )
}

@Composable
private fun RowDivider() {
    HorizontalDivider(
        modifier = Modifier,
        thickness = 0.5.dp,
        color = AppColors.border
    )
}

/**
 * Maps a failure to toast text. Anything that is not an ApiException, plus network errors and
 * negative codes, gets defaultMessage. 401, 429 and any 5xx get fixed texts. For other codes the
 * server message is shown unless it is blank or starts with "服务器错误(", in which case a 404 gets the
 * not-found text and everything else gets the generic retry text. For example, code 404 with
 * message "用户不存在" returns "用户不存在".
 */
private fun Exception.toastMessageFor(defaultMessage: String): String {
    val apiError = this as? ApiException ?: return defaultMessage
    if (apiError.isNetworkError || apiError.code < 0) return defaultMessage
    return when {
        apiError.code == 401 -> "登录已过期"
        apiError.code == 429 -> "操作太频繁，请稍后再试"
        apiError.code in 500..599 -> "服务暂时不可用，请稍后重试"
        apiError.code == 404 && apiError.message.startsWith("服务器错误(") -> "请求的资源不存在"
        else -> apiError.message
            .takeUnless { it.isBlank() || it.startsWith("服务器错误(") }
            ?: "操作失败，请稍后重试"
    }
}

/**
 * Passes composer and changed to invokeComposable around a ProfileSection call with the given
 * content.
 */
@JvmName("profileSectionChanged")
internal fun profileSectionRestart(composer: androidx.compose.runtime.Composer, changed: Int, content: @Composable () -> Unit) =
    app.ui.compose.invokeComposable(composer, changed) { ProfileSection(content) }

/** Entry the Java restart lambda (SwitchableScreenContent, mode 1) calls; [defaults] marks the arguments left at their defaults. */
@JvmName("profileValueRowChanged")
internal fun profileValueRowRestart(
    title: String,
    value: String,
    muted: Boolean,
    showsArrow: Boolean,
    onClick: (() -> Unit)?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) = app.ui.compose.invokeComposable(composer, changed) {
    // Each set bit in defaults drops the caller's argument in favor of the parameter's default.
    // For example, defaults 0x18 sets bits 0x8 and 0x10, so showsArrow becomes false and onClick
    // becomes null. Bit 0x4 is clear, so muted keeps the value passed in.
    ProfileValueRow(
        title,
        value,
        muted && defaults and 0x4 == 0,
        showsArrow && defaults and 0x8 == 0,
        onClick.takeIf { defaults and 0x10 == 0 },
    )
}
