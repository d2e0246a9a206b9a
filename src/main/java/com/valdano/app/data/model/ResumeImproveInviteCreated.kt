/*
 * Wraps the invite view returned when a resume-improvement invite is created.
 */
package com.valdano.app.data.model

data class ResumeImproveInviteCreated(
    val invite: ResumeImproveInviteView? = null
)
