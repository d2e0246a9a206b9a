package app.model

/** A district of the site and the region id it maps to (AppConfig.districts). */
data class District(val name: String, val regionId: Int)

/** A hot city: its name and its region code (AppConfig.provinceCodes). */
data class HotCity(val name: String, val code: String)

/** A default address with its position (AppConfig.sites). */
data class DefaultAddress(val name: String, val address: String, val latitude: Double, val longitude: Double)

/** The site's catalogue (AppConfig.siteCatalog). */
class SiteCatalog
