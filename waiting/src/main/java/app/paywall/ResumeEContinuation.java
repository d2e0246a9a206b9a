package app.paywall;

/**
 * Holds PaywallHelper.sync's state across suspension; resuming stores the result and re-enters
 * sync with this object.
 */
public final class ResumeEContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;
    public final PaywallHelper owner;
    public Object result;

    public ResumeEContinuation(PaywallHelper owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.owner.sync(this);
    }
}
