/*
 * Thin suspend wrappers over APIClient for company claims: submit a claim, list the caller's own
 * claims and search claimable companies by keyword; request errors are not caught here and reach
 * the caller.
 */
package com.valdano.app.data.account

import com.valdano.app.data.api.APIClient

/** 企业认领（账号关联）接口 */
object AccountLinkApi {

    /** 提交认领：营业执照必填，授权书与备注可空 */
    suspend fun submitLink(companyId: Int, businessLicense: String, authorizationLetter: String?, remark: String?) {
        // The optional letter and remark go into the body map even when they are null.
        APIClient.post2(
            "/account-links",
            mapOf(
                "companyId" to companyId,
                "businessLicense" to businessLicense,
                "authorizationLetter" to authorizationLetter,
                "remark" to remark,
            )
        )
    }

    suspend fun loadMyClaims(): List<MyCompanyClaim> = APIClient.get("/account-links/mine")

    /** 按名称搜索可认领的企业；已有认领在审核中的带 isClaimPending */
    suspend fun searchCompanies(keyword: String): List<ClaimableCompany> =
        APIClient.get("/account-links/companies", mapOf("keyword" to keyword))
}
