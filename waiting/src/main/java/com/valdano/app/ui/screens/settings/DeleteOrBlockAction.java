package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class DeleteOrBlockAction implements z1.a_2 {
    public final L1.B_2 scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final int variant;

    /**
     * What each state holds depends on the variant; the constructor stores them in parameter
     * order.
     */
    public DeleteOrBlockAction(L1.B_2 coroutineScope, int i, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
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
        l1.A_2 unitValue = l1.A_2.a;
        L1.B_2 coroutineScope = this.scope;
        switch (this.variant) {
            case 0:
                // The first state is cleared before the launch, and the block receives only states
                // two to six.
                mutableState.setValue(null);
                L1.E_2.v(coroutineScope, null, null, new AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1$5$1(mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, null), 3);
                return unitValue;
            default:
                // The first state must hold a non-null String. The text derived from it is
                // computed once, before blockCompany, which also receives the first state itself.
                String strTrim = I1.q_2.S0((String) mutableState.getValue()).toString();
                BlockedCompaniesScreenKt.blockCompany(coroutineScope, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, strTrim, null);
                return unitValue;
        }
    }
}
