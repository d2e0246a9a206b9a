package com.valdano.app.data.model

/** 招聘方统计 */
data class HrStats(
    val unreadApplications: Int? = null,
    /** 在招职位、收到的简历、职位浏览与沟通数（招聘数据页） */
    val activeJobCount: Int? = null,
    val applicationCount: Int? = null,
    val viewCount: Int? = null,
    val conversationCount: Int? = null,
)
