/*
 * Provides two actions for a min and max salary wheel picker, chosen by which constructor built
 * the instance. The opening action turns the stored values into wheel indices. The commit action
 * turns the wheel indices back into stored values. Both try to keep the chosen maximum strictly
 * above the chosen minimum, falling back to the first max option above the minimum. Opening sets
 * the adjusting flag to TRUE and committing sets it to FALSE, so one editing session sits between
 * the two calls on the shared Compose state.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class SalaryRangeAction implements Function0 {
    /**
     * Set only by the constructors: 1 for the commit action and 0 for the opening action.
     */
    public final int kind;
    public final List minOptions;
    public final List maxOptions;
    public final MutableIntState minIndex;
    public final MutableState minValue;
    public final MutableIntState maxIndex;
    public final MutableState maxValue;
    public final MutableState adjusting;

    /**
     * The two constructors differ only in whether each MutableIntState comes before or after its
     * MutableState. Because those types differ, the argument order picks the constructor, and so
     * the kind, at compile time.
     */
    public SalaryRangeAction(List minOptions, List maxOptions, MutableIntState minIndex, MutableState minValue, MutableIntState maxIndex, MutableState maxValue, MutableState adjusting) {
        kind = 1;
        this.minOptions = minOptions;
        this.maxOptions = maxOptions;
        this.minIndex = minIndex;
        this.minValue = minValue;
        this.maxIndex = maxIndex;
        this.maxValue = maxValue;
        this.adjusting = adjusting;
    }

    public SalaryRangeAction(List minOptions, List maxOptions, MutableState minValue, MutableIntState minIndex, MutableState maxValue, MutableIntState maxIndex, MutableState adjusting) {
        kind = 0;
        this.minOptions = minOptions;
        this.maxOptions = maxOptions;
        this.minValue = minValue;
        this.minIndex = minIndex;
        this.maxValue = maxValue;
        this.maxIndex = maxIndex;
        this.adjusting = adjusting;
    }

    @Override
    public final Object invoke() {
        int newMaxIndex;
        Integer newMaxValue;
        int fallbackIndex = 0;
        Unit unit = Unit.INSTANCE;
        MutableState adjusting = this.adjusting;
        MutableState maxValue = this.maxValue;
        Integer validMax = null;
        List maxOptions = this.maxOptions;
        MutableIntState maxIndex = this.maxIndex;
        MutableState minValue = this.minValue;
        List minOptions = this.minOptions;
        MutableIntState minIndex = this.minIndex;
        switch (kind) {
            case 0: {
                // Load the picker indices from the current values
                int defaultIndex = JobSalaryDetailScreenKt.defaultIndex;
                // findClosestIndex may return null, in which case index 0 is used. That means
                // minOptions must not be empty, or the get below throws.
                Integer closestMinIndex = JobSalaryDetailScreenKt.findClosestIndex((Integer) minValue.getValue(), minOptions);
                int selectedMinIndex = closestMinIndex != null ? closestMinIndex.intValue() : 0;
                int selectedMin = ((Number) minOptions.get(selectedMinIndex)).intValue();
                minIndex.setIntValue(selectedMinIndex);
                Integer closestMaxIndex = JobSalaryDetailScreenKt.findClosestIndex((Integer) maxValue.getValue(), maxOptions);
                // A stored max is kept only if the option at its closest index is strictly above
                // selectedMin. With selectedMin 5000, an index pointing at 5000 is rejected and
                // one pointing at 8000 is kept.
                if (closestMaxIndex != null && ((Number) maxOptions.get(closestMaxIndex.intValue())).intValue() > selectedMin) {
                    validMax = closestMaxIndex;
                }
                if (validMax != null) {
                    newMaxIndex = validMax.intValue();
                } else {
                    // First max option above the selected min, or index 0
                    Iterator it = maxOptions.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        } else if (((Number) it.next()).intValue() <= selectedMin) {
                            index++;
                        } else {
                            break;
                        }
                    }
                    if (index >= 0) {
                        fallbackIndex = index;
                    }
                    newMaxIndex = fallbackIndex;
                }
                maxIndex.setIntValue(newMaxIndex);
                // Marks the picker as open for editing; the commit branch sets this back to FALSE.
                adjusting.setValue(Boolean.TRUE);
                return unit;
            }
            default: {
                // Store the values picked by the current indices
                int defaultIndex = JobSalaryDetailScreenKt.defaultIndex;
                // The min index is clamped into the range of minOptions before reading, so an
                // out-of-range index picks the nearest end. With an empty list the range is empty
                // and coerceIn throws.
                int selectedMin = ((Number) minOptions.get(RangesKt.coerceIn(minIndex.getIntValue(), CollectionsKt.getIndices((Collection) minOptions)))).intValue();
                minValue.setValue(Integer.valueOf(selectedMin));
                // getOrNull returns null for an out-of-range max index. That case then follows the
                // same search as a max that is not above the min.
                Integer currentMax = (Integer) CollectionsKt.getOrNull(maxOptions, maxIndex.getIntValue());
                if (currentMax == null || currentMax.intValue() <= selectedMin) {
                    Iterator it = ((Iterable) maxOptions).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            // Thrown when no max option is above the committed min. maxOptions
                            // must therefore hold a value above every min that can be chosen.
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        Object next = it.next();
                        if (((Number) next).intValue() > selectedMin) {
                            newMaxValue = (Integer) next;
                            break;
                        }
                    }
                } else {
                    newMaxValue = currentMax;
                }
                // Example: a committed min of 8000 with the max wheel on 6000, from options 4000,
                // 6000, 9000, stores 9000, the first option above 8000.
                maxValue.setValue(newMaxValue);
                adjusting.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
