/*
 * Pairs the value stored for a search option with the label shown for it.
 */
package com.valdano.app.ui.screens.common.search

data class SearchOption(val value: String, val label: String)
