/*
 * Adapters that turn job-page callbacks into navigation calls. Each holds the nav controller and a
 * kind. Only ValueCallback2 branches on its kind; the other navigators open one fixed route shape.
 * ToggleCallback writes a shared state instead of navigating.
 */
package app.navigation

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * 职位详情页的带参跳转（JobDetailContent 按 kind 取用）：
 * 5 会话详情，6 任意路由，7 企业主页，8 职位详情，其余为简历编辑。
 */
class ValueCallback2(private val navController: NavHostController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any kind outside 5–8 opens resume editing. For example, kind 0 with value 12 opens
        // resume_edit/12.
        when (kind) {
            5 -> navigateTo(navController, "chat_detail/$value")
            // Kind 6 requires a String; any other value type fails the cast with a
            // ClassCastException.
            6 -> navigateTo(navController, value as String)
            7 -> navigateTo(navController, "company_detail/$value")
            8 -> navigateTo(navController, "job_detail/$value")
            else -> navigateTo(navController, "resume_edit/$value")
        }
    }
}

/** 职位详情里点地址：打开地图页（纬度、经度、名称、地址）。 */
class NavContentCallback(private val navController: NavHostController, private val kind: Int) :
    (Double, Double, String, String) -> Unit {
    override fun invoke(lat: Double, lng: Double, name: String, address: String) {
        // The name and address are URI-encoded so spaces, slashes, "?" or "&" cannot break the
        // query. Latitude and longitude go in as Double text, such as 31.2/121.5.
        navigateTo(navController, "address_map/$lat/$lng?name=${Uri.encode(name)}&address=${Uri.encode(address)}")
    }
}

/** 职位详情里点相似职位：打开那个职位。 */
class NavValueLambda(private val navController: NavHostController, private val kind: Int) : (Int) -> Unit {
    override fun invoke(jobId: Int) {
        navigateTo(navController, "job_detail/$jobId")
    }
}

/** 分类职位列表里点职位：打开职位详情。 */
class JobListRouteNavigationAdapter(private val navController: NavHostController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(jobId: Any?) {
        navigateTo(navController, "job_detail/$jobId")
    }
}

/** 把列表筛选层是否打开写进导航层的状态。 */
class ToggleCallback(private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Unit {
    /**
     * The value is stored exactly as given, with no type check; whoever reads the state interprets
     * it.
     */
    override fun invoke(open: Any?) {
        state.value = open
    }
}
