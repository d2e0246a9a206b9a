/*
 * Reads and saves the job alert subscription over the API with no caching, and errors from
 * APIClient are not caught here.
 */
package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.JobAlertSubscriptionPage
import com.valdano.app.data.model.JobAlertSubscriptionView
import com.valdano.app.data.model.SaveJobAlertSubscriptionRequest

// 岗位订阅
object JobAlertRepository {
    suspend fun page(): JobAlertSubscriptionPage =
        APIClient.requestOn<JobAlertSubscriptionPage>("GET", "/job-alerts/subscription", type = object : TypeToken<JobAlertSubscriptionPage>() {}.type)
    /**
     * Sends the request as the PUT body and returns the subscription view parsed from the
     * response.
     */
    suspend fun save(request: SaveJobAlertSubscriptionRequest): JobAlertSubscriptionView =
        APIClient.requestOn<JobAlertSubscriptionView>("PUT", "/job-alerts/subscription", body = request, type = object : TypeToken<JobAlertSubscriptionView>() {}.type)
}
