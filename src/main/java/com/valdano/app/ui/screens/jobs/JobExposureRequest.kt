package com.valdano.app.ui.screens.jobs

/** One job seen in the feed, with its position in the list. */
internal data class JobExposureItem(val jobId: Int, val position: Int)

/** A batch of exposures of one scene and batch id, as JobExposureBatcher sends it. */
internal data class JobExposureRequest(val scene: String, val batchId: String, val items: List<JobExposureItem>)
