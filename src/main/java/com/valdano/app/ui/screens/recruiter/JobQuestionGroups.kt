/*
 * Pairs up to two keyword groups, where either slot may be null.
 */
package com.valdano.app.ui.screens.recruiter

internal data class JobQuestionGroups(
    val first: JobKeywordGroup?,
    val second: JobKeywordGroup?
)
