/*
 * Groups the home page's quick entries, carousel and job intentions sections under a schema
 * number, while the companion holds the shared limits, cache key prefix, allowed entry types and
 * an empty default.
 */
package com.valdano.app.data.model

data class MiniProgramHomeDesignConfig(
    val schemaVersion: Int = 2,
    val quickEntries: MiniProgramHomeQuickEntries,
    val carousel: MiniProgramHomeCarousel,
    val jobIntentions: MiniProgramHomeJobIntentions
) {
    companion object {
        const val SCHEMA_VERSION = 3
        const val MAX_ENTRIES = 10
        const val CACHE_PREFIX = "mini_program_home_design_v3"

        val SUPPORTED_ENTRY_TYPES = setOf(
            "nearby_jobs",
            "recommended_jobs",
            "latest_jobs",
            "parttime_jobs",
            "special_topics",
            "job_fairs",
            "gig_market",
            "all_jobs",
            "job_category"
        )

        /**
         * Fallback config: the carousel is hidden and empty, quick entries are built with false
         * and no items, and job intentions with true.
         */
        val EMPTY = MiniProgramHomeDesignConfig(
            schemaVersion = 2,
            quickEntries = MiniProgramHomeQuickEntries(false, emptyList()),
            carousel = MiniProgramHomeCarousel(false, emptyList()),
            jobIntentions = MiniProgramHomeJobIntentions(true)
        )
    }
}
