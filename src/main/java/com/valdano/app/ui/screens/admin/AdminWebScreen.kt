package com.valdano.app.ui.screens.admin

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

/**
 * 拍照上传：在缓存目录建一个图片文件交给相机，拍照结果由 completeCameraCapture 收口；
 * 打不开相机时提示，并把这次文件选择按“没有文件”了结。
 */
internal fun launchCamera(
    context: Context,
    pendingRequests: AdminWebPendingRequests,
    cameraLauncher: ActivityResultLauncher<Uri>,
    cameraPending: MutableState<Boolean>,
    photoState: MutableState<Uri?>,
) {
    try {
        val file = File(context.cacheDir, "admin_camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        photoState.value = uri
        pendingRequests.setCameraUri(uri)
        cameraPending.value = true
        cameraLauncher.launch(uri)
    } catch (e: Exception) {
        cameraPending.value = false
        Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show()
        pendingRequests.deliverFiles(null)
    }
}
