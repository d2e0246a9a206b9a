/*
 * Produces a new list from the given one; matching uses applicationId, not application.id.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application

/// 简历不再属于当前 tab 的状态（或要求移除）时从列表中移除该简历，
/// 否则用新的简历数据替换列表中的同 id 条目。
class ReceivedApplicationFilter(
    val application: Application,
    val showAll: Boolean,
    val tabState: MutableState<ReceivedTab>,
    val applicationId: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(applications: Any?): Any? {
        val list = applications as List<Application>
        val tabStatus = tabState.value.status
        // && binds tighter than ||, so showAll alone forces removal, and a tab with null status
        // never removes on status grounds. Tab status "a" with application status "b" removes the
        // entry.
        return if (tabStatus != null && application.status != tabState.value.status || showAll) {
            list.filter { item -> item.id != applicationId }
        } else {
            list.map { item -> if (item.id == applicationId) application else item }
        }
    }
}
