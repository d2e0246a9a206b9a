/*
 * A no-argument callable whose branch picks one of four actions, with the generic constructor
 * slots cast differently in each branch. Branch 0 resets list, paging and selection state and
 * launches a company recruitment load. Branch 1 handles a publish-charge confirmation by
 * refreshing or reopening a job. Branch 2 checks a count and saves a sub-account. Any other branch
 * saves a job salary detail synchronously. Branches 0 to 2 do their work in a coroutine launched
 * on scope, so effects after the launch arrive asynchronously. A mismatched slot type for the
 * chosen branch throws ClassCastException.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecruiterActionLambda(
    private val branch: Int,
    private val company: MutableState<Any?>,
    private val scope: Any?,
    private val statusMessage: MutableState<Any?>,
    private val listState: MutableState<Any?>,
    private val dataState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val detailState: MutableState<Any?>,
    private val loadingFlag: MutableState<Any?>,
    private val refreshState: MutableState<Any?>,
    private val retryState: MutableState<Any?>,
    private val confirmation: Any?,
    private val pageCounter: Any?,
    private val paginator: Any?,
    private val listArg: Any?,
    private val stateArg: Any?,
    private val selectedArg: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (branch) {
            0 -> {
                // Without a company, only a status message is set; no state is reset and nothing
                // is launched.
                val companyValue = company.value as Company?
                if (companyValue == null) {
                    statusMessage.value = "企业信息加载中"
                } else {
                    (confirmation as MutableIntState).intValue = 0
                    // All the previous rows, the page count, the error and the selection are
                    // cleared before the load is launched, and the loading flag is raised.
                    listState.value = emptyList<Any>()
                    (pageCounter as MutableIntState).intValue = 0
                    dataState.value = emptyList<Any>()
                    errorState.value = null
                    selectedState.value = null
                    detailState.value = null
                    loadingFlag.value = true
                    (paginator as MutableIntState).intValue += 1
                    // The paginator counter is incremented and its new value is captured before
                    // launch, so each call passes a distinct, rising generation. For example, two
                    // quick taps pass 1 and then 2.
                    val generation = paginator.intValue
                    val jobs = listArg as List<Job>?
                    val keywordValue = stateArg as String?
                    val companyIdValue = selectedArg as String?
                    val pageValue = pageCounter as MutableIntState
                    (scope as CoroutineScope).launch {
                        // The arguments are crossed over: listState goes in as dataState,
                        // dataState goes in as listState, and detailState goes in as loadingFlag.
                        // The callee's parameter names therefore do not match the fields here.
                        shareCompanyRecruitment(
                            generation = generation,
                            jobs = jobs,
                            refreshToken = refreshState,
                            company = companyValue,
                            paginator = paginator,
                            dataState = listState,
                            retryState = retryState,
                            pageCounter = pageValue,
                            listState = dataState,
                            errorState = errorState,
                            selectedState = selectedState,
                            keyword = keywordValue,
                            companyId = companyIdValue,
                            loadingFlag = detailState,
                        )
                    }
                }
            }
            1 -> {
                // company is cleared on entry, whichever action follows and even when nothing is
                // launched.
                company.value = null

                val confirmationValue = confirmation as PublishChargeConfirmation
                val jobValue = confirmationValue.job
                // Only the exact action "refresh" triggers a refresh; any other action value
                // reopens the job.
                if (confirmationValue.action == "refresh") {
                    // Both the refresh and the reopen path launch only while statusMessage is
                    // null; while it holds a value, nothing starts.
                    if (statusMessage.value == null) {
                        val refCodeValue = confirmationValue.refCode
                        (scope as CoroutineScope).launch {
                            doRefresh(
                                jobValue,
                                refCodeValue,
                                true,
                                false,
                                pageCounter as PilotPaywall,
                                statusMessage,
                                listState,
                                paginator as Paginator<Job>,
                                dataState,
                                errorState,
                                selectedState,
                                detailState,
                                loadingFlag,
                                refreshState,
                                retryState,
                                company,
                                listArg as MutableState<Any?>,
                                stateArg as MutableState<Any?>,
                            )
                        }
                    }
                } else {
                    if (statusMessage.value == null) {
                        (scope as CoroutineScope).launch {
                            doReopen(true, jobValue, statusMessage, selectedArg as MutableState<Any?>, company, listState)
                        }
                    }
                }
            }
            2 -> {
                val subAccountValue = company.value as SubAccount?
                if (subAccountValue != null) {
                    // statusMessage holds the typed count. toIntOrNull returns null for blank or
                    // non-numeric text and for values outside the Int range. For example, "3"
                    // passes, while "0", "-2" and "abc" put the validation message into listState.
                    val countValue = (statusMessage.value as String).toIntOrNull()
                    if (countValue == null || countValue <= 0) {
                        listState.value = "请输入大于0的整数"
                    } else if (!(dataState.value as Boolean)) {
                        (scope as CoroutineScope).launch {
                            // The save is reached only when dataState is false; while dataState is
                            // true, no save is launched, and dataState itself is handed to the
                            // save.
                            saveSubAccount(
                                subAccountValue,
                                countValue,
                                dataState,
                                errorState,
                                listState,
                                selectedState,
                                detailState,
                                loadingFlag,
                                refreshState,
                                retryState,
                                confirmation as MutableState<Any?>,
                                pageCounter as MutableState<Any?>,
                                paginator as MutableState<Any?>,
                                listArg as MutableState<Any?>,
                                company,
                                statusMessage,
                                stateArg as MutableState<Any?>,
                                selectedArg as MutableState<Any?>,
                            )
                        }
                    }
                }
            }
            else -> {
                // Unlike the other branches, this runs on the calling thread with no coroutine,
                // and scope is used here as a Context.
                saveJobSalaryDetail(
                    scope as Context,
                    listArg as List<Int>,
                    confirmation as List<Int>,
                    pageCounter as List<Int>,
                    paginator as JobSalaryDetailValue,
                    stateArg as (Int) -> Unit,
                    company,
                    statusMessage,
                    listState,
                    dataState,
                    errorState,
                    selectedState,
                    detailState,
                    loadingFlag,
                    refreshState,
                    retryState,
                    selectedArg as MutableState<Any?>,
                )
            }
        }
    }
}
