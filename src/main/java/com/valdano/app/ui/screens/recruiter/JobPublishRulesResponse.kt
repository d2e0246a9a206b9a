/*
 * Publishing rules with defaults of a ten-character description minimum and category edits blocked
 * after publishing.
 */
package com.valdano.app.ui.screens.recruiter

data class JobPublishRulesResponse(
    val descriptionMinLength: Int = 10,
    val allowCategoryEditAfterPublish: Boolean = false
)
