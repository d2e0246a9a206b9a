/*
 * Wraps a call to PilotMineRecruiter as a composable two-argument lambda that can be invoked again
 * to redraw the recruiter section. The constructor captures every argument plus two change-flag
 * words, and invoke normalizes both words with updateChangedFlags before passing them with the
 * given Composer.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Company;
import com.valdano.app.data.model.HrStats;
import com.valdano.app.data.model.User;
import com.valdano.app.data.model.VipQuota;
import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PilotMineRecruiterContent implements Function2 {
    public final UserStore userStore;
    public final User user;
    public final String title;
    public final boolean active;
    public final VipQuota vipQuota;
    public final HrStats hrStats;
    public final Company company;
    public final boolean visible;
    public final Function1 onNavigate;
    public final Function1 onAction;
    public final Function1 onOpen;
    /**
     * This is the first change-flag word; changed1 holds the second, because this call takes two
     * words.
     */
    public final int changed;
    public final int changed1;

    public PilotMineRecruiterContent(UserStore userStore, User user, String str, boolean active, VipQuota vipQuota, HrStats hrStats, Company company, boolean visible, Function1 onNavigate, Function1 onAction, Function1 onOpen, int i, int i2) {
        this.userStore = userStore;
        this.user = user;
        this.title = str;
        this.active = active;
        this.vipQuota = vipQuota;
        this.hrStats = hrStats;
        this.company = company;
        this.visible = visible;
        this.onNavigate = onNavigate;
        this.onAction = onAction;
        this.onOpen = onOpen;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the first word only before it is normalized, so a changed value of 6
        // goes in as 7, while changed1 is normalized as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = PilotMineRecruiterKt.MINE_RECRUITER_INDEX;
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The two flag words go last, in the same order the constructor took them.
        PilotMineRecruiterKt.PilotMineRecruiter(this.userStore, this.user, this.title, this.active, this.vipQuota, this.hrStats, this.company, this.visible, this.onNavigate, this.onAction, this.onOpen, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
