/*
 * Shows the user's avatar and lets them replace it with an image chosen through the system content
 * picker. The chosen uri is handed to uploadAvatar together with the uploading, avatar and toast
 * states, and this screen reads those states back. After the upload call returns, a changed avatar
 * value is reported through onUploaded. The avatar view, the button label and the overlay all
 * follow those shared states.
 */
package com.valdano.app.ui.screens.seeker

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.paywall.activityUserStore
import app.ui.compose.AvatarView
import app.ui.compose.LoadingOverlay
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.settings.uploadAvatar
import kotlinx.coroutines.launch

/**
 * 上传头像：从相册选图，压缩上传并写入资料（settings 的 uploadAvatar），成功后以 [onUploaded] 交回新头像地址。
 * 不传 [userStore] 时用 Activity 的 UserStore；[initialAvatar] 为空时显示当前用户的头像。
 */
@Composable
fun UploadAvatarScreen(
    userStore: UserStore? = null,
    initialAvatar: String? = null,
    onUploaded: (String) -> Unit,
    onBack: () -> Unit,
) {
    // The explicit store is used first, then the Activity's; only if neither exists is a UserStore
    // taken from viewModel() for the current owner.
    val store = userStore ?: activityUserStore() ?: viewModel<UserStore>()
    val user = store.userInfo.collectAsState().value
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uploading = remember { mutableStateOf(false) }
    // Remembered without keys, so it takes the user's avatar only in the first composition; a user
    // who arrives later does not update it.
    val avatar = remember { mutableStateOf(initialAvatar ?: user?.avatar.orEmpty()) }
    val toast = remember { mutableStateOf<String?>(null) }
    ShowToast(toast.value) { toast.value = null }

    // uri is null when the picker is dismissed; such results are ignored, as are any that arrive
    // while an upload runs.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && !uploading.value) {
            scope.launch {
                // This snapshot is what the comparison below checks against, so an upload that
                // leaves the same address calls no onUploaded.
                val before = avatar.value
                uploadAvatar(context, uri, store, uploading, avatar, toast)
                // uploadAvatar changes the avatar only once the profile took it.
                if (avatar.value != before) onUploaded(avatar.value)
            }
        }
    }

    Box(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            ValdanoTopBar("上传头像", onBack)
            Spacer(Modifier.height(48.dp))
            AvatarView(
                url = AppEnv.resolveUrl(avatar.value.ifBlank { null }),
                name = user?.nickname.orEmpty(),
                size = 120.dp,
                userId = user?.id ?: 0,
                isSelf = true,
            )
            Spacer(Modifier.height(16.dp))
            Text("真实清晰的头像更容易获得招聘方的关注", color = AppColors.textTertiary, fontSize = 13.sp)
            Spacer(Modifier.weight(1f))
            Button(
                onClick = { pickImage.launch("image/*") },
                enabled = !uploading.value,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                shape = RoundedCornerShape(24.dp),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp).height(48.dp),
            ) {
                Text(if (avatar.value.isBlank()) "从相册选择" else "更换头像", fontSize = 16.sp)
            }
        }
        // Driven by the same uploading state that also disables the button and blocks new picks.
        LoadingOverlay(uploading.value)
    }
}
