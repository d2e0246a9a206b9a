/*
 * Renders the job list destination. It reads three results from the entry's saved state: a refresh
 * counter, a saved id and a saved name. It builds one navigation callback per screen action and
 * hands them, the user store and whether this instance serves the "jobs" route to JobListScreen.
 * Values read from saved state are re-collected on each composition, so writing a new result under
 * one of the keys recomposes the screen with it.
 */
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

class JobListRoute2 {
    private val route: String
    private val navProv: NavHostController
    private val thiz: UserStore
    /**
     * Boolean state that mText sets open or closed.
     */
    private val state: MutableState<*>

    public constructor(xtext: MutableState<*>, tabs: NavHostController, parts: UserStore, fabConfig: String) {
        this.route = fabConfig
        this.navProv = tabs
        this.thiz = parts
        this.state = xtext
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Until something is written under these keys, the three reads default to 0, null and
        // null.
        val targetVersion = entry.savedStateHandle.getStateFlow("job_expectation_refresh_key", 0).collectAsState()
        val mapAsyncFunction = entry.savedStateHandle.getStateFlow<Int?>("job_expectation_saved_id", null).collectAsState()
        val modelBuilder = entry.savedStateHandle.getStateFlow<String?>("job_expectation_saved_name", null).collectAsState()
        val callbackWrapper = (targetVersion.value as Number).toInt()
        val length = mapAsyncFunction.value as Int?
        val prop = modelBuilder.value as String?
        val entityB = (route == "jobs")
        // Keying on navProv keeps the same lambda instances across recompositions and rebuilds
        // them only when the controller changes.
        val binding = remember(navProv) { { id: Int -> navigateTo(navProv, "job_detail/$id") } }
        val action01 = remember(navProv) { { navProv.popBackStack(); Unit } }
        // Unkeyed remember keeps the setter from the first composition, even if a different
        // state arrives later.
        @Suppress("UNCHECKED_CAST")
        val mText = remember { { open: Boolean -> (state as MutableState<Boolean>).value = open } }
        val measureTextResult = remember(navProv) { { navigateTo(navProv, "search") } }
        val textMeasurer = remember(navProv) { { navigateTo(navProv, "job_expectation") } }
        val textMeasurerA = remember(navProv) { { navigateTo(navProv, "resume_create") } }
        val iconA = remember(navProv) { { navigateTo(navProv, "quick_login") } }
        // For example, id 12 navigates to "search_by_category?categoryId=12".
        val spannedSize = remember(navProv) { { id: Int -> navigateTo(navProv, "search_by_category?categoryId=$id") } }
        val addressLine = remember(navProv) { { navigateTo(navProv, "nearby_jobs") } }
        val onRouteClick = remember(navProv) { { navigateTo(navProv, "target_location") } }
        val onRouteClick1 = remember(navProv) { { navigateTo(navProv, "resume_list") } }
        // Forwards any route string to navigateTo unchanged.
        val onRouteSelect = remember(navProv) { { route: String -> navigateTo(navProv, route) } }
        // Arguments are positional. Each callback must line up with the JobListScreen parameter at
        // that position.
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
            remember(navProv) { { navigateTo(navProv, "seeker_vip") } },
            remember(navProv) { { navigateTo(navProv, "messages") } },
            null,
            entityB,
            true
        )
    }
}
