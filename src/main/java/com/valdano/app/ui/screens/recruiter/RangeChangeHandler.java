/*
 * A two-int callback that stores a new minimum and maximum in their states. It resets the entered
 * form fields through CompanyVerifyScreenKt.setFormFields when the stored selection disagrees with
 * the new maximum. It always ends by writing false to the loading state.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class RangeChangeHandler implements Function2 {
    public final MutableState minState;
    public final MutableState maxState;
    public final MutableState textState;
    public final MutableState selectedState;
    public final MutableState errorState;
    public final MutableState dialogState;
    public final MutableState loadingState;

    public RangeChangeHandler(MutableState minState, MutableState maxState, MutableState textState, MutableState selectedState, MutableState errorState, MutableState dialogState, MutableState loadingState) {
        this.minState = minState;
        this.maxState = maxState;
        this.textState = textState;
        this.selectedState = selectedState;
        this.errorState = errorState;
        this.dialogState = dialogState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int minValue = ((Integer) obj).intValue();
        int maxValue = ((Integer) obj2).intValue();
        int i = CompanyVerifyScreenKt.COMPANY_CERT_IMAGE_MAX;
        this.minState.setValue(Integer.valueOf(minValue));
        MutableState maxState = this.maxState;
        maxState.setValue(Integer.valueOf(maxValue));
        MutableState textState = this.textState;
        // textState is read as a String; a blank value such as "" or "  " skips the reset
        // entirely.
        boolean textBlank = StringsKt.isBlank((String) textState.getValue());
        MutableState selectedState = this.selectedState;
        // Clear the entered form fields when the selection no longer matches the new value
        if (!textBlank && ((Integer) selectedState.getValue()) != null) {
            Integer selected = (Integer) selectedState.getValue();
            // With text "abc" and selection 3, a new maximum of 5 resets the fields to "" and
            // nulls, while a new maximum of 3 leaves them.
            if (selected == null || selected.intValue() != maxValue) {
                CompanyVerifyScreenKt.setFormFields(textState, this.errorState, this.dialogState, selectedState, "", null, null, null);
            }
        }
        // The loading flag is cleared on every call, whether or not the reset ran.
        this.loadingState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
