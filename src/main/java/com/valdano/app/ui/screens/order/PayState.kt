package com.valdano.app.ui.screens.order

/** Where the pay page stands with its order. */
enum class PayState {
    Loading,
    Error,
    /** Order pending, waiting for the payer. */
    Paying,
    /** Checking the server for the order's result. */
    Polling,
    Success,
    Timeout,
    Cancelled,
}
