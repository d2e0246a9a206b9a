/*
 * Holds a text check outcome; every field defaults to null, so any may be absent.
 */
package com.valdano.app.ui.screens.recruiter

data class JobTextCheckResult(
    val marks: List<TextCheckMark>? = null,
    val removedTags: List<String>? = null,
    val needsReview: Boolean? = null,
)
