package app.state

/** 跨页面的导航标记：登录页离开时清掉的事件标记，以及上一次跳转的来源。 */
object AppState {
    @JvmField
    var EVENT_TAG: String? = null

    @JvmField
    var lastJumpSource: String? = null
}
