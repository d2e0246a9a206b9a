/*
 * A no-argument callback that asks the user store to toggle the role and passes two handlers built
 * from the context. Variant 0 builds ImSearchCallback and IdentitySwitchFailureHandler with
 * variant 1, and any other variant builds both with variant 2. The result of the toggle is left to
 * those handlers, and invoke returns Unit.
 */
package com.valdano.app.ui.screens.mine;

import android.content.Context;

import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MineStoreRefresh implements Function0 {
    public final int variant;
    public final UserStore userStore;
    public final Context context;

    public MineStoreRefresh(UserStore userStore, Context context, int i) {
        this.variant = i;
        this.userStore = userStore;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        UserStore userStore = this.userStore;
        Context context = this.context;
        switch (this.variant) {
            case 0:
                int i = MineSeekerLightKt.MINE_SEEKER_INDEX;
                userStore.toggleRole(new ImSearchCallback(context, 1), new IdentitySwitchFailureHandler(context, 1));
                return unit;
            default:
                int i2 = PilotMineRecruiterKt.MINE_RECRUITER_INDEX;
                userStore.toggleRole(new ImSearchCallback(context, 2), new IdentitySwitchFailureHandler(context, 2));
                return unit;
        }
    }
}
