package com.valdano.app.ui.screens.seeker.vip;

import L1.B_2;
import L1.E_2;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.JobExpressList;

import l1.A_2;

import z1.a_2;

/** Lambda类 (AutoFollowUpScreenKt; JobExpressScreenKt; SeekerVipScreenKt) */
public final class VipScopeLauncher implements a_2 {
    public final int kind;
    public final B_2 scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;

    /**
     * The six states are passed on by position. Case 2 reads firstState as a JobExpressList and
     * hands the states to its task in a different order, so the order at the call site matters.
     */
    public VipScopeLauncher(B_2 scope, int kind, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 serve the auto follow-up screen, 2 and 3 the job express screen, and 4 and
        // any other value the seeker VIP screen.
        switch (kind) {
            case 0:
                E_2.v(this.scope, null, null, new AutoFollowUpScreenKt$AutoFollowUpScreenContent$2$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null), 3);
                return A_2.a;
            case 1:
                E_2.v(this.scope, null, null, new AutoFollowUpScreenKt$AutoFollowUpScreenContent$3$1$1$1(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null), 3);
                return A_2.a;
            case 2:
                JobExpressList jobExpressList = (JobExpressList) this.firstState.getValue();
                // A null list counts as having no benefit, so the task still starts. It is skipped
                // only once a loaded list reports a benefit.
                if (jobExpressList == null || !jobExpressList.getHasBenefit()) {
                    E_2.v(this.scope, null, null, new JobExpressScreenKt$JobExpressScreenContent$2$1$1(this.scope, this.secondState, this.thirdState, this.firstState, this.fourthState, this.fifthState, this.sixthState, null), 3);
                }
                return A_2.a;
            case 3:
                // From here on the scope itself is also handed to the task.
                E_2.v(this.scope, null, null, new JobExpressScreenKt$JobExpressScreenContent$4$1$1$1(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null), 3);
                return A_2.a;
            case 4:
                E_2.v(this.scope, null, null, new SeekerVipScreenKt$SeekerVipScreenContent$2$1$1(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null), 3);
                return A_2.a;
            default:
                E_2.v(this.scope, null, null, new SeekerVipScreenKt$SeekerVipScreenContent$4$1$1$1$1(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, null), 3);
                return A_2.a;
        }
    }
}
