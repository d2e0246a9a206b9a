package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.jobs.JobListScreen

/**
 * Binds the job list destination to JobListScreen, wiring its navigation callbacks and values
 * saved by other screens.
 */
class JobListRoute2 {
    private val route: String
    private val navProv: NavHostController
    private val thiz: UserStore
    private val state: MutableState<*>

    public constructor(xtext: MutableState<*>, tabs: NavHostController, parts: UserStore, fabConfig: String) {
        this.route = fabConfig
        this.navProv = tabs
        this.thiz = parts
        this.state = xtext
    }

    @Composable
    public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // These savedStateHandle keys default to 0 and null, so the first composition with nothing
        // saved shows 0, null and null.
        val targetVersion = entry.savedStateHandle.getStateFlow("job_expectation_refresh_key", 0).collectAsState()
        val mapAsyncFunction = entry.savedStateHandle.getStateFlow<Int?>("job_expectation_saved_id", null).collectAsState()
        val modelBuilder = entry.savedStateHandle.getStateFlow<String?>("job_expectation_saved_name", null).collectAsState()
        // Read through Number so any numeric type stored under the key still converts to Int.
        val callbackWrapper = (targetVersion.value as Number).toInt()
        val length = mapAsyncFunction.value as Int?
        val prop = modelBuilder.value as String?
        val entityB = (route == "jobs")
        // Keyed on navProv, so each callback is rebuilt only when the controller instance changes.
        val binding = remember(navProv) { RouteCallback(navProv, 17) }
        val action01 = remember(navProv) { NavigateAction(navProv, 11) }
        // Unkeyed remember keeps the StateCallback from the first composition, even if a different
        // state arrives later.
        val mText = remember { StateCallback(10, state) }
        val measureTextResult = remember(navProv) { NavigateAction(navProv, 12) }
        val textMeasurer = remember(navProv) { NavigateAction(navProv, 13) }
        val textMeasurerA = remember(navProv) { NavigateAction(navProv, 14) }
        val iconA = remember(navProv) { NavigateAction(navProv, 5) }
        val spannedSize = remember(navProv) { RouteCallback(navProv, 18) }
        val addressLine = remember(navProv) { NavigateAction(navProv, 6) }
        val onRouteClick = remember(navProv) { NavigateAction(navProv, 7) }
        val onRouteClick1 = remember(navProv) { NavigateAction(navProv, 8) }
        val onRouteSelect = remember(navProv) { RouteCallback(navProv, 19) }
        // Arguments are positional. Each callback's action index must line up with the
        // JobListScreen parameter at that position.
        JobListScreen(
            binding,
            action01,
            mText,
            measureTextResult,
            textMeasurer,
            textMeasurerA,
            iconA,
            spannedSize,
            addressLine,
            onRouteClick,
            onRouteClick1,
            onRouteSelect,
            null,
            null,
            callbackWrapper,
            length,
            prop,
            thiz,
            remember(navProv) { NavigateAction(navProv, 9) },
            remember(navProv) { NavigateAction(navProv, 10) },
            null,
            entityB,
            true
        )
    }
}
