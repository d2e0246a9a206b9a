/*
 * Holds at most one pending deep-link Uri as Compose state, so readers recompose when it is set or
 * cleared.
 */
package com.valdano.app.data.deeplink

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object PendingDeepLink {
    @JvmStatic
    var uri by mutableStateOf<Uri?>(null)
}
