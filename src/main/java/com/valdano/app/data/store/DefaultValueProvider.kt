/*
 * Maps an integer index to a default value produced on demand: a SharedPreferences file from the
 * app context, a Compose mutable state holder, true, or Unit. The mutableStateOf cases create a
 * new holder on every invoke, so a caller must keep the first result if it needs one shared
 * instance.
 */
package com.valdano.app.data.store

import androidx.compose.runtime.mutableStateOf
import com.valdano.app.ValdanoApp

class DefaultValueProvider(@JvmField val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        // Mode 0 is Context.MODE_PRIVATE, and Android caches preferences by name, so repeated
        // calls for one index return the same object.
        0 -> ValdanoApp.appContext.getSharedPreferences("hr_weekly_report", 0)
        1 -> ValdanoApp.appContext.getSharedPreferences("valdano_json_cache", 0)
        2 -> ValdanoApp.appContext.getSharedPreferences("valdano_privacy", 0)
        3 -> ValdanoApp.appContext.getSharedPreferences("valdano_role", 0)
        4 -> ValdanoApp.appContext.getSharedPreferences("valdano_search_history", 0)
        5 -> ValdanoApp.appContext.getSharedPreferences("user_session_cache", 0)
        6 -> Unit
        7 -> Unit
        8 -> true
        // Index 9 starts at -1, index 10 at 0, and indexes 11 through 23 all start as an empty
        // string.
        9 -> mutableStateOf(-1)
        10 -> mutableStateOf(0)
        11, 12, 13, 14, 15 -> mutableStateOf("")
        16 -> mutableStateOf("")
        17 -> mutableStateOf("")
        18 -> mutableStateOf("")
        19 -> mutableStateOf("")
        20 -> mutableStateOf("")
        21 -> mutableStateOf("")
        22 -> mutableStateOf("")
        23 -> mutableStateOf("")
        24 -> ValdanoApp.appContext.getSharedPreferences("valdano_resume_draft", 0)
        25 -> Unit
        26 -> mutableStateOf(false)
        27 -> Unit
        // Index 28 and any unlisted index, such as -1 or 29, yield Unit, so a bad index never
        // throws.
        28 -> Unit
        else -> Unit
    }
}
