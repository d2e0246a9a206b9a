package app.navigation

import android.net.Uri
import androidx.navigation.NavHostController
import app.model.AppConfig
import com.valdano.app.data.deeplink.DeepLinkRouter
import com.valdano.app.data.location.PoiItem
import com.valdano.app.data.model.Announcement
import com.valdano.app.ui.screens.location.TargetLocationResult

/** 按 case 回传选择结果、跳转页面或处理深链接路径 */
class DeepLinkHandler(
    val navController: NavHostController,
    val branchIndex: Int
) : (Any?) -> Unit {
    /**
     * branchIndex fixes the type expected in p1 (TargetLocationResult, PoiItem, Announcement, Int
     * or String); a mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (branchIndex) {
            0 -> {
                val result = p1 as TargetLocationResult
                // Results go into the previous entry before popping so that screen can read them
                // on return. With no previous entry the values are dropped, but the pop still
                // happens.
                navController.previousBackStackEntry?.savedStateHandle?.let { handle ->
                    handle["picked_target_address"] = result.address
                    handle["picked_target_lat"] = result.lat
                    handle["picked_target_lng"] = result.lng
                }
                navController.popBackStack()
            }
            1 -> {
                val item = p1 as PoiItem
                navController.previousBackStackEntry?.savedStateHandle?.let { handle ->
                    handle["location_search_name"] = item.name
                    handle["location_search_address"] = item.address
                    handle["location_search_lat"] = item.latitude
                    handle["location_search_lng"] = item.longitude
                }
                navController.popBackStack()
            }
            2 -> navigateTo(navController, "company_detail/" + (p1 as Int))
            3 -> navigateTo(navController, "announcement_detail/" + (p1 as Announcement).id)
            // NavOptionsConfig(9) turns off single top so a similar job can open on top of the
            // current detail.
            4 -> navigateSafely(navController, Routes.jobDetailRoute(p1 as Int, "similar", 0, null, false), NavOptionsConfig(9))
            5 -> navigateTo(navController, "company_detail/" + (p1 as Int))
            6 -> navigateTo(navController, "resume_edit/" + (p1 as Int))
            7 -> navigateTo(navController, Routes.chatDetailRoute(p1 as Int, null, null, 0))
            8 -> navigateTo(navController, Routes.jobDetailRoute(p1 as Int, null, 0, null, false))
            9 -> navigateTo(navController, "job_edit/" + (p1 as Int))
            10 -> navigateTo(navController, Routes.chatDetailRoute(p1 as Int, null, null, 0))
            11 -> navigateTo(navController, Routes.talentDetailRoute(p1 as Int, null, null, null, null))
            12 -> {
                val id = p1 as Int
                // Ids of 0 or below open a new resume instead: 0 goes to resume_create, 12 goes to
                // resume_edit/12.
                val route = if (id > 0) "resume_edit/" + id else "resume_create"
                navigateTo(navController, route)
            }
            13 -> navigateTo(navController, Routes.jobDetailRoute(p1 as Int, null, 0, null, false))
            14 -> navigateTo(navController, Routes.talentDetailRoute(p1 as Int, null, null, null, null))
            15 -> navigateTo(navController, "join_company?id=" + (p1 as Int))
            16 -> navigateTo(navController, Routes.chatDetailRoute(p1 as Int, null, null, 0))
            17 -> navigateTo(navController, "job_edit/" + (p1 as Int))
            18 -> navigateTo(navController, "job_copy/" + (p1 as Int))
            19 -> navigateTo(navController, "resume_edit/" + (p1 as Int))
            20 -> navigateTo(navController, "resume_preview/" + (p1 as Int))
            21 -> navigateTo(navController, "resume_top/" + (p1 as Int))
            22 -> navigateTo(navController, "resume_edit/" + (p1 as Int))
            23 -> {
                // Only 1 and 2 open a single step; any other value, including 0, starts the full
                // flow.
                val route = when (p1 as Int) {
                    1 -> "resume_create_basic"
                    2 -> "resume_create_education"
                    else -> "resume_create_flow"
                }
                navigateTo(navController, route)
            }
            24 -> {
                val route = when (p1 as Int) {
                    1 -> "resume_create_basic"
                    2 -> "resume_create_education"
                    else -> "resume_create_flow"
                }
                navigateTo(navController, route)
            }
            // NavOptionsConfig(14) likewise turns off single top so detail screens can stack.
            25 -> navigateSafely(navController, Routes.jobDetailRoute(p1 as Int, "similar", 0, null, false), NavOptionsConfig(14))
            26 -> navigateTo(navController, Routes.jobDetailRoute(p1 as Int, null, 0, null, false))
            27 -> navigateTo(navController, Routes.jobDetailRoute(p1 as Int, null, 0, null, false))
            28 -> navigateTo(navController, "company_detail/" + (p1 as Int))
            else -> {
                // p1 is a path with no leading slash, e.g. "jobs" becomes "<appSlug>:///jobs".
                val deepLink = Uri.parse(AppConfig.appSlug + ":///" + (p1 as String))
                DeepLinkRouter.handleDeepLink(deepLink, navController, null)
            }
        }
    }
}
