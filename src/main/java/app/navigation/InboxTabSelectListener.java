/*
 * Handles a job id picked from a list. It sets the shared tab index to 1, records which list the
 * job came from, and then opens the job detail route for that id. The action index decides the
 * list name: 0 stores "newJobs" and any other value stores "viewed".
 */
package app.navigation;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import java.util.LinkedHashSet;

/** Selects the inbox list and opens the job detail for the given job id. */
public final class InboxTabSelectListener implements kotlin.jvm.functions.Function1 {

    public final int action;

    public final NavHostController navController;

    public final MutableIntState selectedTab;

    public final MutableState selectedList;

    public InboxTabSelectListener(NavHostController navHostController, MutableIntState mutableIntState, MutableState mutableState, int i) {
        this.action = i;
        this.navController = navHostController;
        this.selectedTab = mutableIntState;
        this.selectedList = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        NavHostController navController = this.navController;
        MutableIntState mutableIntState = this.selectedTab;
        MutableState mutableState = this.selectedList;
        // The argument must be a non-null Integer; anything else fails the cast or the unboxing
        // before any state is changed.
        int iIntValue = ((Integer) obj).intValue();
        switch (this.action) {
            case 0: {
                LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
                // Example: for id 7 with action 0, the tab becomes 1, the list becomes newJobs,
                // and then navigateTo receives jobDetailRoute(7, null, 14, null, false).
                mutableIntState.setIntValue(1);
                mutableState.setValue("newJobs");
                AppNavigationKt.navigateTo(navController, Routes.jobDetailRoute(iIntValue, null, 14, null, false));
                break;
            }
            // Every action other than 0 ends up here, negative values included.
            default: {
                LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
                mutableIntState.setIntValue(1);
                mutableState.setValue("viewed");
                AppNavigationKt.navigateTo(navController, Routes.jobDetailRoute(iIntValue, null, 14, null, false));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
