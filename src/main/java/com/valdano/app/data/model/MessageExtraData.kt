package com.valdano.app.data.model

/**
 * 消息 extraData 统一类型
 */
data class MessageExtraData(
    // 图片 / 语音消息
    val id: Int? = null,
    val imageUrl: String? = null,
    val audioUrl: String? = null,
    val duration: Int? = null,

    // 交换请求/同意
    val exchangeType: String? = null,
    val status: String? = null,
    val contactExchangeStatus: String? = null,
    val requesterContact: String? = null,
    val replierContact: String? = null,

    // 工作卡片
    val jobId: Int? = null,
    val title: String? = null,
    val jobTitle: String? = null,

    // 名片
    val realName: String? = null,
    val education: String? = null,
    val workExperience: String? = null,
    val resumeId: Int? = null,

    // 简历附件
    val attachmentId: Int? = null,
    val attachmentUrl: String? = null,
    val attachmentFilename: String? = null,
    val attachmentSize: Long? = null,

    // 面试
    val interviewType: String? = null,
    val interviewTime: String? = null,
    val name: String? = null,

    // 地图位置
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null,
    val contactName: String? = null,
    val contactPhone: String? = null,
    val notes: String? = null,

    // 通用
    val reason: String? = null,

    // 消息关联
    val originalMessageId: Int? = null,
    val requestMessageId: Int? = null,
    val accepted: Boolean? = null,

    // 投递消息扩展
    val appliedJobId: Int? = null,
    val appliedJobTitle: String? = null,
    val autoFollowUp: Boolean? = null,
    val applicationId: Int? = null,

    val companyName: String? = null,

    // 清单
    val items: Any? = null,
    val doneItems: Any? = null
)
