/*
 * The work-area settings used by the app; toOptions returns the disabled instance whenever the
 * response is switched off or has no provinces.
 */
package com.valdano.app.data.region

data class WorkAreaOptions(
    val enabled: Boolean,
    val version: String = "",
    val defaultCityCode: String? = null,
    val localRegions: List<WorkAreaLocalRegion> = emptyList(),
    val provinces: List<WorkAreaNode> = emptyList(),
) {
    companion object {
        private val DISABLED = WorkAreaOptions(
            enabled = false,
            version = "",
            defaultCityCode = null,
            localRegions = emptyList(),
            provinces = emptyList(),
        )

        /**
         * Every access returns the same instance, so all disabled results are identical objects.
         */
        val disabled: WorkAreaOptions
            get() = DISABLED
    }
}
