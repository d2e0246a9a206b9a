/*
 * Zero-argument click handler whose kind picks one action on a context and a state. Kind 0 records
 * that the notification guide was shown, opens notification settings and closes the dialog. Kind 1
 * closes the dialog and opens this app's details page in system settings. Higher kinds copy a
 * String state's text, either as is or with every hyphen removed.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.valdano.app.util.AppLogger
import com.valdano.app.util.NotificationPermissionUtil

class PermissionAction : () -> Unit {
    // Selects which action this instance performs
    private val kind: Int
    private val context: Context
    private val state: MutableState<*>

    public constructor(error: Context, atom: MutableState<*>, intro: Int) {
        this.kind = intro
        this.context = error
        this.state = atom
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invoke() {
        when (kind) {
            0 -> {
                // Mode 0 is MODE_PRIVATE, and apply writes the flag asynchronously before settings
                // open.
                context.applicationContext.getSharedPreferences("notification_permission", 0).edit()
                    .putBoolean("notification_permission_guide_shown", true).apply()
                NotificationPermissionUtil.openSettings(context)
                (state as MutableState<Boolean>).value = false
            }
            1 -> {
                (state as MutableState<Boolean>).value = false
                context.startActivity(
                    Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + context.packageName)
                    )
                )
            }
            // Kinds 2 and up need the state to hold a String. Any kind other than 0, 1 or 2 strips
            // hyphens, so "a-b-c" is copied as "abc".
            2 -> AppLogger.copyText(context, state.value as String)
            else -> AppLogger.copyText(context, (state.value as String).replace("-", ""))
        }
    }
}
