/*
 * Pairs a search category's integer id with its display name.
 */
package com.valdano.app.ui.screens.talents

data class TalentSearchCategory(
    val id: Int,
    val name: String
)
