/*
 * Either writes a fixed value into one captured MutableState or reads that state back, with the
 * kind code chosen at construction deciding which. Writing kinds store null, Boolean.FALSE,
 * Boolean.TRUE, an empty string or a fixed tag string, and return Unit. Kinds 18 to 21 instead
 * return the state's current value without changing it. Any code outside 0 to 28 stores
 * Boolean.FALSE.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final MutableState state;
    /**
     * Fixed per instance; it decides both the value written and whether invoke writes or reads.
     */
    public final int kind;

    /**
     * Here the kind comes first, unlike the sibling action classes. setValue accepts any object,
     * so the caller must pick a code whose written type matches what the state is read as
     * elsewhere.
     */
    public StateResetAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Holds the result for the writing kinds and is always Unit; the reading kinds return
        // directly instead.
        Object value;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        // Null is stored by codes 0, 2, 5 to 7, 12, 13, 23, 24, 27 and 28. FALSE is stored by 1,
        // 4, 14, 16, 22, 25, 26 and the default. TRUE is stored by 3 and 15.
        switch (kind) {
            case 0: {
                int flags = ApplicationsReceivedScreenKt.ReceivedDefaultFlags;
                state.setValue(null);
                value = unit;
                break;
            }
            case 1: {
                int flags = ApplicationsReceivedScreenKt.ReceivedDefaultFlags;
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
            case 2: {
                int flags = ApplicationsReceivedScreenKt.ReceivedDefaultFlags;
                state.setValue(null);
                value = unit;
                break;
            }
            case 3: {
                int flags = ApplicationsReceivedScreenKt.ReceivedDefaultFlags;
                state.setValue(Boolean.TRUE);
                value = unit;
                break;
            }
            case 4: {
                int flags = ApplicationsReceivedScreenKt.ReceivedDefaultFlags;
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
            case 5: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue(null);
                value = unit;
                break;
            }
            case 6: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue(null);
                value = unit;
                break;
            }
            case 7: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue(null);
                value = unit;
                break;
            }
            case 8: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                // Codes 8 and 10 store fixed tag strings, and 9 and 11 store an empty string, so a
                // state used with these codes holds String values.
                state.setValue("license");
                value = unit;
                break;
            }
            case 9: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue("");
                value = unit;
                break;
            }
            case 10: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue("auth");
                value = unit;
                break;
            }
            case 11: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue("");
                value = unit;
                break;
            }
            case 12: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue(null);
                value = unit;
                break;
            }
            case 13: {
                int flags = ClaimCompanyScreenKt.ClaimDefaultFlags;
                state.setValue(null);
                value = unit;
                break;
            }
            case 14: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
            case 15: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(Boolean.TRUE);
                value = unit;
                break;
            }
            case 16: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
            case 17: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                // Code 17 stores its own fixed tag string, in the same String-valued way as codes
                // 8 and 10.
                state.setValue("logo");
                value = unit;
                break;
            }
            case 18: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                // Codes 18 to 21 return the current value as it is, possibly null, so these
                // instances supply values instead of setting them.
                return state.getValue();
            }
            case 19: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                return state.getValue();
            }
            case 20: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                return state.getValue();
            }
            case 21: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                return state.getValue();
            }
            case 22: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
            case 23: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(null);
                value = unit;
                break;
            }
            case 24: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(null);
                value = unit;
                break;
            }
            case 25: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
            case 26: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
            case 27: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(null);
                value = unit;
                break;
            }
            case 28: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                state.setValue(null);
                value = unit;
                break;
            }
            default: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                // Reached by any code above 28 or below 0.
                state.setValue(Boolean.FALSE);
                value = unit;
                break;
            }
        }
        return value;
    }
}
