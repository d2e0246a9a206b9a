/*
 * Offers two behaviours, picked by variant, both acting on one coroutine scope and six
 * MutableState holders. Variant 0 clears the first state and launches
 * AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1$5$1 with the other five states. Any
 * other variant trims the first state's String and hands the scope, all six states and the trimmed
 * text to BlockedCompaniesScreenKt.blockCompany.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class DeleteOrBlockAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    /**
     * 0 selects the clear-and-launch path and every other value selects the block path, so which
     * kind of value each state holds depends on this number.
     */
    public final int variant;

    public DeleteOrBlockAction(kotlinx.coroutines.CoroutineScope coroutineScope, int i, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.variant = i;
        this.scope = coroutineScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
        this.sixthState = mutableState6;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.firstState;
        MutableState mutableState2 = this.secondState;
        MutableState mutableState3 = this.thirdState;
        MutableState mutableState4 = this.fourthState;
        MutableState mutableState5 = this.fifthState;
        MutableState mutableState6 = this.sixthState;
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        switch (this.variant) {
            case 0:
                // The first state is cleared before the launch and is not passed to the block;
                // only states two to six reach it.
                mutableState.setValue(null);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1$5$1(mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, null));
                return unitValue;
            default:
                // The first state's value is cast to String and trimmed with no null check here;
                // for example " abc " becomes "abc".
                String strTrim = kotlin.text.StringsKt.trim((String) mutableState.getValue()).toString();
                // The trimmed text is passed separately from the first state, whose stored value
                // this code leaves untrimmed.
                BlockedCompaniesScreenKt.blockCompany(coroutineScope, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, strTrim, null);
                return unitValue;
        }
    }
}
