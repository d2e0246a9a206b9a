/*
 * A no-argument action whose mode picks between two coroutine launches in the captured scope, each
 * given some of the shared list, dialog, pending and confirm states. Mode 0 checks the current
 * list first and either launches or asks for confirmation; any other mode launches its coroutine
 * unconditionally. It returns Unit in both cases.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.RegionDataStore;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CompanyVerifyAction implements Function0 {
    public final int mode;
    public final CoroutineScope coroutineScope;
    /**
     * Holds a List; mode 0 reads it directly and passes it to RegionDataStore.filterMissing.
     */
    public final MutableState certListState;
    public final MutableState dialogState;
    public final MutableState pendingState;
    public final MutableState confirmState;

    public CompanyVerifyAction(int mode, CoroutineScope coroutineScope, MutableState certListState, MutableState dialogState, MutableState pendingState, MutableState confirmState) {
        this.mode = mode;
        this.coroutineScope = coroutineScope;
        this.certListState = certListState;
        this.dialogState = dialogState;
        this.pendingState = pendingState;
        this.confirmState = confirmState;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        CoroutineScope coroutineScope = this.coroutineScope;
        switch (this.mode) {
            case 0:
                MutableState certListState = this.certListState;
                int i = CompanyVerifyScreenKt.COMPANY_CERT_IMAGE_MAX;
                RegionDataStore regionDataStore = RegionDataStore.INSTANCE;
                // Only an empty result from filterMissing leads to the launch; one or more
                // returned entries set confirmState to true and start nothing.
                if (RegionDataStore.filterMissing((List) certListState.getValue()).isEmpty()) {
                    // This coroutine gets the dialog, list and pending states but not
                    // confirmState.
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CompanyVerifyScreenKt$CompanyVerifyScreen$27$4$3$9$1$1(this.dialogState, certListState, this.pendingState, null));
                    break;
                } else {
                    this.confirmState.setValue(true);
                    break;
                }
            default:
                int i2 = PropShopScreenKt.propShopMarker;
                MutableState certListState2 = this.certListState;
                MutableState dialogState = this.dialogState;
                // Unlike mode 0, this launch also receives confirmState and runs no check on the
                // list first.
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PropShopScreenKt$PropShopScreenContent$5$2$1$1(certListState2, dialogState, this.pendingState, this.confirmState, null));
                break;
        }
        return unitValue;
    }
}
