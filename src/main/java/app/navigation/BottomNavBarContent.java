/*
 * Draws the bottom navigation bar when showBottomBar is set, passing it the current route, a
 * recruiter flag and a cached route-change callback. When the flag is clear it emits nothing apart
 * from optional tracing. All inputs are fixed at construction. The Function2 bridge unboxes the
 * change mask and forwards to the composable invoke.
 */
package app.navigation;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.UserRole;

public final class BottomNavBarContent implements kotlin.jvm.functions.Function2 {
    public final boolean showBottomBar;
    public final String currentRoute;
    public final UserRole role;
    public final NavHostController navController;
    public final MutableState tabState;

    public BottomNavBarContent(boolean z,String str,UserRole userRole,NavHostController navHostController,MutableState mutableState) {
        this.showBottomBar = z;
        this.currentRoute = str;
        this.role = userRole;
        this.navController = navHostController;
        this.tabState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer,int i) {
        // This follows the Compose skip check. With i = 2, i & 3 is 2, so a skipping composer
        // jumps past the whole group. With i = 0 or i = 3 the body runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1913828794, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous> (AppNavigation.kt:950)");
        }
        // When false, no bar composable is called, so a previously shown bar leaves the
        // composition.
        if (this.showBottomBar) {
            String str = this.currentRoute;
            // A null role or any role other than RECRUITER gives false.
            boolean zAreEqual = this.role == UserRole.RECRUITER;
            composer.startReplaceGroup(1077732474);
            boolean zChangedInstance = composer.changedInstance(this.navController);
            NavHostController navHostController = this.navController;
            MutableState mutableState = this.tabState;
            Object objRememberedValue = composer.rememberedValue();
            if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                // Selector 0 is the bottom-bar case of RouteNavigationAction; the action is
                // rebuilt only when the controller instance changes.
                objRememberedValue = new RouteNavigationAction(navHostController, mutableState, 0);
                composer.updateRememberedValue(objRememberedValue);
            }
            Object valueCallback2 = objRememberedValue;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) valueCallback2;
            // currentRoute is forwarded unchanged, so a null route reaches BottomNavBar as null.
            BottomNavBarKt.BottomNavBar(str, zAreEqual, 0, function1, composer, 0, 4);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
