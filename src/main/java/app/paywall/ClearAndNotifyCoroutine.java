/*
 * One-shot coroutine body that delivers a captured paywall request to the callback held in a
 * Compose State, after removing the request from the host's pending slot. The request is fixed at
 * construction, while the callback is read from callbackState only when the body runs, so it is
 * the latest one.
 */
package app.paywall;

import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;

public final class ClearAndNotifyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final PaywallRequest request;
    public final PaywallHostState hostState;
    public final State callbackState;

    public ClearAndNotifyCoroutine(PaywallRequest request, PaywallHostState hostState, State callbackState, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.hostState = hostState;
        this.callbackState = callbackState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearAndNotifyCoroutine(this.request, this.hostState, this.callbackState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once and always returns Unit, so the caller never gets a suspension
        // marker from this lambda.
        ClearAndNotifyCoroutine coroutine = (ClearAndNotifyCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons result = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PaywallRequest pending = this.request;
        // A null request means nothing was pending, and the host state and callback are left
        // untouched.
        if (pending == null) {
            return unit;
        }
        // clear the pending request before handing it to the current callback
        this.hostState.pendingRequest.setValue(null);
        ((kotlin.jvm.functions.Function2) this.callbackState.getValue()).invoke(pending.first, pending.second);
        return unit;
    }
}
