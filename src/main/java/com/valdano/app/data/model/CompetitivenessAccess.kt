package com.valdano.app.data.model

/** 行情 viewer-context access */
data class CompetitivenessAccess(
    val enabled: Boolean = false,
    val job: CompetitivenessJobBrief? = null,
    val jobOnline: Boolean? = null,
    val hasResume: Boolean? = null,
    val unlocked: Boolean? = null,
    val access: SeekerAccessResult? = null,
)
