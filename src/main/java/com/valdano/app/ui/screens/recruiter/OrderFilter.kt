/*
 * Pairs a display label with a nullable status string as data.
 */
package com.valdano.app.ui.screens.recruiter

internal data class OrderFilter(val label: String, val status: String?)
