/*
 * Replays one of two composables that take only a dismiss callback. Kind 0 shows the SMS help
 * dialog with changedBits as stored. Any other kind shows the qualifications screen, with 1 ORed
 * into the bits via updateChangedFlags.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class QualificationsContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int changedBits;
    /**
     * The constructor takes changedBits first and kind second, which is the reverse of the field
     * order.
     */
    public QualificationsContent(int n, int n2, kotlin.jvm.functions.Function0 noArgAction) {
        this.kind = n2;
        this.onDismiss = noArgAction;
        this.changedBits = n;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                LoginScreenKt.SmsHelpDialog2(onDismiss, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                QualificationsScreenKt.QualificationsScreen(onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
