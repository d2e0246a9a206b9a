/*
 * Each `$kind` reads `first` and `second` by its own unchecked casts. Passing the wrong types
 * throws ClassCastException only when the action runs.
 */
package com.valdano.app.ui.screens.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.QuickReply
import com.valdano.app.util.openUrl
import app.ui.theme.AppearanceStore

// Runs one of several settings-screen actions, picked by `$kind`, on the two captured values.
class SettingsAction(
    private val `$kind`: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (`$kind`) {
            0 -> (first as (BlockedItem) -> Unit).invoke(second as BlockedItem)
            1 -> openUrl(first as Context, (second as SdkInfo).privacyPolicyUrl)
            // Passes the fixed key "user-agreement" and the captured string to the two-argument
            // callback.
            2 -> (first as (String, String) -> Unit).invoke("user-agreement", second as String)
            3 -> {
                val context = first as Context
                val value = second as String
                // Saves the choice in private shared preferences before updating the store.
                // apply() writes in the background.
                context.applicationContext.getSharedPreferences("valdano_prefs", 0).edit()
                    .putString("appearance", value).apply()
                AppearanceStore.appearance.value = value
            }

            // The order is reversed here: `second` is the target state and `first` is the reply to
            // store.
            4 -> (second as MutableState<QuickReply?>).value = first as QuickReply
            else -> {
                // Every `$kind` other than 0 to 4 ends here. It replaces the state with a copy
                // that changes only profileVisibility.
                val state = second as MutableState<PrivacySettings>
                state.value = state.value.copy(profileVisibility = first as String)
            }
        }
    }
}
