/*
 * Models a paged record list as loading, failed with a message, or ready with records, page and
 * total.
 */
package com.valdano.app.ui.screens.recruiter

/** 列表态（含 loadingMore 与 error）。 */
sealed interface BenefitRecordsState {
    data object Loading : BenefitRecordsState
    /**
     * By default, a new Ready shows no pending load and no error.
     */
    data class Ready(
        val records: List<BenefitRecord>,
        val page: Int,
        val total: Int,
        val loadingMore: Boolean = false,
        val error: String? = null,
    ) : BenefitRecordsState
    data class Failed(val message: String) : BenefitRecordsState
}
