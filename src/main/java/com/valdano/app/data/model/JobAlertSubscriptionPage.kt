package com.valdano.app.data.model

/** 岗位订阅页 */
data class JobAlertSubscriptionPage(
    val subscription: JobAlertSubscriptionView? = null
)
