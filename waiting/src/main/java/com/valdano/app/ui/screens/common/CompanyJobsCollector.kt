package com.valdano.app.ui.screens.common

import android.content.Context

import androidx.compose.runtime.MutableState

import com.valdano.app.data.model.Job

import kotlinx.coroutines.flow.FlowCollector

// Loads the next page of company jobs on each emission unless a load is running or all pages are in.
private class CompanyJobsCollector<T>(
    private val jobsLoading: MutableState<Boolean>,
    private val jobsNoMore: MutableState<Boolean>,
    private val companyId: Int,
    private val companyJobsPageSize: Int,
    private val context: Context,
    private val jobsPage: MutableState<Int>,
    private val jobs: MutableState<List<Job>>
) : FlowCollector<T> {
    /**
     * The emitted value is ignored, and each emission only acts as a trigger.
     */
    override suspend fun emit(value: T) {
        // Loads only when no load is running and more pages remain, so repeated emissions never
        // start overlapping requests.
        val shouldLoad =
            kotlin.run { val loading = jobsLoading.readBooleanState(); loading }.not() && jobsNoMore.value.not()
        if (shouldLoad) {
            loadCompanyJobs(
                companyId = companyId,
                companyJobsPageSize = companyJobsPageSize,
                context = context,
                jobsLoading = jobsLoading,
                jobsNoMore = jobsNoMore,
                jobsPage = jobsPage,
                jobs = jobs,
                reset = false,
                force = false
            )
        }
    }
}
