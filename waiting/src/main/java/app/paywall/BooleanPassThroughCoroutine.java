package app.paywall;

import kotlin.coroutines.Continuation;

/**
 * Returns the Boolean it was invoked with, boxed, and never suspends.
 */
public final class BooleanPassThroughCoroutine extends r1.i_2 implements z1.e_2 {

    public boolean flag;

    public BooleanPassThroughCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean bool = (Boolean) value;
        // Unboxing throws NullPointerException on a null argument before any coroutine is created.
        bool.booleanValue();
        return ((BooleanPassThroughCoroutine) create(bool, (Continuation) continuation)).invokeSuspend(l1.A_2.a);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanPassThroughCoroutine coroutine = new BooleanPassThroughCoroutine(2, continuation);
        coroutine.flag = (Boolean) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        q1.a_2 result = q1.a_2.COROUTINE_SUSPENDED;
        androidx.core.view.r0_2.J0(obj);
        return this.flag;
    }
}
