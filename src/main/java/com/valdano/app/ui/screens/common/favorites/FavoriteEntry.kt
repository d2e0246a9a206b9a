package com.valdano.app.ui.screens.common.favorites

/**
 * Every field is nullable with a null default, so an entry can be built with any of them absent.
 */
private data class FavoriteEntry<T>(
    val id: Int? = null,
    val targetId: Int? = null,
    val target: T? = null,
)
