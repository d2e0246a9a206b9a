/*
 * Holds three whole-number Ecoin balance figures for a company, each zero by default.
 */
package com.valdano.app.ui.screens.recruiter

data class CompanyEcoinSummary(
    val enterpriseBalance: Int = 0,
    val allocatedBalance: Int = 0,
    val availableBalance: Int = 0
)
