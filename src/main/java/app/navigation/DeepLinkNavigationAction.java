/*
 * Runs a one-shot coroutine body that routes a deep link through DeepLinkRouter with the held
 * controller and store. The create method copies the four captured values into a fresh instance
 * for each launch. The invoke method runs that instance's body straight away. The body has no
 * suspension points, so it finishes within the call and returns Unit.
 */
package app.navigation;

import android.net.Uri;

import androidx.navigation.NavHostController;

import com.valdano.app.data.deeplink.DeepLinkRouter;
import com.valdano.app.data.deeplink.PendingDeepLink;
import com.valdano.app.data.store.UserStore;

import kotlin.coroutines.Continuation;

public final class DeepLinkNavigationAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final NavHostController controller;
    public final UserStore store;
    public final boolean fromNotification;
    public final Uri uri;

    public DeepLinkNavigationAction(Uri uri, boolean z, NavHostController navHostController, UserStore userStore, Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
        this.fromNotification = z;
        this.controller = navHostController;
        this.store = userStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeepLinkNavigationAction(this.uri, this.fromNotification, this.controller, this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on a new instance from create, so nothing carried on this instance is
        // reused between launches.
        DeepLinkNavigationAction action = (DeepLinkNavigationAction) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any routing is attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        Uri uri = this.uri;
        // A null uri or a link flagged as coming from a notification is skipped, and in both cases
        // the pending link is left as it was.
        if (uri != null && !this.fromNotification) {
            // Consume the pending link before routing it.
            PendingDeepLink.setUri(null);
            // The pending link is cleared before this call, so if routing throws, the link is
            // still gone and will not be retried from there.
            DeepLinkRouter.handleDeepLink(uri, this.controller, this.store);
        }
        return kotlin.Unit.INSTANCE;
    }
}
