/*
 * Pairs a reason code with its label, compared by value.
 */
package com.valdano.app.ui.screens.jobs

data class JobDismissReason(val code: String, val label: String)
