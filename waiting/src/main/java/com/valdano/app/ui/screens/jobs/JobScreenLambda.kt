/*
 * Packs three captured values, a changed-flags int and a kind into one two-argument function
 * object, so one class serves several call sites. Kind 0 ignores its arguments and works on
 * captured state. Every other kind reads p1 as the Composer and forwards the captured values to a
 * composable. Each captured slot must hold the type its kind casts it to, or invoke throws
 * ClassCastException.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 职位详情页与职位列表页中以 kind 区分的双参数回调：
 * 0 设置置顶参数并在协程中执行 openOwnerTop，其余把参数转交给对应的 Composable。
 */
class JobScreenLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changedFlags: Int,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * No branch reads p2, and kind 0 does not read p1 either.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // The boost defaults are written before the launch, so openOwnerTop sees type "top"
            // and 3 days; the coroutine runs in the captured scope, and changedFlags is passed to
            // it as a plain argument.
            0 -> run {
                val state = first as JobDetailUiState
                state.boostType = "top"
                state.boostDays = "3"
                val session = third as JobDetailSessionState
                (second as CoroutineScope).launch {
                    openOwnerTop(session, changedFlags, state)
                }
                Unit
            }
            1 -> run {
                val composer = p1 as Composer
                // Only this branch ORs 1 into changedFlags and passes the result through
                // updateChangedFlags; the other composable branches pass changedFlags unchanged.
                JobCallChoiceSheet(
                    first as () -> Unit,
                    second as () -> Unit,
                    third as () -> Unit,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                )
                Unit
            }
            2 -> run {
                val job = first as Job
                val onWxClick = third as () -> Unit
                // The job, the cast second value and the click handler are forwarded in that
                // order.
                JobDetailActionBar(
                    job,
                    second as V0.v,
                    onWxClick,
                    p1 as Composer,
                    changedFlags,
                )
                Unit
            }
            3 -> run {
                val filters = first as List<Any?>
                val updateFilter = third as (Any?) -> Unit
                // second is forwarded without a cast, so showMultiFilterGrid decides what it
                // accepts.
                showMultiFilterGrid(
                    filters,
                    second,
                    updateFilter,
                    p1 as Composer,
                    changedFlags,
                )
                Unit
            }
            else -> run {
                val filters = first as List<Any?>
                val allFilters = second as List<Any?>
                val updateFilter = third as (Any?) -> Unit
                updateFilterGrid(
                    filters,
                    allFilters,
                    updateFilter,
                    p1 as Composer,
                    changedFlags,
                )
                Unit
            }
        }
    }
}
