package com.valdano.app.ui.screens.recruiter

/** The tabs of the received-applications list; [status] is the status the list asks for (null: all). */
enum class ReceivedTab(val status: String?, val label: String) {
    ALL(null, "全部"),
    PENDING("pending", "待处理"),
    SHORTLISTED("shortlisted", "已通过"),
    REJECTED("rejected", "不合适"),
}
