package app.navigation

import androidx.navigation.NavHostController
import com.valdano.app.ui.screens.seeker.PickedJobCategory

/**
 * Callbacks of the favorites, seeker VIP, nearby jobs, VIP pricing and category picker pages,
 * chosen by kind: open a job, company, talent or order by id, open a route the page names, or
 * hand the picked categories back to the page below.
 */
class NavOptionsBuilder2(
    private val navController: NavHostController,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            6, 27 -> navigateTo(navController, Routes.jobDetailRoute(value as Int, null, 0, null, false))
            7 -> navigateTo(navController, "company_detail/${value as Int}")
            8 -> navigateTo(navController, Routes.talentDetailRoute(value as Int, null, null, null, null))
            28 -> navigateTo(navController, "order_pay/${value as Int}")
            29 -> {
                @Suppress("UNCHECKED_CAST")
                val picked = value as List<PickedJobCategory>
                // Like the region picker: the page below reads the result on return.
                navController.previousBackStackEntry?.savedStateHandle?.apply {
                    this["picked_category_ids"] = picked.map { it.id }
                    this["picked_categories"] = picked.map { it.name }
                }
                navController.popBackStack()
            }
            else -> navigateTo(navController, value as String)
        }
    }
}
