/*
 * Pages through the recruiter-role conversations 100 at a time and counts them per job id,
 * skipping conversations without one.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.PaginatedResponse

/** 各职位的沟通数：招聘者身份的会话（逐页取完）按所关联的职位 id 计数，未关联职位的会话不计。 */
internal suspend fun fetchJobChatCounts(): Map<Int, Int> {
    val conversations = mutableListOf<Conversation>()
    var page = 0
    do {
        val response = APIClient.get<PaginatedResponse<Conversation>>("/im/conversations", mapOf("role" to "hr", "page" to "${++page}", "pageSize" to "100"))
        conversations += response.items
    } while (page < (response.totalPages ?: 0))
    return conversations.mapNotNull { it.jobId }.groupingBy { it }.eachCount()
}
