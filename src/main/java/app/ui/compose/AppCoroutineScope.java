/*
 * Holds one process-wide coroutine scope and state flow, built once when the class is first
 * loaded. The scope pairs a SupervisorJob with the IO dispatcher, so work launched in it runs off
 * the main thread and a failed child does not cancel its siblings. state starts as null and refers
 * to the same flow object as emptyState.
 */
package app.ui.compose;

public final class AppCoroutineScope {
    public static volatile boolean initialized;
    public static final AppCoroutineScope INSTANCE = new AppCoroutineScope();
    public static final kotlinx.coroutines.CoroutineScope scope;
    public static final kotlinx.coroutines.flow.MutableStateFlow emptyState;
    public static final kotlinx.coroutines.flow.MutableStateFlow state;

    static {
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(kotlinx.coroutines.Dispatchers.getIO()));
        emptyState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        state = emptyState;
    }
}
