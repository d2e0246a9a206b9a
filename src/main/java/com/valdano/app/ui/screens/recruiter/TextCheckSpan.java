/*
 * Immutable value type holding a start offset, an end offset and a danger flag. equals and
 * hashCode compare all three fields, so spans with the same values are equal and hash the same.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class TextCheckSpan {
    public static final int $stable = 0;
    private final int start;
    private final int end;
    private final boolean danger;

    /**
     * Values are stored exactly as given; no order between start and end is enforced.
     */
    public TextCheckSpan(int start, int end, boolean danger) {
        this.start = start;
        this.end = end;
        this.danger = danger;
    }

    // Copies the span with a new range, keeping its danger flag.
    public static TextCheckSpan copyWithRange(TextCheckSpan span, int start, int end) {
        boolean danger = span.danger;
        return new TextCheckSpan(start, end, danger);
    }

    public final boolean getDanger() {
        return this.danger;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getStart() {
        return this.start;
    }

    @Override
    public final String toString() {
        return "TextCheckSpan(start=" + this.start + ", end=" + this.end + ", danger=" + this.danger + ")";
    }

    @Override
    public final int hashCode() {
        // Example: start 1, end 2, danger false gives 1·31 = 31, then (2 + 31)·31 = 1023, then
        // 1023 + 1237 (Boolean.hashCode(false)) = 2260.
        int result = Integer.hashCode(this.start) * 31;
        int combined = (Integer.hashCode(this.end) + result) * 31;
        return Boolean.hashCode(this.danger) + combined;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TextCheckSpan)) {
            return false;
        } else {
            TextCheckSpan span = (TextCheckSpan)other;
            // Fields are compared in order, and the first difference returns false.
            if (this.start != span.start) {
                return false;
            } else if (this.end != span.end) {
                return false;
            } else {
                return this.danger == span.danger;
            }
        }
    }
}
