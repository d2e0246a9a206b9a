/*
 * Zero-argument action that hands a stored JobAction to a one-argument callback when it is run,
 * then returns Unit.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// 以固定的 JobAction 调用回调
public final class JobActionInvoker implements Function0 {
    public final Function1 callback;
    public final JobAction job;
    public final int i;

    public JobActionInvoker(Function1 callback, JobAction job, int caseArg) {
        this.i = caseArg;
        this.callback = callback;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the same stored job, so the case number does not change the result; a
        // null job is passed on as null.
        switch (this.i) {
            case 0: this.callback.invoke(this.job); return Unit.INSTANCE;
            default: this.callback.invoke(this.job); return Unit.INSTANCE;
        }
    }
}
