package app.ui.compose

/**
 * Value type, so equality and copy use both label and tone.
 */
data class RenderJobTag(val label: String, val tone: String)
