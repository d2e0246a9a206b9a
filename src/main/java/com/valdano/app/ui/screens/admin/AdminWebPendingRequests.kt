/*
 * Keeps at most one pending file-chooser callback, one camera URI and one geolocation origin and
 * callback. Every new request first closes the previous one, with null files or a denial, so each
 * WebView callback is answered exactly once. Fields are cleared before any callback runs, so a
 * re-entrant call finds nothing left to answer.
 */
package com.valdano.app.ui.screens.admin

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback

/**
 * 请求生命周期处理器。
 *
 * 无 UI、无 Activity 上下文。
 * 不变量的要义：一次请求，对 WebView 必须且只完成一次。
 */
internal class AdminWebPendingRequests {
    private var files: ValueCallback<Array<Uri>>? = null
    private var cameraUri: Uri? = null
    private var geoOrigin: String? = null
    private var geoCallback: GeolocationPermissions.Callback? = null

    fun setCameraUri(uri: Uri?) {
        cameraUri = uri
    }

    fun setFileCallback(callback: ValueCallback<Array<Uri>>) {
        // 上一轮若还没被 WebView 回答，先把它告诉 null，绝不能丢
        deliverFiles(null)
        files = callback
    }

    /** 把“一次文件选择”恰好完结一次。null 合法，意思是“没有拿到文件” */
    fun deliverFiles(result: Array<Uri>?) {
        val callback = files ?: return
        // Cleared before the callback runs, so a second deliverFiles call is a no-op.
        files = null
        callback.onReceiveValue(result)
    }

    /** 相机旁路：拍照返回时调用一次，把拍到的图收口成一次 deliverFiles */
    fun completeCameraCapture(captured: Boolean) {
        val uri = cameraUri
        cameraUri = null
        // Captured with a stored URI yields a one-element array; a cancelled shot or a missing URI
        // yields null.
        deliverFiles(if (captured && uri != null) arrayOf(uri) else null)
    }

    fun requestGeolocation(origin: String, callback: GeolocationPermissions.Callback) {
        // 上一轮未了结的定位请求按拒绝收口，同样是"恰好一次"
        answerGeolocation(false)
        geoOrigin = origin
        geoCallback = callback
    }

    fun answerGeolocation(allow: Boolean) {
        val origin = geoOrigin
        val callback = geoCallback
        geoOrigin = null
        geoCallback = null
        if (origin != null && callback != null) {
            // The third argument false asks the WebView not to remember this decision for the
            // origin.
            callback.invoke(origin, allow, false)
        }
    }

    /**
     * Drops the pending request without answering it.
     */
    fun clearGeolocation() {
        geoOrigin = null
        geoCallback = null
    }
}
