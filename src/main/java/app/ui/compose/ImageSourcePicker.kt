/*
 * Offers a bottom sheet that gets an image from the camera or the gallery. Both activity-result
 * launchers are remembered before the visibility check. Their results arrive after the sheet has
 * closed. The camera path writes into a fresh cache file exposed through the app's FileProvider.
 * It keeps that Uri in state until the result comes back.
 */
package app.ui.compose

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import app.ui.theme.AppColors
import java.io.File

/** Sheet offering 拍照 or 从相册选择; hands the picked image's Uri to [onSelected], a failure's text to [onError]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageSourcePicker(
    visible: Boolean,
    onDismiss: () -> Unit,
    onSelected: (Uri) -> Unit,
    onError: (String) -> Unit,
) {
    val context = LocalContext.current
    // Holds the camera target between launch and result. TakePicture's callback only reports
    // success or failure, so the Uri has to be remembered here.
    var photoUri by remember { mutableStateOf<Uri?>(null) }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val uri = photoUri
        // A cancelled or failed capture, or a missing Uri, yields nothing: onSelected is not
        // called and no error is reported.
        if (taken && uri != null) onSelected(uri)
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onSelected(uri)
    }
    // Returning only after the launchers are remembered keeps them, and a pending photoUri, alive
    // while the sheet is hidden.
    if (!visible) return
    AppModalBottomSheet(onDismissRequest = onDismiss, shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)) {
        Column(Modifier.fillMaxWidth().navigationBarsPadding()) {
            SourceRow("拍照") {
                try {
                    // Each tap names a new file by the current millisecond time, so earlier
                    // captures are not overwritten. getUriForFile throws if no provider with this
                    // authority covers the cache directory, and the catch below turns that into an
                    // error message.
                    val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
                    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                    photoUri = uri
                    onDismiss()
                    camera.launch(uri)
                } catch (e: Exception) {
                    onError("无法打开相机")
                }
            }
            HorizontalDivider(color = AppColors.border)
            SourceRow("从相册选择") {
                onDismiss()
                try {
                    gallery.launch("image/*")
                } catch (e: Exception) {
                    onError("无法打开相册")
                }
            }
            HorizontalDivider(color = AppColors.bgPrimary, thickness = 8.dp)
            SourceRow("取消", onDismiss)
        }
    }
}

@Composable
private fun SourceRow(text: String, onClick: () -> Unit) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp),
        color = AppColors.textPrimary,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
    )
}
