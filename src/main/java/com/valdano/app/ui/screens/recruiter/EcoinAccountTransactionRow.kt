/*
 * One ecoin account transaction; only id is required, and every other field falls back to empty,
 * zero or null.
 */
package com.valdano.app.ui.screens.recruiter

internal data class EcoinAccountTransactionRow(
    val id: Int,
    val transactionType: String = "",
    val consumeType: String? = null,
    val amount: Int = 0,
    val balanceAfter: Int = 0,
    val relatedJobTitle: String? = null,
    val remark: String? = null,
    val createdAt: String? = null,
)
