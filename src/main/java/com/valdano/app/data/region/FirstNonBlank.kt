package com.valdano.app.data.region

/** The first of [values] that is not blank; "" when every one is blank or null. */
fun firstNonBlank(vararg values: String?): String = values.firstOrNull { !it.isNullOrBlank() }.orEmpty()
