/*
 * Decoded shape of one search-history entry, whose keyword may be null or missing.
 */
package com.valdano.app.data.repo

data class SearchHistoryItem(val keyword: String? = null)
