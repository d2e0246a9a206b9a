/*
 * Serves as a single callback whose meaning depends on branch, casting its untyped fields per
 * branch. Branches 0, 1 and 2 run the same failure handling. They mark the last talent request as
 * failed, store the converted error as the load error, and set a toast only when
 * shouldShowNoCompanyError allows it. Any other branch treats the value as a DisposableEffectScope
 * and ties a resume lifecycle observer to it.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class TalentStateLambda(
    val target: Any?,
    val holder: Any?,
    val source: Any?,
    val branch: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val requestFailed = "加载失败"
        // Branches 0 to 2 handle a failed talent request; any other branch registers a lifecycle observer
        return when (branch) {
            0 -> {
                // In branches 0 to 2, value must be a Throwable, target a TalentListUiState,
                // holder a TalentListScopeState and source a TalentDataSource, or the casts throw.
                val error = value as Throwable
                (target as TalentListUiState).lastTalentRequestFailed = true
                val noCompanyError = error.toNoCompanyError()
                (holder as TalentListScopeState).loadError = noCompanyError
                if (shouldShowNoCompanyError(noCompanyError, source as TalentDataSource)) {
                    // A Throwable with no message falls back to the fixed requestFailed text.
                    target.toast = error.message ?: requestFailed
                }
                Unit
            }

            1 -> {
                val error = value as Throwable
                (target as TalentListUiState).lastTalentRequestFailed = true
                val noCompanyError = error.toNoCompanyError()
                (holder as TalentListScopeState).loadError = noCompanyError
                if (shouldShowNoCompanyError(noCompanyError, source as TalentDataSource)) {
                    target.toast = error.message ?: requestFailed
                }
                Unit
            }

            2 -> {
                val error = value as Throwable
                (target as TalentListUiState).lastTalentRequestFailed = true
                val noCompanyError = error.toNoCompanyError()
                (holder as TalentListScopeState).loadError = noCompanyError
                if (shouldShowNoCompanyError(noCompanyError, source as TalentDataSource)) {
                    target.toast = error.message ?: requestFailed
                }
                Unit
            }

            else -> {
                val effectScope = value as DisposableEffectScope
                // Each invocation builds a fresh observer with a new BooleanRef starting at false.
                // It passes holder as the optional Int and source as the Int state.
                val observer = TalentResumeLifecycleObserver(
                    Ref.BooleanRef(),
                    holder as Int?,
                    source as MutableState<Int>
                )
                val lifecycleOwner = target as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the observer when the effect is disposed keeps it from outliving the
                // effect. The onDispose result is what this branch returns.
                effectScope.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
        }
    }
}
