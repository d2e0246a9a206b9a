/*
 * Runs as a coroutine block. It reads the saved resume draft, clamps its step to 0 to 2, and picks
 * the matching resume-creation route. It marks the tracker as restoring unless the route is the
 * first one, then navigates with navigateSafely. create makes a fresh instance bound to a new
 * continuation, and invoke runs it at once.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.resume.ResumeCreateDraft;
import com.valdano.app.ui.screens.resume.ResumeCreateDraftStore;
import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class ResumeCreateRouteEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavHostController navController;

    public ResumeCreateRouteEffect(final NavHostController navController, final Continuation continuation) {
        super(2, continuation);
        this.navController = navController;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each launch gets its own instance, which shares only the controller.
        return new ResumeCreateRouteEffect(this.navController, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ResumeCreateRouteEffect) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine resumed with a failure, that exception is thrown here.
        kotlin.ResultKt.throwOnFailure(result);
        final ResumeCreateDraft step = ResumeCreateDraftStore.getDraft();
        // A missing draft counts as step 0. For example, step 5 clamps to 2 and step -3 clamps to
        // 0.
        final int clampInt = RangesKt.coerceIn(step != null ? step.getStep() : 0, 0, 2);
        // Step 1 picks resume_create_basic, step 2 picks resume_create_education, and step 0 picks
        // job_expectation.
        final String str = clampInt != 1 ? (clampInt != 2 ? "job_expectation" : "resume_create_education") : "resume_create_basic";
        // Restoring is true only for the basic or education route, that is for a resumed draft
        // past step 0.
        SeekerRegisterTracker.INSTANCE.setRestoring(!str.equals("job_expectation"));
        AppNavigationKt.navigateSafely(this.navController, str, new NavOptionsConfig(12));
        return Unit.INSTANCE;
    }
}
