package app.ui.compose;

public final class AppCoroutineScope {
    public static volatile boolean initialized;
    public static final AppCoroutineScope INSTANCE = new AppCoroutineScope();
    public static final Q1.c_2 scope;
    public static final kotlinx.coroutines.flow.MutableStateFlow emptyState;
    public static final kotlinx.coroutines.flow.MutableStateFlow state;

    static {
        L1.C0_2 job = L1.E_2.c();
        S1.e_2 defaultScheduler = L1.M_2.a;
        // scope is built once at class load and shared by every user of this class.
        scope = L1.E_2.b(androidx.core.view.l0_2.B(job, S1.d_2.a));
        emptyState = O1.j_2.c(null);
        // state is the same object as emptyState, not a separate one.
        state = emptyState;
    }
}
