package com.valdano.app.data.model

/** 对我感兴趣 */
data class InterestedInMeItem(
    val id: Int,
    val resumeId: Int? = null
)
