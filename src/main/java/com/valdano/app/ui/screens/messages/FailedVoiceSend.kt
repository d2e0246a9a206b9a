package com.valdano.app.ui.screens.messages

import java.io.File

/** 待重发的语音消息信息 */
data class FailedVoiceSend(val file: File, val duration: Int, val uploadedUrl: String?)
