/*
 * Holds one e-coin ledger entry; every field except id defaults to null or zero when absent.
 */
package com.valdano.app.ui.screens.recruiter

internal data class EcoinTransactionRow(
    val id: Int,
    val transactionType: String? = null,
    val consumeType: String? = null,
    val amount: Int = 0,
    val balanceAfter: Int = 0,
    val createdAt: String? = null,
    val remark: String? = null,
)
