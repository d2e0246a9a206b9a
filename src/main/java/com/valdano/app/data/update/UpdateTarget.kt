package com.valdano.app.data.update

/** 一个可尝试的安装目标：URL + 可选包名（null=不锁定包名）。 */
data class UpdateTarget(val uri: String, val storePackage: String? = null)
