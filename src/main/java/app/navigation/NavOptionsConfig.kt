/*
 * Configures Navigation builders as a one-argument callback, and caseIndex decides whether p1 must
 * be a NavOptionsBuilder, a PopUpToBuilder or a NavArgumentBuilder. Options cases call popUpTo
 * with a new NavOptionsConfig at the next index, so pairs such as 1→2, 3→4 and 28→29 work
 * together, with the second setting inclusive. Argument cases set the NavType and, in some cases,
 * a default value. Passing the wrong builder type for an index throws ClassCastException.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

/** 按 caseIndex 配置 popUpTo、launchSingleTop 或导航参数类型 */
class NavOptionsConfig(val caseIndex: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            1 -> {
                val builder = p1 as NavOptionsBuilder
                // Pops up to destination id 0, made inclusive by case 2. launchSingleTop reuses
                // the top entry when it is already the target.
                builder.popUpTo(0, NavOptionsConfig(2))
                builder.launchSingleTop = true
            }
            2 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            3 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo("company_manage", NavOptionsConfig(4))
            }
            4 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            5 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo("job_publish_success", NavOptionsConfig(6))
            }
            6 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            7 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo(0, NavOptionsConfig(8))
            }
            8 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            9 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = false
            }
            10 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo(0, NavOptionsConfig(11))
            }
            11 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            12 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo("resume_create_flow", NavOptionsConfig(13))
            }
            13 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            14 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = false
            }
            15 -> {
                val builder = p1 as NavOptionsBuilder
                // Unlike the other pairs, case 16 keeps 'home' itself (inclusive false). The stack
                // is trimmed back to home, and the new screen goes on top of it at most once.
                builder.popUpTo("home", NavOptionsConfig(16))
                builder.launchSingleTop = true
            }
            16 -> {
                (p1 as PopUpToBuilder).inclusive = false
            }
            17 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo("company_quick", NavOptionsConfig(18))
            }
            18 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            // Cases 19, 23 and 27 give an Int argument with no default, so the route must always
            // supply it.
            19 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
            }
            20 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            21 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                // With a default of "policy", a route that leaves this argument out still
                // resolves, and the destination receives "policy".
                builder.defaultValue = "policy"
            }
            22 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
            }
            23 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
            }
            24 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = "hire"
            }
            25 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.IntType
                // With a default of 0, a route may leave this argument out, and the destination
                // receives 0.
                builder.defaultValue = 0
            }
            26 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = "hire"
            }
            27 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
            }
            28 -> {
                val builder = p1 as NavOptionsBuilder
                // Pops up to the gig publish destination named by its route pattern with
                // placeholders. The else branch, index 29, makes this pop inclusive.
                builder.popUpTo("gig_publish?type={type}&id={id}", NavOptionsConfig(29))
            }
            else -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
        }
    }
}
