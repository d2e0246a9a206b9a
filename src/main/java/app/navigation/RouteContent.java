/*
 * Packs the arguments for one of three small composables into a single Function2, so they can be
 * called later with a Composer and an Integer. Each constructor fixes kind, and invoke switches on
 * it to call BottomNavBar, RecruitDataStatItem or VipPricingOption, casting the shared argument
 * field to the type that branch needs. The Integer argument is only type-checked; the stored
 * changedFlags and defaultFlags are what reach the callee.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.recruiter.RecruitDataScreenKt;
import com.valdano.app.ui.screens.vip.VipPricingScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class RouteContent implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;
    /**
     * The count for kind 0 and the leading int for kinds 1 and 2; each branch passes it in a
     * different argument position.
     */
    public final int payload;
    public final String title;
    /**
     * This is a Function1 when kind is 0, a Modifier when kind is 1, and a String otherwise. A mismatch
     * throws ClassCastException only when invoke runs.
     */
    public final Object argument;
    /**
     * isSelected for kind 0. It is passed second to BottomNavBar and fourth to the other two
     * callees.
     */
    public final boolean flag;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Kind 2: subtitle is stored in argument and later cast to String for VipPricingOption.
     */
    public RouteContent(int payload, int changedFlags, int defaultFlags, String title, String subtitle, boolean flag) {
        this.kind = 2;
        this.payload = payload;
        this.title = title;
        this.argument = subtitle;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Kind 1: the Modifier is stored in argument and cast back when RecruitDataStatItem is called.
     */
    public RouteContent(String title, int payload, Modifier modifier, boolean flag, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.title = title;
        this.payload = payload;
        this.argument = modifier;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public RouteContent(String title, boolean isSelected, int count, Function1 onClick, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.title = title;
        this.flag = isSelected;
        this.payload = count;
        this.argument = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // obj must be a Composer and obj2 an Integer. The Integer's value is thrown away,
                // so that line only fails on null or on a non-Integer.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // This branch sets the lowest bit before normalising the flags, as do the other two
                // branches.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // updatedFlags comes from normalising changedFlags with its lowest bit set: a
                // stored 6 becomes 7 before the call, and a stored 7 stays 7.
                BottomNavBarKt.BottomNavBar(this.title, this.flag, this.payload, (Function1) this.argument, composer, updatedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Same flag handling as kind 0, but here payload goes second and argument third,
                // as a Modifier.
                RecruitDataScreenKt.RecruitDataStatItem(this.title, this.payload, (Modifier) this.argument, this.flag, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here payload comes before title, unlike the other two branches, and argument is
                // cast to String.
                VipPricingScreenKt.VipPricingOption(this.payload, this.title, (String) this.argument, this.flag, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
