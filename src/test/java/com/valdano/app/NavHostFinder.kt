package com.valdano.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.navigation.NavHostController

/** The NavHostController that AppNavigation remembers in the activity's composition. */
fun navHostController(activity: Activity): NavHostController {
    // Depth-first search of the view tree for the first view carrying the wrapped-composition tag.
    fun composition(view: View): Any? = view.getTag(androidx.compose.ui.R.id.wrapped_composition_tag)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composition(group.getChildAt(it)) } }
    val wrapped = composition(activity.window.decorView)!!
    // getOriginal and slotTable are reached by reflection; the !! calls throw if the activity has
    // no composition or the table holds no controller.
    val original = wrapped.javaClass.getMethod("getOriginal").apply { isAccessible = true }.invoke(wrapped)
    val table = original.javaClass.getDeclaredField("slotTable").apply { isAccessible = true }.get(original) as CompositionData
    // Each group's remembered data is checked before its child groups, so the first controller in
    // slot order is returned.
    fun find(groups: Iterable<CompositionGroup>): NavHostController? = groups.firstNotNullOfOrNull { group ->
        group.data.firstNotNullOfOrNull { it as? NavHostController } ?: find(group.compositionGroups)
    }
    return find(table.compositionGroups)!!
}

/** The SMS code that the stand-in server sent to [phone]. */
fun stubSmsCode(phone: String): String =
    org.json.JSONObject(java.net.URL(com.valdano.app.data.api.AppEnv.siteOrigin + "/__stub/sms?phone=$phone").readText())
        .getJSONObject("data").getString("code")
