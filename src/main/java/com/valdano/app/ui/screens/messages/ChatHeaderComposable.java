/*
 * Restarts a composable that takes one object, one boolean and a changed mask: a chat header name
 * for a User, a company info section for a Company, or a boost option card with a content lambda.
 * The four-argument constructor takes the variant explicitly, while the three-argument one fixes
 * it to 2. invoke casts target to the type its branch expects, so target and variant must agree or
 * the cast throws ClassCastException.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Company;
import com.valdano.app.data.model.User;
import com.valdano.app.ui.screens.recruiter.CompanyVerifyScreenKt;
import com.valdano.app.ui.screens.vip.BoostOrderScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatHeaderComposable implements Function2 {
    // 0: chat header name, 1: company info, 2: boost option card
    public final int variant;
    public final Object target;
    public final boolean flag;
    public final int changed;

    /**
     * The order here is mask, flag, variant and then target, which differs from the field order.
     */
    public ChatHeaderComposable(int i, boolean z, int i2, Object obj) {
        this.variant = i2;
        this.target = obj;
        this.flag = z;
        this.changed = i;
    }

    /**
     * Here the flag comes first and then the lambda, and variant 2 reaches the default branch, so
     * the target cast to Function2 matches.
     */
    public ChatHeaderComposable(boolean z, Function2 function2, int i) {
        this.variant = 2;
        this.flag = z;
        this.target = function2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Each branch sets bit 0 of the mask, which Compose reads as a forced
                // recomposition, then runs the mask through updateChangedFlags before the call.
                ChatMessageBubblesKt.ChatHeaderName((User) this.target, this.flag, p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 1:
                CompanyVerifyScreenKt.CompanyInfoSection((Company) this.target, this.flag, p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            default:
                BoostOrderScreenKt.BoostOptionCard(this.flag, (Function2) this.target, p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
