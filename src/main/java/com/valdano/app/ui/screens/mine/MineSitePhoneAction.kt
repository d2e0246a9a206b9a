package com.valdano.app.ui.screens.mine

/** A site phone (service or report line) the user tapped: the dialog asks to dial or copy [phone]. */
data class MineSitePhoneAction(
    val title: String,
    val message: String,
    val phone: String,
)
