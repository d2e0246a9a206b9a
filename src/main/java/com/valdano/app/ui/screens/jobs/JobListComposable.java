/*
 * Acts as a Compose content lambda that forwards three captured booleans, a UserStore and a stored
 * flags int to showGuestRegionAutoDetect, using the Composer it is called with. It then returns
 * Unit. The Integer passed as the second argument is unboxed and ignored; the stored flags are
 * sent instead.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class JobListComposable implements Function2 {
    public final boolean showA;
    public final boolean showB;
    public final boolean showC;
    public final UserStore userStore;
    public final int flags;

    public JobListComposable(boolean showA, boolean showB, boolean showC, UserStore userStore, int flags) {
        this.showA = showA;
        this.showB = showB;
        this.showC = showC;
        this.userStore = userStore;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A first argument that is not a Composer throws a ClassCastException before anything is
        // drawn.
        final Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        UserStore userStore = this.userStore;
        int flags = this.flags;
        JobListScreenKt.showGuestRegionAutoDetect(this.showA, this.showB, this.showC, userStore, $composer, flags);
        return Unit.INSTANCE;
    }
}
