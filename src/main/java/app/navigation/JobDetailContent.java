/*
 * Supplies the composable content of a job detail page from values fixed at construction: a job
 * id, a store, an editable flag, the controller, a source string and two state holders. On each
 * run it reads the count state and builds or reuses eleven callbacks inside a single replace
 * group. It then passes them, with the fields, to JobDetailScreen. Because the count is read
 * inside this body, a change to that state invalidates this block. The two-argument invoke unboxes
 * the Composer and the flags and forwards them.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.jobs.JobDetailScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class JobDetailContent implements Function2 {
    public final int jobId;
    public final UserStore userStore;
    public final boolean editable;
    public final NavHostController navController;
    public final String source;
    /**
     * Its value must be a Number. It is unboxed to an int on every run, so any other value type
     * fails with a ClassCastException.
     */
    public final State count;
    /**
     * Used only by the deferred action built below, and it is not part of that action's change
     * check.
     */
    public final MutableState dialogState;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @androidx.compose.runtime.Composable
    @androidx.compose.runtime.ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // When the caller's flags say the inputs are unchanged and the composer allows skipping,
        // the whole body is skipped and the previous output is kept. All fields are final, so
        // nothing else here could have changed.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(622255249, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1230)");
        }
        // Reading the State here subscribes this scope to it, so a new count recomposes this
        // content and passes the fresh int to the screen.
        int favoriteCount = ((Number) this.count.getValue()).intValue();
        $composer.startReplaceGroup(1966334145);
        NavHostController navController = this.navController;
        // Every callback below that captures only navController follows this pattern. It is
        // rebuilt when the controller instance changes or the slot is empty, and is otherwise
        // reused so the screen sees stable parameters.
        boolean changed = $composer.changedInstance(navController);
        Object callback5 = $composer.rememberedValue();
        if (changed || callback5 == Composer.Companion.getEmpty()) {
            callback5 = new ValueCallback2(navController, 5);
            $composer.updateRememberedValue(callback5);
        }
        boolean changed1 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966337223, navController);
        Object action24 = $composer.rememberedValue();
        if (changed1 || action24 == Composer.Companion.getEmpty()) {
            action24 = new NavigationAction2(navController, 24);
            $composer.updateRememberedValue(action24);
        }
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966339646, navController);
        Object callback7 = $composer.rememberedValue();
        if (changed2 || callback7 == Composer.Companion.getEmpty()) {
            callback7 = new ValueCallback2(navController, 7);
            $composer.updateRememberedValue(callback7);
        }
        boolean changed3 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966342781, navController);
        Object callback8 = $composer.rememberedValue();
        if (changed3 || callback8 == Composer.Companion.getEmpty()) {
            callback8 = new ValueCallback2(navController, 8);
            $composer.updateRememberedValue(callback8);
        }
        boolean changed4 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966346018, navController);
        Object action25 = $composer.rememberedValue();
        if (changed4 || action25 == Composer.Companion.getEmpty()) {
            action25 = new NavigationAction2(navController, 25);
            $composer.updateRememberedValue(action25);
        }
        boolean changed5 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966349403, navController);
        Object action26 = $composer.rememberedValue();
        if (changed5 || action26 == Composer.Companion.getEmpty()) {
            action26 = new NavigationAction2(navController, 26);
            $composer.updateRememberedValue(action26);
        }
        boolean changed6 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966352411, navController);
        Object callback9 = $composer.rememberedValue();
        if (changed6 || callback9 == Composer.Companion.getEmpty()) {
            callback9 = new ValueCallback2(navController, 9);
            $composer.updateRememberedValue(callback9);
        }
        boolean changed7 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966355451, navController);
        Object action27 = $composer.rememberedValue();
        if (changed7 || action27 == Composer.Companion.getEmpty()) {
            action27 = new NavigationAction2(navController, 27);
            $composer.updateRememberedValue(action27);
        }
        boolean changed8 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966358794, navController);
        Object contentCallback = $composer.rememberedValue();
        if (changed8 || contentCallback == Composer.Companion.getEmpty()) {
            contentCallback = new NavContentCallback(navController, 1);
            $composer.updateRememberedValue(contentCallback);
        }
        boolean changed9 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966365334, navController);
        String source = this.source;
        // This action also captures source. Its flag ORs the controller check with an
        // equality-based check on the string, so a different source text forces a rebuild.
        boolean deferredChanged = changed9 | $composer.changed(source);
        Object deferredAction = $composer.rememberedValue();
        if (deferredChanged || deferredAction == Composer.Companion.getEmpty()) {
            // dialogState is left out of the change check. A cached action keeps the MutableState
            // it was built with until source or the controller changes.
            deferredAction = new DeferredNavAction(source, navController, this.dialogState, 1);
            $composer.updateRememberedValue(deferredAction);
        }
        boolean changed10 = ComposeHelpersKt.nextGroupChangedInstance($composer, 1966376958, navController);
        Object callback6 = $composer.rememberedValue();
        if (changed10 || callback6 == Composer.Companion.getEmpty()) {
            callback6 = new ValueCallback2(navController, 6);
            $composer.updateRememberedValue(callback6);
        }
        $composer.endReplaceGroup();
        // ValueCallback2 instances go in as Function1, NavigationAction2 instances as Function0,
        // and NavContentCallback as Function4. Many parameters share a type, so reordering them
        // would still compile but would wire the wrong callback. The three trailing zeros are
        // bookkeeping masks for the callee.
        JobDetailScreenKt.JobDetailScreen(this.jobId, this.userStore, this.editable, favoriteCount, (Function1) callback5, (Function0) action24, (Function1) callback7, (Function1) callback8, (Function0) action25, (Function0) action26, (Function1) callback9, (Function0) action27, (Function4) contentCallback, (Function0) deferredAction, (Function1) callback6, $composer, 0, 0, 0);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    /**
     * Parameters follow the field order, and each one is stored unchanged.
     */
    public JobDetailContent(int i, UserStore userStore, boolean z, NavHostController navHostController, String str, androidx.compose.runtime.State state, MutableState mutableState) {
        this.jobId = i;
        this.userStore = userStore;
        this.editable = z;
        this.navController = navHostController;
        this.source = str;
        this.count = state;
        this.dialogState = mutableState;
    }
}
