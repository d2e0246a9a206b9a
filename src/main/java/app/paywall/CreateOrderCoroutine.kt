package app.paywall

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.PilotPackage

/**
 * Posts only the package id. The reply is parsed as Order but returned as Any.
 */
internal suspend fun createOrder(pilotPackage: PilotPackage): Any {
    return APIClient.requestOn(
        "POST", "/orders", null, mapOf(
            "packageId" to pilotPackage.id
        ), object : TypeToken<Order>() {}.type
    )
}
