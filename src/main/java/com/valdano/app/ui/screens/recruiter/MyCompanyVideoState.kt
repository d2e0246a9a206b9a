/*
 * Holds a company video's url, status, reject reason, cover and duration; every field is optional
 * and null by default.
 */
package com.valdano.app.ui.screens.recruiter

internal data class MyCompanyVideoState(
    val url: String? = null,
    val status: String? = null,
    val rejectReason: String? = null,
    val cover: String? = null,
    val duration: Double? = null,
)
