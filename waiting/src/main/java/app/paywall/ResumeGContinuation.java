package app.paywall;

/**
 * Holds PaywallHelper.reload's state across suspension; resuming stores the result and re-enters
 * reload with this object.
 */
public final class ResumeGContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;
    public Object resultValue;
    public final PaywallHelper owner;

    public ResumeGContinuation(PaywallHelper owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // high bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.owner.reload(this);
    }
}
