/*
 * Reads a phone number from a MutableState and passes it through AppLogger.normalizePhoneNumber.
 * It then either dials the result with AppLogger.dial using the captured Context, or writes a
 * fixed message into the error state when the helper returns null. The id field picks a switch
 * branch, but every branch, including default for any id other than 0 and 1, runs the same steps.
 */
package com.valdano.app.ui.screens.settings;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.util.AppLogger;

public final class CustomerServiceCallAction implements kotlin.jvm.functions.Function0 {
    public final MutableState errorState;
    public final MutableState phoneState;
    /**
     * Only chooses a branch; ids 0, 1 and any other value behave alike, so callers may pass any
     * int.
     */
    public final int id;
    public final Context context;

    public CustomerServiceCallAction(Context context, MutableState phoneState, MutableState errorState, int id) {
        this.id = id;
        this.context = context;
        this.phoneState = phoneState;
        this.errorState = errorState;
    }

    // Dials the configured customer service number, or reports that none is configured.
    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        MutableState mutableState = this.phoneState;
        Context context = this.context;
        switch (this.id) {
            case 0:
                // The state's value is cast to String, so it must hold a String or null; dial
                // receives the helper's non-null return, not the raw value.
                String strD = AppLogger.normalizePhoneNumber((String) mutableState.getValue());
                if (strD == null) {
                    // The error state is set on failure but not cleared on success, so a message
                    // from an earlier failed attempt stays until something else resets it.
                    this.errorState.setValue("客服电话暂未配置");
                } else {
                    AppLogger.dial(context, strD);
                }
                return unitValue;
            case 1:
                String strD2 = AppLogger.normalizePhoneNumber((String) mutableState.getValue());
                if (strD2 == null) {
                    this.errorState.setValue("客服电话暂未配置");
                } else {
                    AppLogger.dial(context, strD2);
                }
                return unitValue;
            default:
                String strD3 = AppLogger.normalizePhoneNumber((String) mutableState.getValue());
                if (strD3 == null) {
                    this.errorState.setValue("客服电话暂未配置");
                } else {
                    AppLogger.dial(context, strD3);
                }
                return unitValue;
        }
    }
}
