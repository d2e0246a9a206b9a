package com.valdano.app.data.model

/** 职位速递 */
data class JobExpressList(
    val hasBenefit: Boolean = false,
    val items: List<JobExpressItem> = emptyList()
)
