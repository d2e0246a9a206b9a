/*
 * Click callback bound to one PropMallJob and a PropMallActions target. Kind 0 requests a boost
 * for the job's id, and any other kind asks the actions to refresh the job.
 */
package com.valdano.app.ui.screens.vip;

import com.valdano.app.data.model.PropMallJob;

public final class JobAction implements kotlin.jvm.functions.Function0 {
    // selects the action that invoke performs
    public final int $kind;
    public final PropMallActions $actions;
    public final PropMallJob $job;

    public JobAction(PropMallActions propMallActions, PropMallJob propMallJob, int i) {
        this.$kind = i;
        this.$actions = propMallActions;
        this.$job = propMallJob;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                int id = this.$job.getId();
                // The 7 is passed as a literal second argument on every kind-0 invocation.
                this.$actions.navigateToBoost(id, 7);
                return kotlin.Unit.INSTANCE;
            default:
                this.$actions.handleRefreshJob(this.$job);
                return kotlin.Unit.INSTANCE;
        }
    }
}
