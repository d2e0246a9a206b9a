/*
 * Sets the shared flag to true whenever any link in the annotated text is clicked; nothing here
 * sets it back.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class ShowFlagOnLinkClick(
    val flag: MutableState<Boolean>,
) : LinkInteractionListener {
    override fun onClick(it: LinkAnnotation) {
        flag.value = true
    }
}
