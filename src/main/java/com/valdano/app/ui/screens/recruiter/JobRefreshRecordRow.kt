/*
 * Holds one job refresh entry, with nullable billing fields and a cost and free count that default
 * to zero.
 */
package com.valdano.app.ui.screens.recruiter

internal data class JobRefreshRecordRow(
    val id: Int,
    val isFree: Boolean? = null,
    val billingStatus: String? = null,
    val ecoinCost: Int = 0,
    val freeRemainingAfter: Int = 0,
    val createdAt: String? = null
)
