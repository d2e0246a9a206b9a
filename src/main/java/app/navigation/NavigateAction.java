/*
 * A no-argument callback that navigates with the given NavHostController. The route is a fixed
 * prefix chosen by kind, followed by a slash and the id.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateAction implements Function0 {
    public final int kind;
    public final NavHostController navController;
    public final int id;

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 pick their own prefixes, and every other kind, negatives included, falls
        // through to resume_edit. Example: id 42 with kind 1 builds "resume_top/42", while kind 7
        // builds "resume_edit/42".
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("seeker_vip_competitiveness/");
                sb.append(id);
                AppNavigationKt.navigateTo(navController, sb.toString());
                return Unit.INSTANCE;
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("resume_top/");
                sb2.append(id);
                AppNavigationKt.navigateTo(navController, sb2.toString());
                return Unit.INSTANCE;
            default:
                StringBuilder sb3 = new StringBuilder();
                sb3.append("resume_edit/");
                sb3.append(id);
                AppNavigationKt.navigateTo(navController, sb3.toString());
                return Unit.INSTANCE;
        }
    }

    /**
     * The id comes second and the kind last. Both are ints, so swapping them at a call site
     * compiles but builds the wrong route.
     */
    public NavigateAction(NavHostController navHostController, int i, int i2) {
        this.kind = i2;
        this.navController = navHostController;
        this.id = i;
    }
}
