package com.valdano.app.data.api

/** A tenant's brand (GET /tenants/{id}/brand): its name, slogan and main colour. */
data class TenantBrand(
    val name: String? = null,
    val slogan: String? = null,
    val primaryColor: String? = null,
) {
    /** The name shown for the brand; "" when the tenant has none. */
    fun brandName(): String = name.orEmpty()

    /** The brand's name as the share posters read it; null when the tenant has none. */
    val brandName: String? get() = name
}
