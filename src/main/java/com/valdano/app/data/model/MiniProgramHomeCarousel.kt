/*
 * A carousel section: a visibility flag and its ordered list of banners.
 */
package com.valdano.app.data.model

data class MiniProgramHomeCarousel(
    val visible: Boolean,
    val items: List<MiniProgramHomeBanner>
)
