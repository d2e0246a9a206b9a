package com.valdano.app.data.store

/** Wire shape of `/auth/admin-entry`. */
internal data class AdminEntryStatus(
    val available: Boolean? = null
)
