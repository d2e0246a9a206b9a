package com.valdano.app.data.api

/** multipart 上传结果：文件地址 */
data class UploadResult(val url: String)
