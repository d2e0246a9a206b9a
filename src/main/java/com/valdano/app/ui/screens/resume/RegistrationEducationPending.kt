/*
 * Exception subclass holding only a message, with no further state.
 */
package com.valdano.app.ui.screens.resume

internal class RegistrationEducationPending(message: String) : Exception(message)
