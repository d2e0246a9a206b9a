/*
 * Describes one favorite entry: only id is required, while user, target, resume and timestamp
 * fields are nullable and default to null.
 */
package com.valdano.app.data.model

data class FavoritedMeItem(
    val id: Int,
    val userId: Int? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val description: String? = null,
    val targetId: Int? = null,
    val targetType: String? = null,
    val resumeId: Int? = null,
    val createdAt: String? = null
)
