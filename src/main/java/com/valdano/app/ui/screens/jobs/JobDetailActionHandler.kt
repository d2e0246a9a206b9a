/*
 * Handles two job-detail actions through one untyped callback: starting a top reservation in a
 * coroutine scope, or deciding what a call button press does. Each constructor fixes the kind and
 * what owner and target hold, and invoke casts them back by kind, so a parameter of the wrong type
 * throws a cast exception.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.FenbeRelReservation
import com.valdano.app.data.store.UserStore
import app.fenberel.TopStartViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 starts a top reservation, kind 1 handles the call button.
class JobDetailActionHandler private constructor(
    val kind: Int,
    val owner: Any?,
    val state: JobDetailUiState,
    val target: Any?,
    val requestCode: Int
) : (Any?) -> Unit {
    /**
     * Kind 0: owner is the scope and target the TopStartViewModel. The parameter must be a
     * FenbeRelReservation.
     */
    constructor(scope: CoroutineScope, state: JobDetailUiState, topStart: TopStartViewModel, requestCode: Int) :
        this(0, scope, state, topStart, requestCode)

    /**
     * Kind 1: owner is the UserStore and target the login callback; the parameter must be a
     * Boolean telling whether a phone number exists.
     */
    constructor(state: JobDetailUiState, holder: UserStore, requestCode: Int, callback: () -> Unit) :
        this(1, holder, state, callback, requestCode)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val reservation = param as FenbeRelReservation
                val topStart = target as TopStartViewModel
                (owner as CoroutineScope).launch {
                    startTopReservation(state, topStart, requestCode, reservation)
                }
            }
            else -> {
                val hasPhone = param as Boolean
                // A null job, or phone contact explicitly set to false, ends silently; a null flag
                // counts as allowed, and the same holds for the available-now check.
                val job = state.job ?: return
                if (job.phoneContactEnabled == false) return
                if (job.phoneContactAvailableNow == false) {
                    val time = job.phoneContactAvailabilityText ?: "企业设置时段"
                    state.toast = "当前不在企业可接听时间（$time）"
                    return
                }
                val holder = owner as UserStore
                // Only with a number, a login and a resume is pendingCall set; without a login,
                // "call" is remembered for requestCode before the login callback runs, and without
                // a resume the resume gate is requested.
                if (!hasPhone) {
                    state.toast = "暂无联系电话，请在线沟通"
                } else if (!holder.isLoggedIn.value) {
                    PendingResumeGate.remember(requestCode, "call")
                    (target as () -> Unit)()
                } else if (!holder.hasResume.value) {
                    state.resumeGateRequest = "call"
                } else {
                    state.pendingCall = true
                }
            }
        }
    }
}
