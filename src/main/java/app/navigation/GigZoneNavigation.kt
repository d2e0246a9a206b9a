/*
 * Registers the gig zone's destinations in a NavGraphBuilder. One routeBuilder, one back action
 * and one tab handler are built up front and shared by every screen. Screens receive plain
 * callbacks, and ids and types are read from the back stack entry's arguments with fixed defaults.
 * Some destinations are objects passed through pageOf rather than inline composables.
 */
package app.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.valdano.app.ui.screens.common.gig.GigContentScreen
import com.valdano.app.ui.screens.common.gig.GigDetailScreen
import com.valdano.app.ui.screens.common.gig.GigHomeScreen
import com.valdano.app.ui.screens.common.gig.GigListScreen
import com.valdano.app.ui.screens.common.gig.GigMineScreen
import com.valdano.app.ui.screens.common.gig.GigPublishScreen
import com.valdano.app.ui.screens.common.gig.GigSkillClassScreen
import com.valdano.app.ui.screens.common.gig.GigSkillClassesScreen
import com.valdano.app.ui.screens.common.gig.GigTab
import com.valdano.app.ui.screens.common.gig.GigTalentsScreen

/**
 * The argument's builder block is NavOptionsConfig(config) cast to the lambda type navArgument
 * takes. Routes that share a number share that configuration, as both id routes do with 27.
 */
@Suppress("UNCHECKED_CAST")
private fun arg(name: String, config: Int): NamedNavArgument =
    navArgument(name, NavOptionsConfig(config) as NavArgumentBuilder.() -> Unit)

/**
 * The gig zone's routes: home, hall, talents and mine share the gig tab bar (a tab replaces the
 * tab above gig_home); publishing ends on my gigs of the type, with the form popped.
 */
fun NavGraphBuilder.gigZoneDestinations(navController: NavHostController) {
    // Every screen that opens a route by string goes through this kind-18 builder, including the
    // publish entry points below.
    val routeBuilder = ArticleNavLambda(navController, 18)
    val back = NavigationAction4(navController, 2)
    // The kind-2 back action is wrapped as a () -> Unit for composable screens. Destination
    // objects receive the original back action directly.
    val onBack: () -> Unit = { back.invoke() }
    // The mine tab always opens the hire type. The seek type is only reached through routes built
    // elsewhere.
    val onTab: (GigTab) -> Unit = { tab ->
        val route = when (tab) { GigTab.HOME -> "gig_home"; GigTab.HALL -> "gig_list"; GigTab.TALENTS -> "gig_talents"; GigTab.MINE -> "gig_mine?type=hire" }
        navigateSafely(navController, route) {
            // gig_home is kept and only the pages above it are popped, so switching from the hall
            // to talents replaces the hall rather than stacking on it.
            popUpTo("gig_home")
            // Tapping the tab already on top, such as HALL while on gig_list, does not push a
            // second copy.
            launchSingleTop = true
        }
    }
    // A publish of a type asks for login first, as the other login-only routes do.
    val publish: (Any?) -> Any? = { type -> routeBuilder.invoke("gig_publish?type=${if (type == "seek") "seek" else "hire"}") }
    composable("gig_home") { GigHomeScreen(routeBuilder, onTab, onBack) }
    composable("gig_list?tab={tab}", arguments = listOf(arg("tab", 22))) {
        // The tab argument is passed through as is and may be null. A listed item opens the
        // standard job detail route, not gig_detail.
        GigListScreen(it.arguments?.getString("tab"), routeBuilder, { id -> navigateTo(navController, Routes.jobDetailRoute(id)) }, onTab, onBack)
    }
    composable("gig_talents") { GigTalentsScreen(routeBuilder, onTab, onBack) }
    // A missing id reaches the screen as 0.
    composable("gig_detail/{id}", arguments = listOf(arg("id", 23))) { GigDetailScreen(it.arguments?.getInt("id") ?: 0, onBack) }
    composable("gig_content?section={section}", arguments = listOf(arg("section", 21))) {
        GigContentScreen(it.arguments?.getString("section") ?: "policy", onBack)
    }
    composable("gig_publish?type={type}&id={id}", arguments = listOf(arg("type", 24), arg("id", 25))) {
        // A missing type falls back to "hire" and a missing id to 0. A fresh kind-19
        // ArticleNavLambda is created for each published result.
        GigPublishScreen(it.arguments?.getString("type") ?: "hire", it.arguments?.getInt("id") ?: 0, { type -> ArticleNavLambda(navController, 19).invoke(type) }, onBack)
    }
    composable("gig_mine?type={type}", arguments = listOf(arg("type", 26))) {
        // The detail, edit and publish-new callbacks all route through routeBuilder. Edit reopens
        // gig_publish with the gig's own type and id.
        GigMineScreen(
            it.arguments?.getString("type") ?: "hire",
            { id -> GigRouteNavigator(routeBuilder, 0).invoke(id) },
            { type, id -> routeBuilder.invoke("gig_publish?type=$type&id=$id") },
            publish,
            { tab -> onTab(tab as GigTab) },
            onBack,
        )
    }
    // These destination objects serve as the composable content themselves; pageOf only changes
    // their static type.
    composable("gig_stations", content = pageOf(GigStationsDestination(back)))
    composable("gig_skills", content = pageOf(GigSkillsDestination(routeBuilder, back)))
    composable("gig_skill_institution/{id}", arguments = listOf(arg("id", 27)), content = pageOf(GigSkillInstitutionDestination(routeBuilder, back)))
    composable("gig_skill_classes") { GigSkillClassesScreen({ id -> GigRouteNavigator(routeBuilder, 5).invoke(id) }, onBack) }
    composable("gig_skill_class/{id}", arguments = listOf(arg("id", 27))) {
        GigSkillClassScreen(it.arguments?.getInt("id") ?: 0, { id -> GigRouteNavigator(routeBuilder, 4).invoke(id) }, onBack)
    }
}

/**
 * The object is returned unchanged. It must already be a composable content function of this exact
 * shape to be invoked by the NavHost.
 */
@Suppress("UNCHECKED_CAST")
private fun pageOf(content: Any): @androidx.compose.runtime.Composable androidx.compose.animation.AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit =
    content as @androidx.compose.runtime.Composable androidx.compose.animation.AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit
