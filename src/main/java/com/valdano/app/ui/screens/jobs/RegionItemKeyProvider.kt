/*
 * Supplies lazy-list item keys, casting each item according to kind.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.Job

// kind 0 keys nearby region options, other kinds key jobs.
class RegionItemKeyProvider(val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any {
        return when (kind) {
            0 -> {
                val option = item as NearbyRegionOption
                option.key
            }
            else -> {
                // Job keys include the index, so job 42 at index 3 gives "job_42_3" and a repeated
                // job id still gets a distinct key.
                val job = item as Job
                "job_${job.id}_$index"
            }
        }
    }
}
