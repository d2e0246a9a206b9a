/*
 * Adapts a Job click into a no-argument Kotlin function: the stored callback receives either the
 * whole Job or its id, depending on variant, and invoke then returns Unit.
 */
package com.valdano.app.ui.screens.jobs;

import com.valdano.app.data.model.Job;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JobClickAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final Job job;

    public JobClickAction(Function1 callback, Job job, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.job = job;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 and 2 pass the Job object, while variant 1 and every other value pass
        // job.getId(). The callback's parameter type must therefore match the variant chosen at
        // construction.
        switch (this.variant) {
            case 0:
                int defaultIndex = JobDetailScreenKt.DEFAULT_INDEX;
                this.callback.invoke(this.job);
                break;
            case 1:
                int defaultIndex2 = JobDetailScreenKt.DEFAULT_INDEX;
                this.callback.invoke(this.job.getId());
                break;
            case 2:
                int defaultIndex3 = JobDetailScreenKt.DEFAULT_INDEX;
                this.callback.invoke(this.job);
                break;
            default:
                int defaultIndex4 = JobDetailScreenKt.DEFAULT_INDEX;
                this.callback.invoke(this.job.getId());
                break;
        }
        return Unit.INSTANCE;
    }
}
