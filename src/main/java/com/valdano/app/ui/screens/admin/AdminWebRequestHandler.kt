/*
 * Acts as a function object that routes activity results into AdminWebPendingRequests by kind. The
 * kinds are the camera result, the location permission result, disposal cleanup, and the
 * file-picker result. Every branch ends up calling deliverFiles or one of the geolocation methods,
 * so pending requests are closed through the same single path.
 */
package com.valdano.app.ui.screens.admin

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * kind：0 拍照结果，1 定位权限结果，2 释放时收口未完结的请求，其它为文件选择结果。
 */
internal class AdminWebRequestHandler(
    val requests: AdminWebPendingRequests,
    val kind: Int,
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any {
        return when (kind) {
            0 -> {
                requests.completeCameraCapture(input as Boolean)
                Unit
            }
            1 -> {
                val result = input as Map<String, Boolean>
                // Access is granted if either permission was granted; a key missing from the map
                // counts as denied.
                requests.answerGeolocation(
                    result["android.permission.ACCESS_FINE_LOCATION"] == true ||
                        result["android.permission.ACCESS_COARSE_LOCATION"] == true,
                )
                Unit
            }
            2 -> {
                val scope = input as DisposableEffectScope
                // On disposal a waiting file chooser receives null, while a waiting location
                // request is dropped without an answer.
                scope.onDispose {
                    requests.deliverFiles(null)
                    requests.clearGeolocation()
                }
            }
            else -> {
                val result = input as ActivityResult
                // A result code other than RESULT_OK leaves data null, and the WebView receives
                // null.
                val data = result.takeIf { it.resultCode == Activity.RESULT_OK }?.data
                requests.deliverFiles(
                    data?.let { intent ->
                        intent.clipData?.takeIf { it.itemCount > 0 }?.let { clip ->
                            // clip.getItemAt(i) 可能为 null
                            (0 until clip.itemCount).mapNotNull { idx -> clip.getItemAt(idx)?.uri }
                        } ?: listOfNotNull(intent.data)
                    }?.takeIf { it.isNotEmpty() }?.toTypedArray(),
                )
                Unit
            }
        }
    }
}
