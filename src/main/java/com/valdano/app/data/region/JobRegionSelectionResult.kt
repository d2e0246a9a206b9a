/*
 * Pairs the chosen region ids with an optional selection error, which defaults to null.
 */
package com.valdano.app.data.region

data class JobRegionSelectionResult(
    val ids: List<Int>,
    val error: JobRegionSelectionError? = null,
)
