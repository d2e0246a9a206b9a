/*
 * Holds poster layout settings; every property defaults to null, so omitted settings stay
 * distinguishable from empty maps or strings.
 */
package com.valdano.app.ui.screens.jobs

internal data class JobPosterLayout(
    val themeColor: String? = null,
    val fields: Map<String, Boolean>? = null,
    val texts: Map<String, String>? = null,
    val qrPos: String? = null,
    val cardPos: String? = null,
    val logoImage: String? = null,
    val logoPos: String? = null,
)
