/*
 * Optional poster layout settings: field visibility flags and texts keyed by name, plus QR, card
 * and logo positions.
 */
package com.valdano.app.ui.screens.common

data class DetailPosterLayout(
    val themeColor: String? = null,
    val fields: Map<String, Boolean>? = null,
    val texts: Map<String, String>? = null,
    val qrPos: String? = null,
    val cardPos: String? = null,
    val logoImage: String? = null,
    val logoPos: String? = null,
)
