package app.ui.compose

import androidx.navigation.NavHostController
import app.navigation.NavActionConfigurer
import app.navigation.navigateSafely

/**
 * Where the pay screen goes when it is done: 11 (查看订单) opens this order's detail, the other
 * codes the order list. The pay screen leaves the back stack either way.
 */
class OrderPayNavigation(
    private val navController: NavHostController,
    private val orderId: Int,
    @Suppress("unused") private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        val route = if (code == 11) "order_detail/$orderId" else "order_list"
        navigateSafely(navController, route, NavActionConfigurer(29))
    }
}
