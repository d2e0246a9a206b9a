package com.valdano.app.ui.screens.recruiter

/** 认证页的企业分类选项：分类 id 与显示的名称（OptionSelectionLambda 按名称找回 id）。 */
internal data class VerifyCompanyCategoryOption(
    val id: Int,
    val label: String,
)
