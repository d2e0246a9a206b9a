package app.paywall

import com.valdano.app.data.api.APIClient
import app.model.AppConfig
import java.util.concurrent.CancellationException

/**
 * Holds an enabled flag and a service phone string.
 */
class ServiceInfo(
    val isEnabled: Boolean,
    val servicePhone: String
)

/** Online payment is off: the pay button gives way to the consultant's number. */
val ServiceInfo.disabled: Boolean get() = !isEnabled

/** Whether online payment is open, and the phone to call when it is not (site setting, else the app's own). */
suspend fun fetchServiceInfo(): ServiceInfo {
    val phone = try {
        APIClient.requestOn<Map<String, String>>("GET", "/system/site-settings", type = StringMapTypeToken().type)["contactPhone"]
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    return ServiceInfo(PaywallHelper.isPayEnabled(), phone?.trim()?.ifEmpty { null } ?: AppConfig.contactPhone)
}
