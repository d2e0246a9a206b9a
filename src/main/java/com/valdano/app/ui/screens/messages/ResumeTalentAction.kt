/*
 * Click handler with no arguments that passes the stored talent's resumeId to the given callback.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.DismissedTalent

// 行点击回调：把 resumeId 交给上层处理
internal class ResumeTalentAction(
    private val onResumeClick: (Int) -> Unit,
    private val item: DismissedTalent,
) : () -> Unit {
    override fun invoke() {
        onResumeClick.invoke(item.resumeId)
    }
}
