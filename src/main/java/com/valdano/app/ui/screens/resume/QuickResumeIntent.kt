/*
 * Holds the quick resume choices: category, region and part-time flag.
 */
package com.valdano.app.ui.screens.resume

data class QuickResumeIntent(
    val categoryId: Int,
    val categoryName: String,
    val regionId: Int,
    val regionName: String,
    val partTime: Boolean,
)
