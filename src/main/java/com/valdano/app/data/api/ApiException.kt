package com.valdano.app.data.api

/** 业务异常或网络异常 */
class ApiException(
    val code: Int,
    override val message: String,
    /** 字符串形式的业务码（若有） */
    val bizCode: String? = null,
    /** detail 原始字典的 JSON 串（若有），供业务层错误映射提取 code */
    val detailRaw: String? = null,
    /** 网络层异常标记，用于区分"网络不通"与"服务端报错" */
    val isNetworkError: Boolean = false,
) : Exception(message)
