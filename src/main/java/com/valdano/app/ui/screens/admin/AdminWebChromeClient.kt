package com.valdano.app.ui.screens.admin

import android.Manifest
import android.content.Context
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LocationProvider

/**
 * The admin page's bridges: load progress, the file chooser (an image chooser opens the screen's
 * camera/album sheet through uploadState, any other goes to the system picker) and geolocation
 * (answered at once when the app holds the permission, else after asking for it; geoState is true
 * while it asks). Every request is answered once through [AdminWebPendingRequests].
 */
internal class AdminWebChromeClient(
    private val progress: MutableIntState,
    private val pendingRequests: AdminWebPendingRequests,
    private val viewContext: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<*, *>,
    private val fileLauncher: ManagedActivityResultLauncher<*, *>,
    private val context: Context,
    private val locationLauncher: ManagedActivityResultLauncher<*, *>,
    private val geoState: MutableState<Boolean>,
    private val uploadState: MutableState<Boolean>,
    private val cameraLauncher: ManagedActivityResultLauncher<*, *>,
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progress.intValue = newProgress
    }

    @Suppress("UNCHECKED_CAST")
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        pendingRequests.setFileCallback(filePathCallback)
        val images = fileChooserParams.acceptTypes.orEmpty().any { it.startsWith("image") } || fileChooserParams.isCaptureEnabled
        if (images) {
            uploadState.value = true
        } else {
            try {
                (fileLauncher as ManagedActivityResultLauncher<android.content.Intent, *>).launch(fileChooserParams.createIntent())
            } catch (e: Exception) {
                pendingRequests.deliverFiles(null)
            }
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        pendingRequests.requestGeolocation(origin, callback)
        if (LocationProvider.hasLocationPermission(context)) {
            pendingRequests.answerGeolocation(true)
        } else {
            geoState.value = true
            (locationLauncher as ManagedActivityResultLauncher<Array<String>, *>)
                .launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    override fun onGeolocationPermissionsHidePrompt() {
        geoState.value = false
    }
}
