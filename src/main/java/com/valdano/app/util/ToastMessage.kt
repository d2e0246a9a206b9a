/*
 * Wraps a single message string as a value with data-class equality.
 */
package com.valdano.app.util

data class ToastMessage(@JvmField val message: String)
