/*
 * Zero-argument action that starts one of two coroutines on the stored scope, chosen by kind. It
 * returns Unit as soon as the coroutine is scheduled and does not wait for it.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

/**
 * Kind 0 hands the benefits loader to launch. Any other kind first sets stateC to false, then
 * hands over the company refresh.
 */
public final class LaunchedEffectAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    /**
     * Kind 0 passes this state to the benefits loader. In other kinds it is only set to false and
     * is not handed to the refresh coroutine.
     */
    public final MutableState stateC;
    /**
     * Both branches share this state: each coroutine receives it together with errorState.
     */
    public final MutableState loadingState;
    public final MutableState errorState;

    public LaunchedEffectAction(kotlinx.coroutines.CoroutineScope coroutineScope, int kind,
                                MutableState stateC, MutableState loadingState, MutableState errorState) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.stateC = stateC;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        Object unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        MutableState errorState = this.errorState;
        MutableState loadingState = this.loadingState;
        MutableState stateC = this.stateC;
        // Both branches launch with EmptyCoroutineContext and CoroutineStart.DEFAULT, so the
        // coroutine runs in the scope's own context and is queued at once. The returned Job is
        // discarded, so nothing here can cancel or await it.
        switch (this.kind) {
            case 0:
                BenefitsConsumptionScreenKt$BenefitsConsumptionScreen$2$1$1$1$2$1$1 loadBenefits =
                        new BenefitsConsumptionScreenKt$BenefitsConsumptionScreen$2$1$1$1$2$1$1(stateC, loadingState, errorState, null);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadBenefits);
                break;
            default:
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                stateC.setValue(false);
                CompanyManageScreenKt$CompanyManageScreen$20$1$1$1 refreshCompany =
                        new CompanyManageScreenKt$CompanyManageScreen$20$1$1$1(loadingState, errorState, null);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refreshCompany);
                break;
        }
        return unit;
    }
}
