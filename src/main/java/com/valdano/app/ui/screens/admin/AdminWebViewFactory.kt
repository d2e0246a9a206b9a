/*
 * Builds the admin WebView the first time the AndroidView is created. It records that the page has
 * been opened, then configures JavaScript, storage, geolocation and file-access settings. It wires
 * in a view client for loading and errors and a chrome client that carries the shared request
 * holder, state and launchers. Finally it loads the site's admin path and publishes the view into
 * webViewState, the state that AdminWebActions later clears.
 */
package com.valdano.app.ui.screens.admin

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.ValdanoApp
import com.valdano.app.data.api.AppEnv

internal class AdminWebViewFactory(
    val loading: State<Boolean>,
    val errorState: MutableState<String?>,
    val progress: MutableIntState,
    val pendingRequests: AdminWebPendingRequests,
    val permissionLauncher: ManagedActivityResultLauncher<*, *>,
    val fileLauncher: ManagedActivityResultLauncher<*, *>,
    val context: Context,
    val locationLauncher: ManagedActivityResultLauncher<*, *>,
    val geoState: MutableState<Boolean>,
    val uploadState: MutableState<Boolean>,
    val cameraLauncher: ManagedActivityResultLauncher<*, *>,
    val webViewState: MutableState<WebView?>,
) : (Context) -> WebView {
    override fun invoke(viewContext: Context): WebView {
        // 标记"进过 WebView"
        ValdanoApp.requireApp().getSharedPreferences("admin_web", Context.MODE_PRIVATE)
            .edit().putBoolean("opened", true).apply()
        return WebView(viewContext).apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                setGeolocationEnabled(true)
                // All three file-URL access switches are turned off together.
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                setSupportMultipleWindows(false)
                javaScriptCanOpenWindowsAutomatically = true
                // Appends an app marker to the default user agent; orEmpty keeps this working if
                // the default is null.
                userAgentString = "${userAgentString.orEmpty()} ZPAdminApp/1"
            }
            webViewClient = AdminWebViewClient(viewContext, loading, errorState)
            // The chrome client receives both the view's context and the outer context, along with
            // the launchers that feed results back through AdminWebRequestHandler.
            webChromeClient = AdminWebChromeClient(
                this@AdminWebViewFactory.progress,
                pendingRequests,
                viewContext,
                permissionLauncher,
                fileLauncher,
                context,
                locationLauncher,
                geoState,
                uploadState,
                cameraLauncher,
            )
            // The path is appended directly to siteOrigin, so an origin ending in a slash produces
            // a double slash.
            loadUrl(AppEnv.siteOrigin + "/admin/")
            webViewState.value = this
        }
    }
}
