package com.valdano.app.data.store

import com.valdano.app.data.model.HrWeeklyReport

/** 「数据周报」弹窗的内容：本周报告、未读简历数，以及它属于哪位用户的哪一周（记「已看」用）。 */
data class HrWeeklyPopupState(
    val report: HrWeeklyReport,
    val unreadCount: Int,
    val mondayKey: String,
    val userId: Int,
)
