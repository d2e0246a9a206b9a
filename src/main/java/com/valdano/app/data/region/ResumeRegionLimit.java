package com.valdano.app.data.region;

import kotlin.text.StringsKt;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ResumeRegionLimit {
    public static final int $stable = 0;
    public static final int DEFAULT = 2;
    public static final ResumeRegionLimit INSTANCE = new ResumeRegionLimit();
    public static final int MAX = 10;

    private ResumeRegionLimit() {
    }

    /**
     * Parse a configured region limit. Blank, non-numeric, NaN or infinite
     * input gives {@link #DEFAULT}; values <= 0 give {@link #MAX}; anything
     * else is floored and clamped to {@link #MAX}.
     */
    public static int parseLimit(String raw) {
        // A null input is treated the same as blank.
        String trimmed = raw != null ? StringsKt.trim(raw).toString() : null;
        String s = trimmed == null ? "" : trimmed;
        if (s.length() == 0) return DEFAULT;
        Double parsed = kotlin.text.StringsKt.toDoubleOrNull(s);
        if (parsed == null || Double.isNaN(parsed) || Double.isInfinite(parsed)) {
            return DEFAULT;
        }
        double n = parsed;
        // Zero and negative values give the maximum, not the default.
        if (n <= 0) return MAX;
        // For example, 3.7 gives 3, 25 gives 10, and 0.5 floors to 0, which is returned as is.
        int floored = (int) Math.floor(n);
        return Math.min(MAX, floored);
    }
}
