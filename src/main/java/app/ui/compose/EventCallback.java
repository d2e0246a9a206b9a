/*
 * Zero-argument action that, when run, passes one fixed value to a one-argument callback, with the
 * value chosen by the case number given at construction. The value's type depends on the case: a
 * JobAction, null, an Integer, a String or a Boolean, so the callback must accept whatever its
 * case supplies. Two cases also set a tracker context before calling back, and every case returns
 * Unit whatever the callback returns.
 */
package app.ui.compose;

import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// 以固定值调用回调，按 caseArg 分发
public final class EventCallback implements Function0 {
    /**
     * Receives the fixed value; it is called exactly once per invoke and its result is discarded.
     */
    public final Function1 callback;
    /**
     * Any value outside 0 to 28, negatives included, takes the default branch, which passes the
     * same string as case 28.
     */
    public final int i;

    public EventCallback(Function1 callback, int caseArg) {
        this.i = caseArg;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Example: with i = 9 the literal 20 is boxed to an Integer and passed; with i = 12
        // Boolean.FALSE is passed; with i = 40 the default passes "seeker_vip".
        switch (this.i) {
            case 0: this.callback.invoke(JobAction.REPORT); return Unit.INSTANCE;
            case 1: this.callback.invoke(JobAction.REPORT); return Unit.INSTANCE;
            case 2: this.callback.invoke(null); return Unit.INSTANCE;
            case 3: this.callback.invoke(null); return Unit.INSTANCE;
            case 4: this.callback.invoke(null); return Unit.INSTANCE;
            case 5: this.callback.invoke(0); return Unit.INSTANCE;
            case 6: this.callback.invoke("companies"); return Unit.INSTANCE;
            case 7: this.callback.invoke(5); return Unit.INSTANCE;
            case 8: this.callback.invoke(10); return Unit.INSTANCE;
            case 9: this.callback.invoke(20); return Unit.INSTANCE;
            case 10: this.callback.invoke(Boolean.TRUE); return Unit.INSTANCE;
            case 11: this.callback.invoke(Boolean.FALSE); return Unit.INSTANCE;
            case 12: this.callback.invoke(Boolean.FALSE); return Unit.INSTANCE;
            case 13: this.callback.invoke(Boolean.FALSE); return Unit.INSTANCE;
            case 14: this.callback.invoke(null); return Unit.INSTANCE;
            case 15: this.callback.invoke(null); return Unit.INSTANCE;
            case 16: this.callback.invoke(null); return Unit.INSTANCE;
            case 17: this.callback.invoke(null); return Unit.INSTANCE;
            case 18: this.callback.invoke(1); return Unit.INSTANCE;
            case 19: this.callback.invoke(2); return Unit.INSTANCE;
            case 20: this.callback.invoke(0); return Unit.INSTANCE;
            case 21: this.callback.invoke("seeker_vip"); return Unit.INSTANCE;
            // The tracker context is set before the callback, so it is already in place when the
            // callback runs; case 26 follows the same order with "other".
            case 22: SeekerRegisterTracker.INSTANCE.setContext(null, "competitiveness"); this.callback.invoke("resume_create_flow"); return Unit.INSTANCE;
            case 23: this.callback.invoke("seeker_vip"); return Unit.INSTANCE;
            case 24: this.callback.invoke("seeker_vip_props"); return Unit.INSTANCE;
            case 25: this.callback.invoke("seeker_vip"); return Unit.INSTANCE;
            case 26: SeekerRegisterTracker.INSTANCE.setContext(null, "other"); this.callback.invoke("resume_create_flow"); return Unit.INSTANCE;
            case 27: this.callback.invoke("messages"); return Unit.INSTANCE;
            case 28: this.callback.invoke("seeker_vip"); return Unit.INSTANCE;
            default: this.callback.invoke("seeker_vip"); return Unit.INSTANCE;
        }
    }
}
