package app.paywall

/** How a hand-off to the payment app ended, as far as the client can tell. */
enum class CallState {
    /** The payment app was never opened. */
    NOT_LAUNCHED,
    /** Opened, but it did not report a finished payment; the server has the last word. */
    NOT_COMPLETED,
    COMPLETED,
}
