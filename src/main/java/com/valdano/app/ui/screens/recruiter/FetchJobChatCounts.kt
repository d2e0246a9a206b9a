package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.PaginatedResponse

/** 各职位的沟通数：招聘者身份的会话按所关联的职位 id 计数，未关联职位的会话不计。 */
internal suspend fun fetchJobChatCounts(): Map<Int, Int> =
    APIClient.get<PaginatedResponse<Conversation>>("/im/conversations", mapOf("role" to "hr", "page" to "1", "pageSize" to "100"))
        .items.mapNotNull { it.jobId }.groupingBy { it }.eachCount()
