/*
 * Packages the arguments of one of three composable calls so the call can be replayed later as a
 * Function2 that takes a Composer and a changed value. Each constructor fixes kind to 0, 1 or 2
 * and stores its arguments in shared, loosely typed fields. invoke switches on kind, casts the
 * fields back to the types that constructor received, and calls the matching composable with the
 * given Composer. The param1 to param3 slots mean different things per kind, and their casts hold
 * only because kind and field types are always set together.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.VisualTransformation;

import com.valdano.app.ui.screens.auth.LoginScreenKt;
import com.valdano.app.ui.screens.resume.ResumeEditFocusSlot;
import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogContentLambda implements Function2 {
    /**
     * Set only by the constructors, to 0, 1 or 2. It is what ties each param slot to the cast
     * applied in invoke.
     */
    public final int kind;

    public final String text;
    /**
     * Holds a Function0 for kind 0 and a String for kinds 1 and 2.
     */
    public final Object param1;
    /**
     * Holds a Function0 for kind 0, a Modifier for kind 1 and a String for kind 2.
     */
    public final Object param2;
    public final int count;
    /**
     * Holds a Function0 for kind 0, a VisualTransformation for kind 1 and a ResumeEditFocusSlot
     * for kind 2.
     */
    public final Object param3;
    public final Function1 content;
    /**
     * Changed-bit mask from the original call. On replay, bit 0 is ORed in before
     * updateChangedFlags, so 4 becomes 5 and 5 stays 5.
     */
    public final int changedFlags;
    /**
     * Passed unchanged to the target composable on every replay.
     */
    public final int flags;

    // V2InlineInput
    public DialogContentLambda(
            String text,
            Function1 content,
            String param1,
            int count,
            Modifier modifier,
            VisualTransformation visualTransformation,
            int changedFlags,
            int flags
    ) {
        this.kind = 1;
        this.text = text;
        this.content = content;
        this.param1 = param1;
        this.count = count;
        this.param2 = modifier;
        this.param3 = visualTransformation;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    // showMiniTextRowWithFlags
    public DialogContentLambda(
            String text,
            String param1,
            String param2,
            int count,
            ResumeEditFocusSlot focusSlot,
            Function1 content,
            int changedFlags,
            int flags
    ) {
        this.kind = 2;
        this.text = text;
        this.param1 = param1;
        this.param2 = param2;
        this.count = count;
        this.param3 = focusSlot;
        this.content = content;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    // ReportDialog
    public DialogContentLambda(
            String text,
            int count,
            Function0 param1,
            Function0 param2,
            Function0 param3,
            Function1 content,
            int changedFlags,
            int flags
    ) {
        // All three params are Function0 here, matching the casts in case 0.
        this.kind = 0;
        this.text = text;
        this.count = count;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.content = content;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {

            // In each branch, the changed argument is cast to Integer and unboxed but its value is
            // never used. A null or non-Integer argument throws before any composable runs.
            case 0:
                Composer composerReport = (Composer) composer;
                ((Integer) changed).intValue();
                // This kind forces re-execution through updateChangedFlags(changedFlags | 1).
                // Kinds 1 and default do the same.
                ReportDialogComposables.ReportDialog(
                        text,
                        count,
                        (Function0) param1,
                        (Function0) param2,
                        (Function0) param3,
                        content,
                        composerReport,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                        flags
                );
                return Unit.INSTANCE;

            // These casts match the V2InlineInput constructor's parameter types. Pairing kind 1
            // with other field types would raise ClassCastException here.
            case 1:
                Composer composerLogin = (Composer) composer;
                ((Integer) changed).intValue();
                LoginScreenKt.V2InlineInput(
                        text,
                        content,
                        (String) param1,
                        count,
                        (Modifier) param2,
                        (VisualTransformation) param3,
                        composerLogin,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                        flags
                );
                return Unit.INSTANCE;

            // Reached only for kind 2, because no constructor sets any other value.
            default:
                Composer composerResume = (Composer) composer;
                ((Integer) changed).intValue();
                ResumeEditScreenKt.showMiniTextRowWithFlags(
                        text,
                        (String) param1,
                        (String) param2,
                        count,
                        (ResumeEditFocusSlot) param3,
                        content,
                        composerResume,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                        flags
                );
                return Unit.INSTANCE;
        }
    }
}
