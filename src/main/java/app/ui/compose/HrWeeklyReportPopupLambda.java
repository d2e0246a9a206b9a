/*
 * Captures the arguments of HrWeeklyReportPopupHost so that composable can be re-invoked as a
 * Function2 with a fresh Composer. The constructor stores navigation, user store, role and three
 * flags. invoke passes them back in the same order. All branches, default included, make the
 * identical call, so kind has no effect on the outcome.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HrWeeklyReportPopupLambda implements Function2 {
    /**
     * Taken from the constructor's last argument. Any int is accepted, since every branch behaves
     * the same.
     */
    public final int kind;

    public final NavHostController navController;
    public final UserStore userStore;
    public final boolean visible;
    public final boolean active;
    public final UserRole userRole;
    public final boolean enabled;
    /**
     * ORed with 1 on each replay before updateChangedFlags, so 0 becomes 1 and 6 becomes 7.
     */
    public final int changedFlags;

    public HrWeeklyReportPopupLambda(NavHostController navController, UserStore userStore, boolean visible, boolean active, UserRole userRole, boolean enabled, int changedFlags, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.userStore = userStore;
        this.visible = visible;
        this.active = active;
        this.userRole = userRole;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * The changed argument is cast to Integer and unboxed only. A null or non-Integer value throws
     * before the popup is called.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changed).intValue();
                HrWeeklyReportPopup.HrWeeklyReportPopupHost(navController, userStore, visible, active, userRole, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changed).intValue();
                HrWeeklyReportPopup.HrWeeklyReportPopupHost(navController, userStore, visible, active, userRole, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changed).intValue();
                HrWeeklyReportPopup.HrWeeklyReportPopupHost(navController, userStore, visible, active, userRole, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
