package app.state

/** App-wide marks: the page a jump to login came from, and the tag of the event being handled. */
object AppState {
    @JvmField
    var lastJumpSource: String? = null

    @JvmField
    var EVENT_TAG: String? = null
}
