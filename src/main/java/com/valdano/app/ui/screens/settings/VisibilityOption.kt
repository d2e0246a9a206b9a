package com.valdano.app.ui.screens.settings

/**
 * An option made of a stored value, a display label and a description.
 */
internal data class VisibilityOption(val value: String, val label: String, val desc: String)
