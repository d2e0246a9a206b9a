/*
 * Marks one application in a list as viewed, or removes it, and leaves every other application
 * unchanged.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Application

internal class ViewedApplicationsMapper(
    val applicationId: Int?,
    val removeMatched: Boolean,
    val viewedTime: String
) : (Any?) -> List<Application> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): List<Application> {
        return (p1 as List<Application>).mapNotNull { application ->
            if (applicationIdOf(application) != applicationId) {
                application
            } else if (removeMatched) {
                null
            } else {
                // A null, blank or "pending" status becomes "viewed", while any other status, such
                // as "rejected", is kept. An existing viewedAt is never overwritten.
                application.copy(
                    status = application.status?.takeIf { it.isNotBlank() && it != "pending" } ?: "viewed",
                    viewedAt = application.viewedAt ?: viewedTime
                )
            }
        }
    }
}
