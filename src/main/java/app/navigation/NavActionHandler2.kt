/*
 * Dispatches a four-argument callback to one of two navigations, chosen by kind. One is a
 * talent-detail route built by Routes.talentDetailRoute. The other is an address map route with
 * two doubles in the path and the name and address as encoded query values.
 */
package app.navigation

import android.net.Uri
import androidx.navigation.NavHostController

class NavActionHandler2(
    private val navController: NavHostController,
    private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            // Kinds 0 and 2 fix the source to 'application' and pass p2 last. Kind 3 takes the
            // source from p4 and passes null last.
            0 -> navController.navigateTo(
                Routes.talentDetailRoute(p1 as Int, "application", p3 as Int?, p4 as String?, p2 as Int),
            )
            1 -> navController.navigateTo(
                "address_map/${p1 as Double}/${p2 as Double}?name=${Uri.encode(p3 as String)}&address=${Uri.encode(p4 as String)}",
            )
            2 -> navController.navigateTo(
                Routes.talentDetailRoute(p1 as Int, "application", p3 as Int?, p4 as String?, p2 as Int),
            )
            3 -> navController.navigateTo(
                Routes.talentDetailRoute(p1 as Int, p4 as String, p2 as Int?, p3 as String?, null),
            )
            else -> navController.navigateTo(
                "address_map/${p1 as Double}/${p2 as Double}?name=${Uri.encode(p3 as String)}&address=${Uri.encode(p4 as String)}",
            )
        }
        // Returning Unit lets this object serve as the four-argument callback type.
        return Unit
    }
}
