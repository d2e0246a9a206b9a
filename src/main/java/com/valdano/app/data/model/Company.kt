package com.valdano.app.data.model

/** 企业 */
data class Company(
    val id: Int,
    val userId: Int? = null,
    /** 所在区县（预注册时为城市）、联系人与联系电话、企业分类，认证表单据此回填 */
    val regionId: Int? = null,
    val contactPerson: String? = null,
    val contactPhone: String? = null,
    /** 企业职位默认的电话隐私（"public" 公开、"hidden" 隐藏） */
    val phonePrivacy: String? = null,
    val industryId: Int? = null,
    /** 企业风采图片 */
    val albumImages: List<CompanyAlbumImage>? = null,
    val name: String? = null,
    val shortName: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val industry: String? = null,
    val scale: String? = null,
    val city: String? = null,
    val district: String? = null,
    val address: String? = null,
    val jobCount: Int? = null,
    val preRegisteredAt: String? = null,
    val isLicenseVerified: Boolean? = null,
    val activityStatus: ActivityStatusPresentation? = null,
    val verifyStatus: String? = null,
    val verifyRemark: String? = null,
    val licenseVerifyStatus: String? = null,
    val licenseVerifyRemark: String? = null,
    val profileReviewStatus: String? = null,
    val profileReviewHighRisk: Boolean? = null,
    val profileReviewSuspendedJobCount: Int? = null
) {
    /** 简称优先，否则全称，都为空时为 "" */
    val displayName: String
        get() = shortName?.ifBlank { null } ?: name.orEmpty()

    /** 规模文字，未填时为 "" */
    val scaleText: String
        get() = scale.orEmpty()

    /** 城市、区县、地址以空格连接，跳过空项 */
    val locationText: String
        get() = listOfNotNull(city, district, address).filter { it.isNotBlank() }.joinToString(" ")
}
