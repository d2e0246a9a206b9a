package com.valdano.app.util

/** 请求公开简历时弹出的提示 */
data class ResumePrompt(val title: String, val message: String)
