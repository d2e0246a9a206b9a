/*
 * Cancels a job's top-placement reservation through TopStartViewModel while a loading message is
 * shown. On success it refreshes that job's schedule and reloads the job list with reset. A
 * failure at any step in the try clears the loading message and shows the error as a toast.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import app.fenberel.TopStartViewModel
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.FenbeRelReservation
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator

private suspend fun runTopCancellation(topStart: TopStartViewModel, jobId: Int, reservation: FenbeRelReservation, operationLoadingMessage: MutableState<String?>, toast: MutableState<String?>, paginator: Paginator<Job>, hasCompletedInitialJobsLoad: MutableState<Boolean>, selectedStatus: MutableState<String>, searchKeyword: MutableState<String>, selectedPublisherUserId: MutableState<Int?>, jobStats: MutableState<JobManageStats>, jobExposure: MutableState<MyJobExposure?>): Unit {
            operationLoadingMessage.value = "处理中..."
            try {
                // If this throws, nothing after it runs, so there is no refund toast, schedule
                // reload or list reload.
                topStart.cancelTopReservation(jobId, reservation)
                operationLoadingMessage.value = null
                // The refunded amount shown in the toast is reservation.price.
                toast.value = "已取消，退回${reservation.price}招聘币"
                topStart.loadSchedule(jobId)
                // An exception from loadSchedule or from this reload also lands in the catch,
                // which replaces the success toast already set.
                loadJobs(
                    paginator = paginator,
                    toast = toast,
                    hasCompletedInitialJobsLoad = hasCompletedInitialJobsLoad,
                    selectedStatus = selectedStatus,
                    searchKeyword = searchKeyword,
                    selectedPublisherUserId = selectedPublisherUserId,
                    jobStats = jobStats,
                    jobExposure = jobExposure,
                    reset = true
                )
            } catch (e: Exception) {
                operationLoadingMessage.value = null
                // A null or blank exception message falls back to the generic cancel-failure text.
                toast.value = e.message?.takeIf { it.isNotBlank() } ?: "取消失败"
            }
        }
