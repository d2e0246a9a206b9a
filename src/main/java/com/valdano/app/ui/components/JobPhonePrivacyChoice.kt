/*
 * Holds one selectable option with a label, an optional description and an optional disabled
 * reason.
 */
package com.valdano.app.ui.components

data class JobPhonePrivacyChoice(
    val value: String = "",
    val label: String = "",
    val description: String? = null,
    val disabled: Boolean = false,
    val disabledReason: String? = null,
)
