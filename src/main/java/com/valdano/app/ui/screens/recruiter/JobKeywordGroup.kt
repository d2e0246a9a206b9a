package com.valdano.app.ui.screens.recruiter

/** 关键词分类 */
internal data class JobKeywordGroup(val title: String, val options: List<String>)
