package com.valdano.app.ui.screens.recruiter

/**
 * One flagged stretch of a checked text, as the text check answers it: the field it lies in, its
 * range and whether it is a hard hit (danger) or a hint. TextCheckSpan is its on-screen form.
 */
data class TextCheckMark(
    val field: String? = null,
    val start: Int = 0,
    val end: Int = 0,
    val danger: Boolean = false,
)
