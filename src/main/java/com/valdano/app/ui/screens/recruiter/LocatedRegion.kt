/*
 * File-private holder for an optional region id, which is null by default.
 */
package com.valdano.app.ui.screens.recruiter

private data class LocatedRegion(
    val regionId: Int? = null,
)
