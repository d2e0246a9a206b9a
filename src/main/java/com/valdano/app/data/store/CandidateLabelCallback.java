/*
 * Captures a label index and an enabled flag so that a one-argument callback can ask
 * CandidateLabelStore.needsLoad about an Integer value.
 */
package com.valdano.app.data.store;

import kotlin.jvm.functions.Function1;

public final class CandidateLabelCallback implements Function1 {
    public final boolean enabled;
    public final int labelIndex;

    public CandidateLabelCallback(boolean enabled, int labelIndex) {
        this.enabled = enabled;
        this.labelIndex = labelIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Integer; unboxing null throws NullPointerException.
        int value = (Integer) obj;
        return CandidateLabelStore.needsLoad(this.labelIndex, value, this.enabled);
    }
}
