/*
 * Compose content lambda that draws one sub-account section. It forwards the captured sectionId,
 * flags and changedFlags to showSubAccountsSection, and the changed argument passed by Compose is
 * not used.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

public final class SubAccountsSectionLambda implements kotlin.jvm.functions.Function2 {
    public final int sectionId;
    public final int flags;
    public final int changedFlags;

    public SubAccountsSectionLambda(int sectionId, int flags, int changedFlags) {
        this.sectionId = sectionId;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        SubAccountsScreenKt.showSubAccountsSection(this.sectionId, this.flags, composer2, this.changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
