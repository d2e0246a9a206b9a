/*
 * Shows a short toast naming the current mode, with one text when role is UserRole.RECRUITER and
 * another for any other role.
 */
package com.valdano.app.ui.screens.messages;

import android.content.Context;
import android.widget.Toast;

import com.valdano.app.data.model.UserRole;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModeSwitchToast implements Function0 {
    public final int variant;
    public final Context context;
    public final UserRole role;

    public ModeSwitchToast(Context context, UserRole role, int variant) {
        this.variant = variant;
        this.context = context;
        this.role = role;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The enum constant is compared by reference, so a null role picks the
                // non-recruiter text.
                String message = this.role == UserRole.RECRUITER ? "已切到招聘模式" : "已切到求职模式";
                // Duration 0 is Toast.LENGTH_SHORT. The default branch builds the same text and
                // shows it the same way.
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
            default:
                String modeMessage = this.role == UserRole.RECRUITER ? "已切到招聘模式" : "已切到求职模式";
                Toast.makeText(this.context, modeMessage, 0).show();
                return Unit.INSTANCE;
        }
    }
}
