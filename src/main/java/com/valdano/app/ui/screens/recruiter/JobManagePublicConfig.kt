package com.valdano.app.ui.screens.recruiter

/** 公共配置项 */
internal data class JobManagePublicConfig(val key: String? = null, val value: String? = null)
