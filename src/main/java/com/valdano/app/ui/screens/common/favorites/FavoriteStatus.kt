package com.valdano.app.ui.screens.common.favorites

/**
 * Without a value, the status is "not favorited".
 */
private data class FavoriteStatus(
    val favorited: Boolean = false
)
