package com.valdano.app.data.model

import com.valdano.app.data.api.AppEnv

/** 简历；列表与详情共用，除 id 外都可缺省 */
data class Resume(
    val id: Int,
    val userId: Int? = null,
    val user: User? = null,
    val realName: String? = null,
    val phone: String? = null,
    val phoneViewed: Boolean? = null,
    val avatar: String? = null,
    val photoUrl: String? = null,
    val gender: Int? = null,
    val age: Int? = null,
    val birthday: String? = null,
    val education: String? = null,
    val workExperience: String? = null,
    val residence: String? = null,
    val seekingStatus: String? = null,
    val selfDescription: String? = null,
    val highlight: String? = null,
    val skills: String? = null,
    val isDefault: Boolean? = null,
    val seekerVip: Boolean? = null,
    val completeness: Int? = null,
    val activeTag: String? = null,
    val activityStatus: ActivityStatusPresentation? = null,
    val expectedSalaryMin: Int? = null,
    val expectedSalaryMax: Int? = null,
    val expectedPositionText: String? = null,
    val expectedPositions: List<ExpectedPositionItem>? = null,
    val expectedJobCategoryId: Int? = null,
    val expectedJobCategory: ResumeExpectedJobCategory? = null,
    val expectedRegionId: Int? = null,
    val expectedRegionsCsv: String? = null,
    val expectedRegions: List<ResumeExpectedRegion>? = null,
    val educations: List<EducationItem>? = null,
    val workExperiences: List<WorkExperienceItem>? = null,
    val projects: List<ResumeProjectItem>? = null,
    val trainings: List<ResumeTraining>? = null,
    val title: String? = null,
    val visibility: String? = null,
    val expectedJobType: String? = null
) {
    /** 真实姓名，其次用户昵称，都没有时为 "" */
    val displayName: String
        get() = realName?.ifBlank { null } ?: user?.nickname?.ifBlank { null } ?: ""

    /** 简历照片优先，否则用户头像 */
    val avatarUrl: String?
        get() = AppEnv.resolveUrl(photoUrl?.ifBlank { null } ?: avatar?.ifBlank { null } ?: user?.avatar)

    /** 期望地区的名称，去掉空白项 */
    val expectedRegionDisplayNames: List<String>
        get() = expectedRegions.orEmpty().mapNotNull { it.name?.trim()?.ifEmpty { null } }
}
