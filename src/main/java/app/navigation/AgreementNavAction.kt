/*
 * Opens the user-agreement screen with a title made from the current tenant's brand name, or a
 * fixed fallback name, followed by a fixed suffix. The title is URL-encoded so it fits in the
 * query string.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valdano.app.data.api.TenantBrand
import java.net.URLEncoder

class AgreementNavAction(
    private val navController: NavHostController,
    private val userState: State<TenantBrand?>,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The fallback is used when userState holds null. URLEncoder encodes the non-ASCII
                // title as UTF-8 percent escapes and spaces as '+', so an '&' or '=' in a brand
                // name cannot split the query.
                val brand = (userState.value?.brandName() ?: "示例人才") + "用户协议"
                navigateTo(
                    navController,
                    "agreement?slug=user-agreement&title=" + URLEncoder.encode(brand, "UTF-8"),
                )
            }
            else -> {
                // The else branch builds the same route as kind 0.
                val brand = (userState.value?.brandName() ?: "示例人才") + "用户协议"
                navigateTo(
                    navController,
                    "agreement?slug=user-agreement&title=" + URLEncoder.encode(brand, "UTF-8"),
                )
            }
        }
        // Returning Unit lets this object serve as a () -> Any? callback.
        return Unit
    }
}
