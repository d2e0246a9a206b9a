/*
 * Bundles one of four deferred screen actions into a no-argument callback, picked by mode and fed
 * untyped states that are cast back when invoked. Mode 0 stores the received-applications list,
 * tab, paging and scroll position into a return cache and navigates to candidate labels. Mode 1
 * submits a company claim, mode 2 submits a pending company update, and any other mode tops
 * selected jobs. The submitting modes follow one pattern: check a guard state and change it before
 * launching the coroutine, so a second call made before the guard is reset launches nothing. The
 * public constructors fix which inputs land in which fields.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.account.ClaimableCompany
import com.valdano.app.data.model.CompanyUpdateImpact
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import labels.LabelFilter

/**
 * Fields are untyped so one class can hold every mode's inputs; their meaning depends on mode.
 */
class ModeBasedAction private constructor(
    val mode: Int,
    val scope: Any?,
    val primaryState: MutableState<*>,
    val secondaryState: MutableState<*>,
    val tertiaryState: MutableState<*>,
    val extraA: Any?,
    val extraB: Any?,
    val extraC: Any?,
    val extraD: Any?,
    val extraE: Any?,
) : () -> Unit {

    /**
     * Builds a mode 0 action; scope holds the LabelFilter, not a coroutine scope.
     */
    constructor(
        scope: LabelFilter,
        extraA: ReceivedReturnCache,
        extraB: ArrayList<*>,
        extraC: Paginator,
        extraD: LazyListState,
        extraE: ((String) -> Unit)?,
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
    ) : this(
        mode = 0,
        scope = scope,
        primaryState = primaryState,
        secondaryState = secondaryState,
        tertiaryState = tertiaryState,
        extraA = extraA,
        extraB = extraB,
        extraC = extraC,
        extraD = extraD,
        extraE = extraE,
    )

    /**
     * Builds a mode 3 action, which the else branch of invoke handles as the job-topping path;
     * extraC must be the Paginator used there.
     */
    constructor(
        scope: CoroutineScope,
        primaryState: MutableState<*>,
        extraC: Paginator,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraA: MutableState<*>,
        extraB: MutableState<*>,
        extraD: MutableState<*>,
        extraE: MutableState<*>,
    ) : this(
        scope = scope,
        primaryState = primaryState,
        secondaryState = secondaryState,
        tertiaryState = tertiaryState,
        extraA = extraA,
        extraB = extraB,
        extraC = extraC,
        extraD = extraD,
        extraE = extraE,
        mode = 3,
    )

    /**
     * Lets the caller pass the mode; its argument order matches modes 1 and 2, which launch in a
     * coroutine scope.
     */
    constructor(
        scope: CoroutineScope,
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraA: Any?,
        extraB: MutableState<*>,
        extraC: MutableState<*>,
        extraD: MutableState<*>,
        extraE: MutableState<*>,
        mode: Int,
    ) : this(
        mode,
        scope,
        primaryState,
        secondaryState,
        tertiaryState,
        extraA,
        extraB,
        extraC,
        extraD,
        extraE,
    )

    /**
     * Every cast below must match what the constructor for this mode received; a mismatch throws
     * only here.
     */
    override fun invoke() {
        when (mode) {
            // Turns loading off, snapshots the list into the cache, closes two flags, then
            // navigates; no navigation happens when extraE is null.
            0 -> {
                (scope as LabelFilter).loadingState.value = false
                (extraA as ReceivedReturnCache).let { cache ->
                    cache.items = extraB as ArrayList<ApplicationReceivedItem>
                    cache.tab = (primaryState as MutableState<ReceivedTab>).value
                    val paginator = extraC as Paginator
                    // Paging and scroll position are copied as plain values at invoke time; later
                    // paginator or scroll changes do not reach the cache.
                    cache.page = paginator.page
                    cache.hasMore = paginator.hasMore
                    val listState = extraD as LazyListState
                    cache.firstVisibleIndex = listState.firstVisibleItemIndex
                    cache.firstVisibleOffset = listState.firstVisibleItemScrollOffset
                    cache.filter = scope
                    cache.restoreOnReturn = true
                }
                (secondaryState as MutableState<Boolean>).value = false
                (tertiaryState as MutableState<Boolean>).value = false
                (extraE as ((String) -> Unit)?)?.invoke("candidate_labels")
            }
            // Does nothing when no company is selected or a submit is already running.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (primaryState as MutableState<ClaimableCompany?>).value?.let { company ->
                    if (!(secondaryState as MutableState<Boolean>).value) {
                        // A blank license value stops the submit and shows a message instead.
                        if ((tertiaryState as MutableState<String>).value.isBlank()) {
                            AccountSwitcher.showMessage(
                                "\u8bf7\u5148\u4e0a\u4f20\u8425\u4e1a\u6267\u7167",
                            )
                        } else {
                            // Setting submitting to true before launching makes the guard above
                            // skip any repeat call while it stays true.
                            secondaryState.value = true
                            (scope as CoroutineScope).launch(
                                block = ClaimCompanySubmitAction(
                                    company = company,
                                    licenseState = tertiaryState,
                                    messageState = extraA as MutableState<String?>,
                                    errorState = extraB as MutableState<String?>,
                                    selectedCompanyState = primaryState,
                                    resultPendingState = extraC as MutableState<Boolean>,
                                    nameState = extraD as MutableState<String>,
                                    creditCodeState = extraE as MutableState<String>,
                                    submittingState = secondaryState,
                                ),
                            )
                        }
                    }
                }
            }
            2 -> {
                (primaryState as MutableState<Map<String, Any?>?>).let { stateRef ->
                    val payload = stateRef.value
                    // Both states are cleared before launching, so a second call finds null and
                    // starts no second submit.
                    stateRef.value = null
                    (secondaryState as MutableState<Any?>).value = null
                    if (payload != null) {
                        // Submitting is marked true only when there is a payload; a null payload
                        // just clears the two states.
                        writeBooleanState(tertiaryState as MutableState<Boolean>, true)
                        (scope as CoroutineScope).launch(
                            block = CompanyManageSubmitAction(
                                payload = payload,
                                impact = extraA as CompanyUpdateImpact,
                                errorState = extraB as MutableState<String?>,
                                fieldsState = extraC as MutableState<Boolean>,
                                submittingState = tertiaryState,
                                selectedState = extraD as MutableState<Boolean>,
                                accountState = extraE as MutableState<SubAccount?>,
                            ),
                        )
                    }
                }
            }
            else -> {
                // If the state already reads "topped", nothing is launched; setting it before the
                // launch makes any repeat call take that branch.
                if ((primaryState as MutableState<String?>).value != "topped") {
                    primaryState.value = "topped"
                    (scope as CoroutineScope).launch(
                        block = JobManageTopAction(
                            paginator = extraC as Paginator,
                            listState = secondaryState,
                            errorState = tertiaryState,
                            activeTabState = primaryState,
                            topFeeBalanceState = extraA as MutableState<Int>,
                            topPricePerDayState = extraB as MutableState<Int>,
                            selectedJobIdsState = extraD as MutableState<Set<Int>>,
                            topPromptState = extraE as MutableState<String?>,
                        ),
                    )
                }
            }
        }
    }
}
