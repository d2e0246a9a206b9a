/*
 * Holds one settings row: its title, optional value text and click action.
 */
package com.valdano.app.ui.screens.mine

data class SettingsItem(
    val title: String,
    val value: String? = null,
    val onClick: () -> Unit
)
