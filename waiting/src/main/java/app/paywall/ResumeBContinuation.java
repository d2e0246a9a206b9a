package app.paywall;

/**
 * Holds PaywallHelper.refresh's state across suspension; resuming stores the result and re-enters
 * refresh with this object.
 */
public final class ResumeBContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;
    public Object resultValue;
    public final PaywallHelper owner;

    public ResumeBContinuation(PaywallHelper owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // high bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
