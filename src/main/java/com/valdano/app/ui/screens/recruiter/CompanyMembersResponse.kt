/*
 * Carries a company's owner, member sub-accounts, seat counts, and ecoin and resumeFolder
 * summaries; defaults make absent fields yield no owner, no members and zero seats.
 */
package com.valdano.app.ui.screens.recruiter

data class CompanyMembersResponse(
    val owner: SubAccount? = null,
    val members: List<SubAccount> = emptyList(),
    val seatUsed: Int = 0,
    val seatLimit: Int = 0,
    val ecoin: CompanyEcoinSummary = CompanyEcoinSummary(),
    val resumeFolder: CompanyEcoinSummary = CompanyEcoinSummary()
)
