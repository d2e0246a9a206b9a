/*
 * Compose helpers that resolve the activity-scoped UserStore and expose flags from its user info,
 * recomposing when userInfo changes. When there is no hosting ComponentActivity or no user, the
 * flags are false.
 */
package app.paywall

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.valdano.app.data.auth.findActivity
import com.valdano.app.data.store.UserStore

@Composable
fun activityUserStore(): UserStore? {
    // Scoping the ViewModel to the activity rather than the nearest owner lets screens in the same
    // activity share one UserStore.
    val activity = LocalContext.current.findActivity() as? ComponentActivity ?: return null
    @Suppress("DEPRECATION")
    return androidx.lifecycle.viewmodel.compose.viewModel<UserStore>(
        viewModelStoreOwner = activity, extras = activity.defaultViewModelCreationExtras
    )
}

@Composable
fun rememberIsSubAccount(): Boolean {
    val store = activityUserStore() ?: return false
    val user = store.userInfo.collectAsState().value
    return user?.isSubAccount == true
}

@Composable
fun rememberPropMallPilot(): Boolean {
    val store = activityUserStore() ?: return false
    val user = store.userInfo.collectAsState().value
    return user?.propMallPilot == true
}
