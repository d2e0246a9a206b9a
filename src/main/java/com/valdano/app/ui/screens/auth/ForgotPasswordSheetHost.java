/*
 * Captures every argument of the ForgotPasswordSheet composable so the sheet can be composed again
 * with the same inputs. invoke forwards the stored values in their original order and ORs 1 into
 * the change bits via updateChangedFlags. It passes defaultBits unchanged, so default parameters
 * resolve as in the first call.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ForgotPasswordSheetHost implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final String email;
    public final boolean loading;
    public final kotlin.jvm.functions.Function1 onConfirm;
    public final kotlin.jvm.functions.Function0 onSend;
    public final String code;
    public final boolean sent;
    public final String message;
    public final int changedBits;
    public final int defaultBits;
    /**
     * The parameter order matches the sheet's own signature. Swapping the two Function0 arguments,
     * or two of the String arguments, would still compile but pass the wrong value.
     */
    public ForgotPasswordSheetHost(kotlin.jvm.functions.Function0 noArgAction, String s, boolean z, kotlin.jvm.functions.Function1 valueCallback2, kotlin.jvm.functions.Function0 noArgAction2, String s2, boolean z2, String s3, int n, int n2) {
        onDismiss = noArgAction;
        email = s;
        loading = z;
        onConfirm = valueCallback2;
        onSend = noArgAction2;
        code = s2;
        sent = z2;
        message = s3;
        changedBits = n;
        defaultBits = n2;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginScreenKt.ForgotPasswordSheet(onDismiss, email, loading, onConfirm, onSend, code, sent, message, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), defaultBits);
        return kotlin.Unit.INSTANCE;
    }
}
