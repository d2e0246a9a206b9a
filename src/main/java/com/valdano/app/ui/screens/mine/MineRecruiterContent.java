/*
 * Wraps a call to PilotMineRecruiterSection as a composable two-argument lambda. The constructor
 * captures every argument of that call, and invoke replays it with the Composer it is given, the
 * captured values and the stored change flags, then returns Unit.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Company;
import com.valdano.app.data.model.HrStats;
import com.valdano.app.data.model.User;
import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MineRecruiterContent implements Function2 {
    public final UserStore userStore;
    public final User user;
    public final String title;
    public final boolean active;
    public final boolean verified;
    public final HrStats hrStats;
    public final Company company;
    public final Function1 onNavigate;
    public final Function1 onAction;
    /**
     * These are the Compose change flags saved at capture time, and they are passed on as stored
     * rather than rebuilt from the Integer argument.
     */
    public final int changed;

    public MineRecruiterContent(UserStore userStore, User user, String str, boolean active, boolean verified, HrStats hrStats, Company company, Function1 onNavigate, Function1 onAction, int i) {
        this.userStore = userStore;
        this.user = user;
        this.title = str;
        this.active = active;
        this.verified = verified;
        this.hrStats = hrStats;
        this.company = company;
        this.onNavigate = onNavigate;
        this.onAction = onAction;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer; any other type throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        PilotMineRecruiterKt.PilotMineRecruiterSection(this.userStore, this.user, this.title, this.active, this.verified, this.hrStats, this.company, this.onNavigate, this.onAction, composer, this.changed);
        return Unit.INSTANCE;
    }
}
