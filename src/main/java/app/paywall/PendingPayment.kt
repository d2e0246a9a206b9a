package app.paywall

/** Where a paywall purchase started: the [token] of the paywall that asked and the action it was shown for. */
data class PaymentOrigin(val token: String, val source: ContactAction)

/**
 * An order bought from the paywall whose payment is still to be confirmed; [eventValue] and [eventDetail]
 * are the package id and amount its paid event reports.
 */
data class PendingPayment(
    val orderId: Int,
    val origin: PaymentOrigin,
    val createdAt: Long,
    val eventValue: Int?,
    val eventDetail: Double?,
)

/** What the prop mall keeps for the session. */
class PropMallCache
