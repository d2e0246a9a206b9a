/*
 * Bundles pilot packages, an optional mall overview and the site-pay flag into one value compared
 * by content.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.model.PilotPackage
import com.valdano.app.data.model.PropMallOverview

data class PilotMallData(
    val packages: List<PilotPackage>,
    val overview: PropMallOverview?,
    val sitePayEnabled: Boolean,
)
