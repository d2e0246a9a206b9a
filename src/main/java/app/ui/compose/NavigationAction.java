/*
 * Zero-argument navigation action whose case number, fixed at construction, picks one effect on
 * the held NavHostController: navigate to a fixed route, pop the back stack, or bump a refresh
 * counter in the previous back-stack entry's saved state. Agreement routes carry a slug and a
 * URL-encoded title as query parameters. Each case runs synchronously on invoke and returns Unit.
 * Any Throwable raised inside is rethrown unchanged through sneakyThrow, so the checked encoding
 * exception declared by URLEncoder.encode need not appear in the signature.
 */
package app.ui.compose;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.navigation.AppNavigationKt;

import java.net.URLEncoder;

// 导航回调：按 caseArg 跳转页面、返回，或让上一页刷新职位列表
public final class NavigationAction implements Function0 {
    /**
     * Values outside 0 to 28 take the default branch, which pops the back stack exactly as case 28
     * does.
     */
    public final int i;
    /**
     * Must be non-null, since every case dereferences it before doing anything else.
     */
    public final NavHostController nc;

    public NavigationAction(NavHostController navHostController, int caseArg) {
        this.i = caseArg;
        this.nc = navHostController;
    }

    @Override // Function0
    public final Object invoke() {
        try {
            NavHostController navHostController = this.nc;
            int i = this.i;
            // The identity-verify route passes returnAfterVerify=true as a query parameter; it is
            // used only by case 5.
            String str7 = "identity_verify?returnAfterVerify=true";
            String str8 = "qualifications";
            String str9 = "switch_company";
            switch (i) {
                // Encoding the title as UTF-8 turns its non-ASCII characters into percent escapes
                // so they cannot break the query string; cases 1, 9 and 10 build the same
                // privacy-policy route.
                case 0: AppNavigationKt.navigateTo(navHostController, "agreement?slug=user-agreement&title=" + URLEncoder.encode("示例应用用户协议", "UTF-8")); return Unit.INSTANCE;
                case 1: AppNavigationKt.navigateTo(navHostController, "agreement?slug=privacy-policy&title=" + URLEncoder.encode("隐私政策", "UTF-8")); return Unit.INSTANCE;
                // popBackStack's boolean result is ignored, so a pop with nothing left to pop
                // passes silently here.
                case 2: navHostController.popBackStack(); return Unit.INSTANCE;
                case 3: AppNavigationKt.navigateTo(navHostController, "claim_company"); return Unit.INSTANCE;
                case 4: navHostController.popBackStack(); return Unit.INSTANCE;
                case 5: AppNavigationKt.navigateTo(navHostController, str7); return Unit.INSTANCE;
                case 6: AppNavigationKt.navigateTo(navHostController, "quick_login"); return Unit.INSTANCE;
                case 7: AppNavigationKt.navigateTo(navHostController, str9); return Unit.INSTANCE;
                case 8: AppNavigationKt.navigateTo(navHostController, str8); return Unit.INSTANCE;
                case 9: AppNavigationKt.navigateTo(navHostController, "agreement?slug=privacy-policy&title=" + URLEncoder.encode("隐私政策", "UTF-8")); return Unit.INSTANCE;
                case 10: AppNavigationKt.navigateTo(navHostController, "agreement?slug=privacy-policy&title=" + URLEncoder.encode("隐私政策", "UTF-8")); return Unit.INSTANCE;
                case 11: navHostController.popBackStack(); return Unit.INSTANCE;
                case 12: navHostController.popBackStack(); return Unit.INSTANCE;
                case 13: navHostController.popBackStack(); return Unit.INSTANCE;
                case 14: navHostController.popBackStack(); return Unit.INSTANCE;
                case 15: AppNavigationKt.navigateTo(navHostController, "quick_login"); return Unit.INSTANCE;
                case 16: AppNavigationKt.navigateTo(navHostController, "company_verify"); return Unit.INSTANCE;
                case 17: {
                    // The counter is written to the previous entry's SavedStateHandle, not the
                    // current one; with no previous entry nothing is written, and this case never
                    // pops the back stack itself.
                    NavBackStackEntry previousBackStackEntry = navHostController.getPreviousBackStackEntry();
                    if (previousBackStackEntry != null) {
                        SavedStateHandle savedStateHandle = previousBackStackEntry.getSavedStateHandle();
                        if (savedStateHandle != null) {
                            Integer integer = (Integer) savedStateHandle.get("job_refresh_key");
                            // An absent key starts the counter at 1, otherwise one is added, so a
                            // stored 3 becomes 4; a stored value that is not an Integer makes the
                            // cast throw ClassCastException.
                            savedStateHandle.set("job_refresh_key", integer != null ? 1 + integer.intValue() : 1);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 18: navHostController.popBackStack(); return Unit.INSTANCE;
                case 19: AppNavigationKt.navigateTo(navHostController, "quick_login"); return Unit.INSTANCE;
                case 20: AppNavigationKt.navigateTo(navHostController, "company_verify"); return Unit.INSTANCE;
                // Same counter bump as case 17, reading and writing the same key.
                case 21: {
                    NavBackStackEntry previousBackStackEntry2 = navHostController.getPreviousBackStackEntry();
                    if (previousBackStackEntry2 != null) {
                        SavedStateHandle savedStateHandle = previousBackStackEntry2.getSavedStateHandle();
                        if (savedStateHandle != null) {
                            Integer integer = (Integer) savedStateHandle.get("job_refresh_key");
                            savedStateHandle.set("job_refresh_key", integer != null ? 1 + integer.intValue() : 1);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 22: navHostController.popBackStack(); return Unit.INSTANCE;
                case 23: AppNavigationKt.navigateTo(navHostController, "quick_login"); return Unit.INSTANCE;
                case 24: AppNavigationKt.navigateTo(navHostController, "company_verify"); return Unit.INSTANCE;
                // Third copy of the counter bump, with the same rules for a missing entry or a
                // missing key.
                case 25: {
                    NavBackStackEntry previousBackStackEntry3 = navHostController.getPreviousBackStackEntry();
                    if (previousBackStackEntry3 != null) {
                        SavedStateHandle savedStateHandle = previousBackStackEntry3.getSavedStateHandle();
                        if (savedStateHandle != null) {
                            Integer integer = (Integer) savedStateHandle.get("job_refresh_key");
                            savedStateHandle.set("job_refresh_key", integer != null ? 1 + integer.intValue() : 1);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 26: navHostController.popBackStack(); return Unit.INSTANCE;
                case 27: navHostController.popBackStack(); return Unit.INSTANCE;
                case 28: navHostController.popBackStack(); return Unit.INSTANCE;
                default: navHostController.popBackStack(); return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable, checked or not, without wrapping it, so callers see
            // the real exception type.
            throw sneakyThrow(thrown);
        }
    }

    // 将受检异常（如 URLEncoder.encode 的编码异常）原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // cast is erased at run time and the original object is thrown as is. The method never
        // returns normally, and its return type exists only so the caller can write throw.
        throw (T) thrown;
    }
}
