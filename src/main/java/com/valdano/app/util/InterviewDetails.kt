package com.valdano.app.util

/** 面试邀请的文字版，用于复制或分享；空项不写 */
fun InterviewDetails(
    title: String?,
    interviewTime: String?,
    interviewType: String?,
    address: String?,
    contactName: String?,
    contactPhone: String?,
    notes: String?,
): String = listOfNotNull(
    title?.takeIf { it.isNotBlank() },
    interviewTime?.takeIf { it.isNotBlank() }?.let { "时间：$it" },
    interviewType?.takeIf { it.isNotBlank() }?.let { "方式：${if (it == "video") "视频面试" else "现场面试"}" },
    address?.takeIf { it.isNotBlank() }?.let { "地点：$it" },
    contactName?.takeIf { it.isNotBlank() }?.let { "联系人：$it" },
    contactPhone?.takeIf { it.isNotBlank() }?.let { "电话：$it" },
    notes?.takeIf { it.isNotBlank() }?.let { "备注：$it" },
).joinToString("\n")
