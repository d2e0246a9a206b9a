/*
 * Wraps a single nullable count, which has no default and must be passed explicitly.
 */
package com.valdano.app.ui.screens.recruiter

data class MarkAllReadResponse(
    val count: Int?,
)
