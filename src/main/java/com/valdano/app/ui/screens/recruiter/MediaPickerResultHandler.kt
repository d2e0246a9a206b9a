/*
 * Takes media picker results and starts the matching upload in the given scope. kind chooses the
 * upload: video for 0, logo for 1, certificate images for 2, and extra verification images for any
 * other value. The same context and the three shared states are passed unchanged to whichever
 * upload function is called.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MediaPickerResultHandler(
    val scope: CoroutineScope,
    val context: Context,
    val uploading: MutableState<*>,
    val uploadError: MutableState<*>,
    val uploadResult: MutableState<*>,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Takes the same fields in a different argument order; behaviour does not change.
     */
    constructor(
        scope: CoroutineScope,
        uploading: MutableState<*>,
        uploadError: MutableState<*>,
        context: Context,
        uploadResult: MutableState<*>,
        kind: Int
    ) : this(scope, context, uploading, uploadError, uploadResult, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null URI launches nothing and leaves the states untouched.
                val uri = p1 as Uri?
                if (uri != null) {
                    scope.launch { uploadCompanyVideo(context, uri, uploading, uploadError, uploadResult) }
                }
            }
            1 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    scope.launch { uploadCompanyLogo(context, uri, uploading, uploadError, uploadResult) }
                }
            }
            2 -> {
                val uris = p1 as List<Uri>
                // An empty list launches nothing. Each non-empty result starts its own coroutine,
                // and earlier uploads are not cancelled.
                if (uris.isNotEmpty()) {
                    scope.launch {
                        uploadCompanyCertImages(uris, uploading, uploadError, context, uploadResult)
                    }
                }
            }
            else -> {
                val uris = p1 as List<Uri>
                if (uris.isNotEmpty()) {
                    scope.launch {
                        uploadVerifyExtraImages(uris, uploading, uploadError, context, uploadResult)
                    }
                }
            }
        }
    }
}
