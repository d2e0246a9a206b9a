/*
 * Holds a savings line as a prefix plus a separate emphasis string.
 */
package com.valdano.app.ui.screens.vip

data class RecruitSavingsLine(val prefix: String, val emphasis: String)
