package com.valdano.app.ui.screens.mine

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Resume
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CancellationException

// Loads the seeker's resume, application, favorite, interview and chat counts into the shared counts state.
// Returns true only when every request succeeded.
suspend fun loadSeekerData(
    context: Context,
    resumeState: MutableState<Resume?>,
    employedPromptState: MutableState<Boolean>,
    countsState: MutableState<Map<String, Any>?>
): Boolean {
    var seekerLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<List<Resume>>() {}.type
        val resumes = APIClient.request<List<Resume>>(method = "GET", path = "/resumes", type = type)
        // The default resume wins, else the first; an empty list leaves the state null.
        resumeState.value = resumes.firstOrNull { it.isDefault == true } ?: resumes.firstOrNull()
        seekerLoaded = true
        if (resumeState.value?.seekingStatus == "employed_closed") {
            val prefs = context.getSharedPreferences("valdano_mine", Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            // A missing key reads as 0, so the first employed_closed load always prompts.
            val lastPromptAt = prefs.getLong("seeking_modify_prompt_at", 0L)
            // Prompt at most once every seven days
            if (now - lastPromptAt >= 604800000L) {
                // The timestamp is saved before the prompt is raised, so it is not raised again
                // inside the window.
                prefs.edit().putLong("seeking_modify_prompt_at", now).apply()
                setBooleanState(employedPromptState, true)
            }
        }
    } catch (err: CancellationException) {
        // Rethrown before the generic catch so coroutine cancellation propagates instead of being
        // logged as a failed load; CancellationException is itself an Exception.
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker resumes failed", error = err)
    }

    // Edits a copy of the previous counts, so a failed request keeps its old value rather than
    // clearing it.
    val currentCounts = countsState.value ?: emptyMap()
    val newCounts = currentCounts.toMutableMap()
    var appCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineTotalCount>() {}.type
        // pageSize 1 keeps the response small because only the total count is read.
        val res = APIClient.request<MineTotalCount>(method = "GET", path = "/applications", query = mapOf("page" to "1", "pageSize" to "1"), type = type)
        newCounts["applicationCount"] = res.count
        appCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker application count failed", error = err)
    }

    var favoriteCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineTotalCount>() {}.type
        val res = APIClient.request<MineTotalCount>(method = "GET", path = "/favorites/jobs", query = mapOf("page" to "1", "pageSize" to "1"), type = type)
        newCounts["favoriteCount"] = res.count
        favoriteCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker favorite count failed", error = err)
    }

    var interviewCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineInterviewCount>() {}.type
        val res = APIClient.request<MineInterviewCount>(method = "GET", path = "/im/my-interviews/count", type = type)
        newCounts["interviewCount"] = res.count
        interviewCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        // On failure the previous interview count is kept, coerced to Int if it is any Number.
        AppLogger.e("MineScreen seeker interview count failed", error = err)
        (newCounts["interviewCount"] as? Number)?.let { newCounts["interviewCount"] = it.toInt() }
    }

    var chatCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineTotalCount>() {}.type
        val res = APIClient.request<MineTotalCount>(method = "GET", path = "/im/conversations", query = mapOf("page" to "1", "pageSize" to "1", "role" to "seeker"), type = type)
        newCounts["chatCount"] = res.count
        chatCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker chat count failed", error = err)
        (newCounts["chatCount"] as? Number)?.let { newCounts["chatCount"] = it.toInt() }
    }

    // Published once, even after partial failure, so observers see a single update.
    countsState.value = newCounts
    return seekerLoaded && appCountLoaded && favoriteCountLoaded && interviewCountLoaded && chatCountLoaded
}
