/*
 * One comparison row: label, direct value, card value, and an optional check flag.
 */
package com.valdano.app.ui.screens.vip

data class RecruitCompareRow(
    val label: String,
    val direct: String,
    val card: String,
    val cardCheck: Boolean = false,
)
