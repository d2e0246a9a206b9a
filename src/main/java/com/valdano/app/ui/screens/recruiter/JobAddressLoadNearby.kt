/*
 * Fetches places near a map point into Compose state and drops responses from superseded requests.
 * The caller bumps requestSequence before each search and passes that value as currentRequest.
 * Every state write after the network call checks that the two still match.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.location.LatLng

internal suspend fun loadNearby(
    centerPoint: LatLng,
    currentRequest: Int,
    jobPostMode: Boolean,
    requestSequence: MutableIntState,
    results: MutableState<List<JobAddressPlace>>,
    message: MutableState<String?>,
    toast: MutableState<String?>,
    searching: MutableState<Boolean>,
) {
    try {
        // Coordinates go as query strings, and the anonymous TypeToken keeps the list element type
        // for Gson.
        val response: List<JobAddressPlace> = APIClient.requestOn(
            "GET",
            "/map/nearby",
            mapOf("lat" to centerPoint.lat.toString(), "lng" to centerPoint.lng.toString()),
            null,
            object : TypeToken<List<JobAddressPlace>>() {}.type,
        )
        // A newer request has started; drop this result.
        if (currentRequest != requestSequence.intValue) return
        results.value = response
        message.value = if (response.isEmpty()) "未找到相关地点，请换个关键词" else null
    } catch (e: Exception) {
        if (currentRequest != requestSequence.intValue) return
        results.value = emptyList()
        if (jobPostMode) {
            toast.value = "地点搜索失败，请稍后重试"
        }
        // Job-post mode shows a retry prompt alongside the toast; otherwise network errors get
        // their own message.
        message.value = if (jobPostMode) "附近地点加载失败，点击重试" else if ((e as? ApiException)?.isNetworkError == true) "网络异常，地点搜索失败，请重试" else "地点搜索失败，请稍后重试"
    } finally {
        // Only the newest request clears the spinner, so an older request finishing cannot end a
        // newer search.
        if (currentRequest == requestSequence.intValue) {
            setSearching(searching, false)
        }
    }
}
