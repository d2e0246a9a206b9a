/*
 * Bundles a toast message with a flag for falling back to SMS.
 */
package com.valdano.app.ui.screens.auth

data class OneClickLoginFailureAction(val toast: String, val fallbackToSms: Boolean)
