package com.valdano.app.ui.screens.jobs

private data class WxaCodeResponse(
  val url: String? = null,
)
