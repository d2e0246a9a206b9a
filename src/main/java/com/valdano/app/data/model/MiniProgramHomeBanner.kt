/*
 * One banner: an image, an optional title, a link type and an optional target id.
 */
package com.valdano.app.data.model

data class MiniProgramHomeBanner(
    val id: String,
    val imageUrl: String,
    val title: String? = null,
    val linkType: String,
    val targetId: Int? = null
)
