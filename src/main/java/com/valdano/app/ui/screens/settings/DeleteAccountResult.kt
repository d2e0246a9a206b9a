/*
 * Describes the outcome of an account deletion request; every field is optional or defaults to
 * false.
 */
package com.valdano.app.ui.screens.settings

internal data class DeleteAccountResult(
    val message: String? = null,
    val accountDisabled: Boolean = false,
    val pending: Boolean = false,
    val effectiveAt: String? = null,
    val remainingRoles: List<String>? = null,
)
