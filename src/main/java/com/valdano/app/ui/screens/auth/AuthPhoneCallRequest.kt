/*
 * Pairs a phone string with a label string as one immutable value.
 */
package com.valdano.app.ui.screens.auth

data class AuthPhoneCallRequest(val label: String, val phone: String)
