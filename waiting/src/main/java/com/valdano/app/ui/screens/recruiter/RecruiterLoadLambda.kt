/*
 * A callable whose kind picks one of three job-management loads, each launched on scope. Kind 0
 * searches only when the key differs from the one stored in flagState. Kind 1 clears flagState and
 * reloads unconditionally. Any other kind starts a recruit-data refresh guarded by two booleans.
 * extra and keyArg change type with the kind, and flagState holds a key string for kind 0 but a
 * Boolean for the last branch, so callers must match these types.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecruiterLoadLambda(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val flagState: MutableState<Any?>,
    private val extra: Any?,
    private val busyState: MutableState<Any?>,
    private val queryState: MutableState<Any?>,
    private val filterState: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val sourceState: MutableState<Any?>,
    private val targetState: MutableState<Any?>,
    private val keyArg: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val current = flagState.value as String?
                val keyValue = keyArg as String?
                if (current != keyValue) {
                    flagState.value = keyValue
                    @Suppress("UNCHECKED_CAST")
                    val paginator = extra as Paginator<Job>
                    scope.launch {
                        jobManageSearch(paginator, busyState, queryState, flagState, filterState, sortState, sourceState, targetState)
                    }
                }
            }
            1 -> {
                // flagState is reset to null before the reload is launched, with no key
                // comparison.
                flagState.value = null
                @Suppress("UNCHECKED_CAST")
                val paginator = extra as Paginator<Job>
                @Suppress("UNCHECKED_CAST")
                val loadState = keyArg as MutableState<Any?>
                scope.launch {
                    reloadJobManage(paginator, busyState, queryState, filterState, sortState, sourceState, targetState, loadState)
                }
            }
            else -> {
                val activeFlag = flagState.value as Boolean
                if (!activeFlag && !(busyState.value as Boolean)) {
                    // busyState is set to true synchronously before the launch, so a second call
                    // made before the coroutine runs sees it and does nothing. A true flagState
                    // also blocks the refresh.
                    busyState.value = true
                    @Suppress("UNCHECKED_CAST")
                    val queueState = keyArg as MutableState<Any?>
                    @Suppress("UNCHECKED_CAST")
                    val loadingState = extra as MutableState<Any?>
                    val coroutineScope = scope
                    coroutineScope.launch {
                        refreshRecruitData(coroutineScope, flagState, queryState, filterState, sortState, sourceState, targetState, queueState, loadingState, busyState)
                    }
                }
            }
        }
    }
}
