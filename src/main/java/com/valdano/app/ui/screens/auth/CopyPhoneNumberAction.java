/*
 * Clears a call-request state and dials the number from an AuthPhoneCallRequest when invoked as a
 * click callback. The state is cleared first, so the request is already gone from state when
 * PhoneUtils.dial runs. Both kind branches run the same two steps.
 */
package com.valdano.app.ui.screens.auth;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.util.PhoneUtils;

public final class CopyPhoneNumberAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;
    /**
     * Source of the number; only its phone is read.
     */
    public final AuthPhoneCallRequest request;
    public final MutableState dismissState;
    public CopyPhoneNumberAction(Context context, AuthPhoneCallRequest authPhoneCallRequest, MutableState mutableState, int n) {
        this.kind = n;
        this.context = context;
        this.request = authPhoneCallRequest;
        this.dismissState = mutableState;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                dismissState.setValue(null);
                PhoneUtils.dial(context, request.getPhone());
                return kotlin.Unit.INSTANCE;
            }
            default: {
                dismissState.setValue(null);
                PhoneUtils.dial(context, request.getPhone());
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
