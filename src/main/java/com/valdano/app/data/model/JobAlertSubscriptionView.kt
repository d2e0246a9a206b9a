package com.valdano.app.data.model

/** 岗位订阅 */
data class JobAlertSubscriptionView(
    val enabled: Boolean = false
)
