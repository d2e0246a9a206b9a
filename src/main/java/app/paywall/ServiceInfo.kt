package app.paywall

/**
 * Holds an enabled flag and a service phone string.
 */
class ServiceInfo(
    val isEnabled: Boolean,
    val servicePhone: String
)
