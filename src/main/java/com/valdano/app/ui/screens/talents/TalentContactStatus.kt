package com.valdano.app.ui.screens.talents

/** What a paid contact step is expected to use: its channel (daily_free, resume_folder, recruitment_coin …) and amount. */
data class ConsumptionPreview(
    val channel: String = "",
    val amount: Int = 0,
)

/** POST /companies/mine/contact-statuses: one status for each target user asked. */
data class TalentContactStatusResponse(
    val statuses: List<TalentContactStatus> = emptyList(),
)

data class TalentContactStatus(
    val targetUserId: Int = 0,
    val hasViewedPhone: Boolean = false,
    val hasChatted: Boolean = false,
    val chatConsumptionPreview: ConsumptionPreview? = null,
    val chatConsumptionConfirmationRequired: Boolean? = null,
    val jobSeekerStatus: String = "",
    val displayJobName: String = "",
    val displayJobId: String = "",
)
