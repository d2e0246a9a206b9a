/*
 * Private holder for an optional text value that defaults to null.
 */
package com.valdano.app.ui.screens.jobs

private data class ShareTextResponse(
  val text: String? = null,
)
