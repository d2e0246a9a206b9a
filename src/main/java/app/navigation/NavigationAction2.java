/*
 * A no-argument callback that runs one navigation step chosen by an id fixed at construction. Ids
 * 0 to 5, 8, 9, 11 and 15 to 24 pop the back stack. Ids 6, 7, 12, 13 and 25 to 28 push named
 * routes through navigateTo. Ids 10 and 14 use navigateSafely with a NavOptionsConfig. Any other
 * id falls to the default, which goes to quick_login like id 26. Checked exceptions from URL
 * encoding are rethrown unchanged.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction2 implements Function0 {
    public final int actionId;
    public final NavHostController navController;

    public NavigationAction2(final NavHostController navController, final int actionId) {
        this.actionId = actionId;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        try {
            // An out-of-range id such as -1 or 29 does not fail. It reaches the default branch and
            // opens quick_login.
            switch (this.actionId) {
                case 0:
                    // The boolean result is ignored. On a back stack with nothing to pop,
                    // popBackStack returns false and nothing happens.
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 1:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 2:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 3:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 4:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 5:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 6:
                    AppNavigationKt.navigateTo(this.navController, "qualifications");
                    return Unit.INSTANCE;

                case 7:
                    // Encoding in UTF-8 lets the non-ASCII title be a query value, for example
                    // turning a space into "+". URLEncoder.encode declares a checked exception,
                    // which the outer catch passes through.
                    final String str = URLEncoder.encode("隐私政策", "UTF-8");
                    AppNavigationKt.navigateTo(this.navController, "agreement?slug=privacy-policy&title=" + str);
                    return Unit.INSTANCE;

                case 8:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 9:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 10:
                    // navigateSafely takes an options config built from its int argument. Id 14
                    // uses the same call with 5.
                    AppNavigationKt.navigateSafely(this.navController, "company_verify", new NavOptionsConfig(3));
                    return Unit.INSTANCE;

                case 11:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 12:
                    // This builds the same route as id 7, with the encoding inlined.
                    AppNavigationKt.navigateTo(this.navController, "agreement?slug=privacy-policy&title=" + URLEncoder.encode("隐私政策", "UTF-8"));
                    return Unit.INSTANCE;

                case 13:
                    AppNavigationKt.navigateTo(this.navController, "prop_shop");
                    return Unit.INSTANCE;

                case 14:
                    AppNavigationKt.navigateSafely(this.navController, "job_post", new NavOptionsConfig(5));
                    return Unit.INSTANCE;

                case 15:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 16:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 17:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 18:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 19:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 20:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 21:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 22:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 23:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 24:
                    this.navController.popBackStack();
                    return Unit.INSTANCE;

                case 25:
                    AppNavigationKt.navigateTo(this.navController, "resume_create_flow");
                    return Unit.INSTANCE;

                case 26:
                    AppNavigationKt.navigateTo(this.navController, "quick_login");
                    return Unit.INSTANCE;

                case 27:
                    AppNavigationKt.navigateTo(this.navController, "vip_pricing");
                    return Unit.INSTANCE;

                case 28:
                    AppNavigationKt.navigateTo(this.navController, "seeker_vip_message_filter");
                    return Unit.INSTANCE;

                // This has the same effect as id 26.
                default:
                    AppNavigationKt.navigateTo(this.navController, "quick_login");
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // The helper throws the caught throwable as it is, so callers see its real type even
            // though invoke declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (from URLEncoder) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails. The RuntimeException return
        // type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
