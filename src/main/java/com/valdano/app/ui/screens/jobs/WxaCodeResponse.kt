/*
 * Internal holder for an optional url string that defaults to null.
 */
package com.valdano.app.ui.screens.jobs

internal data class WxaCodeResponse(
  val url: String? = null,
)
