package app.ui.compose

/** 职位上由回调分发的操作（EventCallback、JobActionInvoker 以固定值调用）。 */
enum class JobAction {
    /** 举报该职位 */
    REPORT,
}
