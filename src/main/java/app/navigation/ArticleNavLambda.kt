/*
 * Routes a tapped item to its destination, with the kind fixed at construction choosing both the
 * route and how the untyped target is cast. Most kinds cast the target to Int and open a job,
 * company, fair, article, topic, order or talent screen. Kind 6 expects a category list, kind 18 a
 * finished route string, and any other kind a mode string. A target of the wrong type makes its
 * cast throw ClassCastException, so each caller must pair its kind with the matching value.
 */
package app.navigation

import androidx.navigation.NavHostController
import com.valdano.app.ui.screens.seeker.PickedJobCategory

class ArticleNavLambda(
    private val navController: NavHostController,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(target: Any?) {
        when (kind) {
            // The job-detail kinds 0, 2, 4, 9 and 12 all pass the same fixed extra arguments to
            // jobDetailRoute and differ only in the id.
            0 -> navigateTo(
                navController,
                Routes.jobDetailRoute(target as Int, null, 14, null, false),
            )
            1 -> navigateTo(navController, "company_detail/${target as Int}")
            2 -> navigateTo(
                navController,
                Routes.jobDetailRoute(target as Int, null, 14, null, false),
            )
            3 -> navigateTo(navController, "company_detail/${target as Int}")
            4 -> navigateTo(
                navController,
                Routes.jobDetailRoute(target as Int, null, 14, null, false),
            )
            5 -> navigateTo(navController, "company_detail/${target as Int}")
            6 -> {
                val categories = target as List<PickedJobCategory>
                // Only the first picked category is used, and an empty list leaves navigation
                // untouched. The list cast does not check element types, so a wrong element would
                // fail when its id is read.
                val category = categories.firstOrNull()
                if (category != null) {
                    navigateTo(navController, "search_by_category?categoryId=${category.id}")
                }
            }
            7 -> navigateTo(navController, "job_fair_detail/${target as Int}")
            8 -> navigateTo(navController, "company_detail/${target as Int}")
            9 -> navigateTo(
                navController,
                Routes.jobDetailRoute(target as Int, null, 14, null, false),
            )
            10 -> navigateTo(navController, "article_detail/${target as Int}")
            11 -> navigateTo(navController, "topic_detail/${target as Int}")
            12 -> navigateTo(
                navController,
                Routes.jobDetailRoute(target as Int, null, 14, null, false),
            )
            13 -> navigateTo(navController, "order_detail/${target as Int}")
            14 -> navigateTo(navController, "order_pay/${target as Int}")
            15 -> navigateTo(navController, "order_pay/${target as Int}")
            16 -> navigateTo(
                navController,
                Routes.talentDetailRoute(target as Int, null, null, null, null),
            )
            17 -> navigateTo(navController, "order_pay/${target as Int}")
            // The target string is used verbatim as the route.
            18 -> navigateTo(navController, target as String)
            else -> {
                // Any mode other than "seek" maps to hire. For example, "seek" gives
                // gig_mine?type=seek, while "hire" or "other" gives gig_mine?type=hire.
                val mode = target as String
                val route = "gig_mine?type=" + (if (mode != "seek") "hire" else "seek")
                navigateSafely(navController, route, NavOptionsConfig(28))
            }
        }
    }
}
