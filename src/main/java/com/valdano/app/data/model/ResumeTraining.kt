package com.valdano.app.data.model

/** 人才详情里的一段培训经历：培训名称、机构、证书与证明文件 */
data class ResumeTraining(
    val id: Int? = null,
    val trainTitle: String = "",
    val trainOrg: String? = null,
    val certName: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val attachments: List<String>? = null,
    val description: String? = null
)
