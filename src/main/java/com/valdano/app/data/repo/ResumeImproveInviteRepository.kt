/*
 * Posts a resume-improvement invite for one application. create wraps the application id and the
 * chosen items in a map body and sends it to the HR invites endpoint. The reply is decoded as
 * ResumeImproveInviteCreated, and the items are ResumeImproveInviteOption values through the alias
 * at the end.
 */
package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.ResumeImproveInviteCreated

/** 创建简历改进建议邀请。 */
object ResumeImproveInviteRepository {

    suspend fun create(applicationId: Int, items: List<ResumeImproveInviteItem>): ResumeImproveInviteCreated {
        val body = mapOf("applicationId" to applicationId, "items" to items)
        return APIClient.request(
            method = "POST",
            path = "/hr/resume-improve-invites",
            body = body,
            type = object : TypeToken<ResumeImproveInviteCreated>() {}.type
        )
    }
}

/** An invite's item is the option the recruiter ticked (ResumeImproveItems.toItem). */
typealias ResumeImproveInviteItem = com.valdano.app.data.model.ResumeImproveInviteOption
