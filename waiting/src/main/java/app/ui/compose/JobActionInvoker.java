package app.ui.compose;

import app.functions.NoArgAction;
import app.functions.ValueCallback2;
import app.lang.UnitValue;

// 以固定的 JobAction 调用回调
public final class JobActionInvoker implements NoArgAction {
    public final ValueCallback2 callback;
    public final JobAction job;
    public final int i;

    public JobActionInvoker(ValueCallback2 callback, JobAction job, int caseArg) {
        this.i = caseArg;
        this.callback = callback;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so caseArg never changes the outcome.
        switch (this.i) {
            case 0: this.callback.invoke(this.job); return UnitValue.INSTANCE;
            default: this.callback.invoke(this.job); return UnitValue.INSTANCE;
        }
    }
}
