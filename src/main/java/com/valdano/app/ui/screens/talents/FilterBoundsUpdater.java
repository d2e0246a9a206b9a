/*
 * Converts a pair of Integer range values into two optional bounds and writes them into two
 * Compose states. The lower bound is cleared at or below 16 and the upper bound at or above 60.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.MutableState;

public final class FilterBoundsUpdater implements kotlin.jvm.functions.Function2 {
    public final MutableState lowerBound;
    public final MutableState upperBound;

    public FilterBoundsUpdater(MutableState lowerBound, MutableState upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be non-null Integer values, because they are unboxed to int.
        Integer lower = (Integer) obj;
        int lowerValue = lower;
        Integer upper = (Integer) obj2;
        int upperValue = upper;
        // values at the ends of the range mean "no bound"
        Integer lowerOrNull = lowerValue <= 16 ? null : lower;
        int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
        this.lowerBound.setValue(lowerOrNull);
        this.upperBound.setValue(upperValue >= 60 ? null : upper);
        return kotlin.Unit.INSTANCE;
    }
}
