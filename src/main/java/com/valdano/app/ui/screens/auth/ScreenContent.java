/*
 * Draws one labelled row or card in a composable slot, choosing among four screens' composables by
 * kind. Every target receives the same six arguments in the same order: first, second, enabled,
 * the callback, the Composer and flags.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.recruiter.OrderDetailScreenKt;
import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;
import com.valdano.app.ui.screens.seeker.MyApplicationsScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ScreenContent implements Function2 {

    public final int kind;

    public final String first;

    public final String second;

    public final boolean enabled;

    public final Function0 onDismiss;

    public final int flags;

    public ScreenContent(int flags, int kind, String first, String second, Function0 onDismiss, boolean enabled) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kind 0 draws the quick-login role card, 1 the order copy row and 2 the clickable resume
        // field; any other value, negatives included, draws the application detail row.
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    // flags is passed through unchanged here, unlike
                    // AnnouncementDetailContentLambda, which runs it through updateChangedFlags
                    // first.
                    MyApplicationsScreenKt.ApplicationDetailRow(this.first, this.second, this.enabled, onDismiss, composer, this.flags);
                } else {
                    ResumeEditScreenKt.showClickableField(this.first, this.second, this.enabled, onDismiss, composer, this.flags);
                }
            } else {
                OrderDetailScreenKt.orderCopyRow(this.first, this.second, this.enabled, onDismiss, composer, this.flags);
            }
        } else {
            QuickLoginScreenKt.showQuickLoginRoleCard(this.first, this.second, this.enabled, onDismiss, composer, this.flags);
        }
        return Unit.INSTANCE;
    }
}
