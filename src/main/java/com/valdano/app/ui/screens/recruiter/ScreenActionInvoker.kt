/*
 * Runs one of fifteen small screen actions chosen by caseIndex, reading its two untyped inputs
 * with casts that must match the chosen case. The cases cover launching a load, loading labels,
 * forwarding ids or routes to callbacks, and writing into shared states.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.valdano.app.data.account.MyCompanyClaim
import com.valdano.app.data.model.HrWeeklyTopJob
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.VipPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation.Routes

class ScreenActionInvoker(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?,
) : () -> Unit {

    override fun invoke() {
        // A mismatch between caseIndex and the types of target and payload throws
        // ClassCastException when invoked, not when constructed.
        when (caseIndex) {
            0 -> {
                (target as CoroutineScope).launch(
                    block = ApplicationsReceivedLoadAction(payload as LabelFilter),
                )
            }
            1 -> {
                (target as CandidateLabelsPageState).loadLabels(payload as Context, null)
            }
            2 ->
                (target as (Int?) -> Unit).invoke(
                    (payload as CompanyWelfareTag).id,
                )
            3 -> {
                // Only the exact string "pending" keeps the blocked status; a null target clears
                // it too.
                if ((target as String?) != "pending") {
                    (payload as JobEditUiState).blockedCompanyVerifyStatus = null
                }
            }
            // The dialog flag is cleared before the callback runs, so the callback sees it already
            // hidden.
            4 -> {
                (target as JobEditUiState).showSubmittedDialog = false
                (payload as () -> Unit).invoke()
            }
            5 -> {
                (payload as MutableState<SubAccount?>).value = target as SubAccount?
            }
            6 -> {
                (payload as MutableState<MyCompanyClaim?>).value = target as MyCompanyClaim?
            }
            7 -> {
                (target as (String) -> Unit).invoke(Routes.jobDetailRoute((payload as HrWeeklyTopJob).jobId))
            }
            8 ->
                (target as (CallRecordTab?) -> Unit).invoke(
                    payload as CallRecordTab?,
                )
            // Closes the flag and bumps the counter, for example from 4 to 5, so anything keyed on
            // the counter sees a new value.
            9 -> {
                target as MutableState<Boolean>
                target.value = false
                val v = payload as MutableIntState
                v.intValue = v.intValue + 1
            }
            10 ->
                (target as (String) -> Unit).invoke(
                    (payload as SalaryPeriodOption).key,
                )
            11 -> {
                (target as FocusManager).clearFocus()
                (payload as () -> Unit).invoke()
            }
            // List minus element drops only the first equal entry and assigns a new list; for
            // example, [a, b, a] minus a gives [b, a].
            12 ->
                (payload as MutableState<List<String>>).value =
                    (payload as MutableState<List<String>>).value - (target as String)
            13 ->
                (payload as MutableState<Int?>).value = (target as VipPackage).id
            else -> {
                (target as ((String) -> Unit)?)?.invoke(Routes.jobDetailRoute((payload as Job).id))
            }
        }
    }
}
