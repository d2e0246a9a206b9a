/*
 * Easing that jumps from 0 to 1 at the halfway point instead of interpolating.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.animation.core.Easing;

public final class StepEasing implements Easing {
    @Override
    public final float transform(float fraction) {
        float resultFrac;
        // Example: 0.49 maps to 0, while 0.5 and anything above map to 1.
        if (fraction < 0.5f) {
            resultFrac = 0.0f;
        } else {
            resultFrac = 1.0f;
        }
        return resultFrac;
    }
}
