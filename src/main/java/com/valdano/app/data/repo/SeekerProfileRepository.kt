/*
 * Reads and updates the job seeker's profile at /users/seeker-profile. GET fetches the profile,
 * and PUT replaces the target locations with a request wrapping the given list.
 */
package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.SeekerProfileResult
import com.valdano.app.data.model.SeekerTargetLocation
import com.valdano.app.data.model.UpdateSeekerTargetLocationsRequest

object SeekerProfileRepository {

    suspend fun getSeekerProfile(): SeekerProfileResult? {
        val result = APIClient.request<SeekerProfileResult?>(
            method = "GET",
            path = "/users/seeker-profile",
            query = null,
            type = object : TypeToken<SeekerProfileResult?>() {}.type
        )
        // 既无 id 也无 userId 的结果视为没有档案，归一为 null。
        return result?.takeIf { it.id != null || it.userId != null }
    }

    /**
     * Unlike getSeekerProfile, the PUT result is returned as decoded, without the id/userId check,
     * so it may be non-null with both fields empty.
     */
    suspend fun updateTargetLocations(targetLocations: List<SeekerTargetLocation>): SeekerProfileResult? {
        return APIClient.request(
            method = "PUT",
            path = "/users/seeker-profile",
            body = UpdateSeekerTargetLocationsRequest(targetLocations),
            type = object : TypeToken<SeekerProfileResult?>() {}.type
        )
    }
}
