/*
 * Formats the hour and minute picked in a TimePickerDialog as a zero-padded HH:mm string. It
 * passes that string to a callback only when it differs from the time given at construction.
 */
package com.valdano.app.ui.screens.settings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Locale;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final kotlin.jvm.functions.Function1 onTimeChanged;
    public final String currentTime;

    public TimePickerListener(String str, kotlin.jvm.functions.Function1 callback) {
        this.currentTime = str;
        this.onTimeChanged = callback;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        // Locale.ROOT keeps ASCII digits whatever the device locale; for example, 7 and 5 give
        // "07:05", and 23 and 0 give "23:00".
        String str = String.format(Locale.ROOT, "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, 2));
        // currentTime is fixed at construction, so picking the same time calls nothing; a null
        // currentTime never matches.
        if (str.equals(this.currentTime)) {
            return;
        }
        this.onTimeChanged.invoke(str);
    }
}
