package com.valdano.app.ui.screens.settings

/** A page of the site's page library (GET /pages/{slug}): its HTML content. */
data class CustomPage(val content: String? = null)
