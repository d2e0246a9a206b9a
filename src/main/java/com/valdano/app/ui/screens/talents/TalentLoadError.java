/*
 * Defines a type for talent loading errors with one case, NoCompany, a stateless singleton reached
 * through INSTANCE.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.internal.StabilityInferred;

public interface TalentLoadError {

    @StabilityInferred(parameters = 1)
    final class NoCompany implements TalentLoadError {
        public static final int $stable = 0;
        public static final TalentLoadError.NoCompany INSTANCE = new TalentLoadError.NoCompany();

        private NoCompany() {
        }
    }
}
