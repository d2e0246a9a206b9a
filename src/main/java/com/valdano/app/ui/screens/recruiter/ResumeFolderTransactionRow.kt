/*
 * Holds one transaction row; every field except id has a default.
 */
package com.valdano.app.ui.screens.recruiter

internal data class ResumeFolderTransactionRow(
    val id: Int,
    val source: String? = null,
    val amount: Int = 0,
    val balanceAfter: Int = 0,
    val createdAt: String? = null,
)
