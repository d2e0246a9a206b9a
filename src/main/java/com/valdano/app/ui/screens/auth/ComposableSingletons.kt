/*
 * Creates two composable lambda instances once, when the nested object initializes, and returns
 * the same instances from its getters on every call.
 */
package com.valdano.app.ui.screens.auth

import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    // Cached composable lambda instances shared by the onboarding screen.
    object OnboardingScreenKt {
        /**
         * The integer is the lambda's group key, and false creates it untracked.
         */
        private var lambda1 = composableLambdaInstance(
            1243844440,
            false,
            onboardingLambda1,
        )
        private var lambda2 = composableLambdaInstance(
            153719958,
            false,
            onboardingLambda2,
        )

        /**
         * Star-projected parameter types mean callers must cast the result before invoking it.
         */
        fun getLambda1(): Function3<*, *, *, *> {
            return lambda1
        }

        fun getLambda2(): Function3<*, *, *, *> {
            return lambda2
        }
    }
}
