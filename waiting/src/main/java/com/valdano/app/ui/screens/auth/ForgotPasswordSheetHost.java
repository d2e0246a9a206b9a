package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda for ForgotPasswordSheet that replays the captured arguments in the same order.
 */
public final class ForgotPasswordSheetHost implements z1.e_2 {
    public final z1.a_2 onDismiss;
    public final String email;
    public final boolean loading;
    public final z1.c_2 onConfirm;
    public final z1.a_2 onSend;
    public final String code;
    public final boolean sent;
    public final String message;
    public final int changedBits;
    public final int defaultBits;
    public ForgotPasswordSheetHost(z1.a_2 noArgAction, String s, boolean z, z1.c_2 valueCallback2, z1.a_2 noArgAction2, String s2, boolean z2, String s3, int n, int n2) {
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
        // Bit 0 is forced into the changed flags so the rerun does not skip. defaultBits is passed
        // as is, so omitted parameters keep their defaults.
        LoginScreenKt.ForgotPasswordSheet(onDismiss, email, loading, onConfirm, onSend, code, sent, message, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), defaultBits);
        return l1.A_2.a;
    }
}
