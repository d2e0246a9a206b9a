package app.paywall

import androidx.compose.runtime.mutableStateOf

/** An action to run again once a purchase made on the paywall went through: its feature and its required action. */
class PaywallRequest(@JvmField val first: String, @JvmField val second: String?)

/** Holds the request that [PilotPaywallRetryEffect] hands to its screen, once. */
class PaywallHostState {
    @JvmField
    val pendingRequest = mutableStateOf<PaywallRequest?>(null)
}
