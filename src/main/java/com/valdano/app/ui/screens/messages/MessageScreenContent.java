/*
 * Composable content that re-invokes one of two screen functions with arguments captured at
 * construction: variant 0 calls ChatDetailScreenKt.ChatDetailScreen and variant 1 calls
 * JobSalaryDetailScreenKt.JobSalaryDetailContent. The fields are shared between the two and mean
 * different things in each, so each constructor fills them in its own order and invoke casts them
 * back. The changed and defaults words stored at construction are passed on, with bit 0 set on one
 * flags word to force recomposition.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.recruiter.JobSalaryDetailScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageScreenContent implements Function2 {
    /**
     * Set by the constructor used, 0 or 1; invoke treats any value other than 0 as variant 1.
     */
    public final int variant;
    public final int number;
    /**
     * Holds a UserStore for variant 0 and a List for variant 1. firstExtra, secondExtra and
     * handler switch type in the same way, so a field that does not fit its variant fails at the
     * casts in invoke.
     */
    public final Object data;
    public final int targetId;
    public final Function0 action;
    public final Function1 callback;
    public final Function1 secondCallback;
    public final Function0 secondAction;
    public final Object firstExtra;
    public final Object secondExtra;
    public final Function handler;
    public final Integer optionalId;
    public final String text;
    public final int changed;
    public final int defaults;

    /**
     * In this constructor number is the first changed-flags word and changed is the second, and
     * both pass through updateChangedFlags in invoke.
     */
    public MessageScreenContent(int targetId, UserStore userStore, Function0 action, Function1 callback, Function1 secondCallback, Function0 secondAction, Function0 firstExtra, Function0 secondExtra, Function0 handler, Integer optionalId, String text, int number, int changed, int defaults) {
        this.variant = 0;
        this.targetId = targetId;
        this.data = userStore;
        this.action = action;
        this.callback = callback;
        this.secondCallback = secondCallback;
        this.secondAction = secondAction;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.handler = handler;
        this.optionalId = optionalId;
        this.text = text;
        this.number = number;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Here otherList goes to firstExtra and otherId to secondExtra, and handler is a Function2,
     * matching the casts in the default branch.
     */
    public MessageScreenContent(String text, List list, List otherList, int targetId, int number, Integer optionalId, Integer otherId, Function1 callback, Function1 secondCallback, Function0 action, Function0 secondAction, Function2 handler, int changed, int defaults) {
        this.variant = 1;
        this.text = text;
        this.data = list;
        this.firstExtra = otherList;
        this.targetId = targetId;
        this.number = number;
        this.optionalId = optionalId;
        this.secondExtra = otherId;
        this.callback = callback;
        this.secondCallback = secondCallback;
        this.action = action;
        this.secondAction = secondAction;
        this.handler = handler;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changedArg is only unboxed, which throws if it is null; its value is not used.
        switch (this.variant) {
            case 0:
                // OR-ing 1 sets the low bit of the first flags word only; for example, number
                // 0b100 becomes 0b101 before updateChangedFlags, while changed passes through
                // without that bit.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed);
                ChatDetailScreenKt.ChatDetailScreen(this.targetId, (UserStore) this.data, this.action, this.callback, this.secondCallback, this.secondAction, (Function0) this.firstExtra, (Function0) this.secondExtra, (Function0) this.handler, this.optionalId, this.text, composer, changedFlags, changedFlags1, this.defaults);
                return Unit.INSTANCE;
            default:
                // Here number is an ordinary argument to JobSalaryDetailContent, not a flags word.
                // changed gets bit 0 set to force recomposition; defaults goes through as stored.
                int numberValue = this.number;
                int changedValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int defaultsValue = this.defaults;
                JobSalaryDetailScreenKt.JobSalaryDetailContent(this.text, (List) this.data, (List) this.firstExtra, this.targetId, numberValue, this.optionalId, (Integer) this.secondExtra, this.callback, this.secondCallback, this.action, this.secondAction, (Function2) this.handler, composer, changedValue, defaultsValue);
                return Unit.INSTANCE;
        }
    }
}
