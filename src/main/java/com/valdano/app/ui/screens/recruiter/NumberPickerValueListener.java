/*
 * Bridges an Android NumberPicker into Compose by writing each new picker value into the given
 * MutableState as an Integer; the old value is not used.
 */
package com.valdano.app.ui.screens.recruiter;

import android.widget.NumberPicker;

import androidx.compose.runtime.MutableState;

public final class NumberPickerValueListener implements NumberPicker.OnValueChangeListener {
    public final MutableState valueState;

    public NumberPickerValueListener(MutableState valueState) {
        this.valueState = valueState;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int i = JobEditScreenKt.DefaultRegionFlags;
        this.valueState.setValue(Integer.valueOf(newVal));
    }
}
