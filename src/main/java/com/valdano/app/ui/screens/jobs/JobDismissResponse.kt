/*
 * Holds a dismiss reply's ok flag, which defaults to null when no value is given.
 */
package com.valdano.app.ui.screens.jobs

data class JobDismissResponse(
    val ok: Boolean? = null,
)
