/*
 * Hosts the site's admin page in a WebView and connects its chrome client to Compose state and
 * activity-result launchers. Hosts the site's admin page in a WebView and connects its chrome
 * client to Compose state and activity-result launchers. State that the clients change, such as
 * loading, progress, errorState, geoState and uploadState, drives the progress bar, error overlay
 * and upload sheet. Every launcher result goes to the shared AdminWebPendingRequests. An image
 * request opens the sheet, which either takes a photo through launchCamera or opens the album.
 * adminWebSystemBarIcons changes the system bar icons for the page's lifetime and restores them on
 * dispose.
 */
package com.valdano.app.ui.screens.admin

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import app.ui.compose.LoginFlowAction
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import java.io.File

/**
 * The admin console: the site's /admin/ page in a WebView, with a progress bar, a reload on a
 * failed load, back inside the page's history first, and the page's file (camera or album),
 * camera and location requests answered through the launchers below.
 */
@Composable
fun AdminWebScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val loading = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val progress = remember { mutableIntStateOf(0) }
    // The object is remembered so that each launcher callback, and the WebView created once by the
    // factory, answer the same pending requests.
    val pendingRequests = remember { AdminWebPendingRequests() }
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val geoState = remember { mutableStateOf(false) }
    val uploadState = remember { mutableStateOf(false) }
    val cameraPending = remember { mutableStateOf(false) }
    val photoState = remember { mutableStateOf<Uri?>(null) }
    val fileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        AdminWebRequestHandler(pendingRequests, 3).invoke(it)
    }
    val albumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        AdminWebEffectHandler(pendingRequests, uploadState, 0).invoke(it)
    }
    // cameraPending is cleared first so the flag is already false by the time the result is
    // handled.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken: Boolean ->
        cameraPending.value = false
        AdminWebRequestHandler(pendingRequests, 0).invoke(taken)
    }
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        CameraPermissionCallback(context, pendingRequests, cameraLauncher, cameraPending, photoState).invoke(granted)
    }
    // This clears the flag the chrome client raises before it asks for location permission.
    val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        geoState.value = false
        AdminWebRequestHandler(pendingRequests, 1).invoke(result)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) { AdminWebEffectHandler(lifecycleOwner, webViewState, 1).invoke(this) as DisposableEffectResult }
    DisposableEffect(pendingRequests) { AdminWebRequestHandler(pendingRequests, 2).invoke(this) as DisposableEffectResult }
    val view = LocalView.current
    DisposableEffect(view) { adminWebSystemBarIcons(this, view) }
    // Back moves through the page's own history, and onBack runs only when there is nothing left
    // to go back to.
    BackHandler {
        val web = webViewState.value
        if (web != null && web.canGoBack()) web.goBack() else onBack()
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("管理后台", onBack)
        // The bar is hidden after the load finishes or once progress reaches 100, whichever comes
        // first.
        if (loading.value && progress.intValue < 100) {
            LinearProgressIndicator(progress = { progress.intValue / 100f }, modifier = Modifier.fillMaxWidth(), color = AppColors.brandColor)
        }
        Box(Modifier.fillMaxSize()) {
            // The factory runs once, so the WebView and its clients keep the state objects passed
            // here for the life of the view.
            AndroidView(
                factory = AdminWebViewFactory(
                    loading, errorState, progress, pendingRequests, cameraPermissionLauncher, fileLauncher, context,
                    locationLauncher, geoState, uploadState, cameraLauncher, webViewState,
                ),
                modifier = Modifier.fillMaxSize(),
                onRelease = { AdminWebActions(webViewState, 0).invoke(it) },
            )
            // The overlay is drawn after the WebView in the Box, so it covers the failed page.
            errorState.value?.let { message ->
                Column(Modifier.fillMaxSize().background(AppColors.bgWhite), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("页面加载失败：$message", color = AppColors.textSecondary, modifier = Modifier.padding(top = 120.dp, start = 24.dp, end = 24.dp))
                    // The error is cleared before the reload, so the overlay goes away even before
                    // the client's onPageStarted clears it again.
                    TextButton(onClick = { errorState.value = null; webViewState.value?.reload() }) { Text("重新加载") }
                }
            }
        }
    }
    // The chrome client sets uploadState for image requests, and the sheet stays until a row or a
    // dismissal clears it.
    if (uploadState.value) {
        val cancel = remember { AdminWebAction(0, pendingRequests, uploadState) }
        val takePhoto = LoginFlowAction(context, cameraPermissionLauncher, cameraLauncher, photoState, pendingRequests, cameraPending)
        // Dismissing the dialog runs the same cancel action as the cancel row.
        Dialog(onDismissRequest = { cancel.invoke() }) {
            Column(Modifier.fillMaxWidth().background(AppColors.bgWhite)) {
                // Each row clears uploadState before it launches, so the sheet closes ahead of the
                // camera or album.
                Text("拍照", Modifier.fillMaxWidth().clickable { uploadState.value = false; takePhoto.invoke() }.padding(16.dp))
                Text("从相册选择", Modifier.fillMaxWidth().clickable { uploadState.value = false; albumLauncher.launch("image/*") }.padding(16.dp))
                Text("取消", Modifier.fillMaxWidth().clickable { cancel.invoke() }.padding(16.dp), color = AppColors.textSecondary)
            }
        }
    }
}

/** Dark status and navigation bar icons over the white page while it shows; the earlier look comes back on dispose. */
private fun adminWebSystemBarIcons(scope: DisposableEffectScope, view: View): DisposableEffectResult {
    // Without an Activity window there is nothing to restore, so the dispose does nothing.
    val window = (view.context as? Activity)?.window ?: return scope.onDispose { }
    // This reads the status bar appearance before the page changes it.
    val wasLight = mutableStateOf(WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars)
    // The restore object is built before the change below, because its constructor also reads the
    // navigation bar appearance that it will later put back.
    val restore = AdminWebSystemBarIconsDispose(window, view, wasLight)
    AdminWebAction(1, window, view).invoke()
    return restore
}

/** Puts the status and navigation bar icons back as they were before the admin page showed. */
class AdminWebSystemBarIconsDispose(
    private val window: Window,
    private val view: View,
    private val wasLight: State<Boolean>,
) : DisposableEffectResult {
    /**
     * This is read at construction, which is why the object must exist before the bar icons are
     * changed.
     */
    private val wasLightNav = WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars

    override fun dispose() {
        val controller = WindowCompat.getInsetsController(window, view)
        controller.isAppearanceLightStatusBars = wasLight.value
        controller.isAppearanceLightNavigationBars = wasLightNav
    }
}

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
        // The timestamp in the name gives each capture a file of its own in the cache directory.
        val file = File(context.cacheDir, "admin_camera_${System.currentTimeMillis()}.jpg")
        // The authority must match a FileProvider that the app declares under
        // packageName.fileprovider, otherwise this call throws and the catch below runs.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        photoState.value = uri
        // The URI is stored in both places before the launch, so a later camera result can be
        // matched to the file.
        pendingRequests.setCameraUri(uri)
        cameraPending.value = true
        cameraLauncher.launch(uri)
    } catch (e: Exception) {
        cameraPending.value = false
        Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show()
        pendingRequests.deliverFiles(null)
    }
}
