/*
 * A file-private holder of a stroke string, a stroke width and an optional fill.
 */
package com.valdano.app.ui.screens.vip

private class PerkGlyph(val stroke: String, val strokeWidth: Float, val fill: String?)
