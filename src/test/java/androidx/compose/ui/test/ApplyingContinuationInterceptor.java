package androidx.compose.ui.test;

import android.os.Handler;
import android.os.Looper;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.test.internal.DelayPropagatingContinuationInterceptorWrapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * Test harness mend, shadowing compose-ui-test 1.7.6's class of this name (test classes come first on the
 * class path). The library's interceptor, which the test's Recomposer runs every effect under, carries a
 * polymorphic key of its own, so {@code context + Dispatchers.IO} (withContext, Room's query dispatcher)
 * keeps it instead of replacing it: work meant for another dispatcher ran on the test's one (Room: "Cannot
 * access database on the main thread"; toasts resumed off the main looper). This one is keyed as a plain
 * ContinuationInterceptor, as on a device (and in compose-ui-test 1.9), and still sends the snapshot's
 * apply notifications after each resume. Below it the library runs effects on an unconfined test
 * dispatcher, which resumed a coroutine on whatever thread woke it (an IO worker: "Can't toast on a
 * thread that has not called Looper.prepare()"); a resume off the main thread is posted to the main
 * looper, where a device's AndroidUiDispatcher runs it. Robolectric empties the main looper's queue when a
 * test ends, which a device never does: a resume posted while the ended test's activity closed was lost,
 * and its coroutine (a page's region load, cancelled with its page) kept RegionDataStore's lock for the
 * rest of the JVM. Such resumes run when the next test's interceptor is made.
 */
final class ApplyingContinuationInterceptor extends DelayPropagatingContinuationInterceptorWrapper {
    private static final Set<Runnable> posted = ConcurrentHashMap.newKeySet();
    private final ContinuationInterceptor delegate;

    ApplyingContinuationInterceptor(ContinuationInterceptor delegate) {
        super(delegate);
        this.delegate = delegate;
        for (Runnable lost : posted) {
            if (Looper.myLooper() == Looper.getMainLooper()) lost.run();
            else new Handler(Looper.getMainLooper()).post(lost);
        }
    }

    @Override
    public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return delegate.interceptContinuation(new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void resumeWith(Object result) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AtomicBoolean once = new AtomicBoolean();
                    Runnable resume = new Runnable() {
                        @Override
                        public void run() {
                            posted.remove(this);
                            if (once.compareAndSet(false, true)) resumeWith(result);
                        }
                    };
                    posted.add(resume);
                    new Handler(Looper.getMainLooper()).post(resume);
                    return;
                }
                ((Continuation<Object>) continuation).resumeWith(result);
                Snapshot.Companion.sendApplyNotifications();
            }
        });
    }
}
