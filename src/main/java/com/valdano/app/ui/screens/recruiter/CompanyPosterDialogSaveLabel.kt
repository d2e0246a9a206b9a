/*
 * Draws the label of the poster save button as composable RowScope content. The text depends on
 * whether a save is running.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class CompanyPosterDialogSaveLabel(private val saving: Boolean) :
    @Composable (RowScope) -> Unit {
    /**
     * The RowScope receiver p1 is not used. The label only reads the saving flag passed in when
     * the object is built.
     */
    @Composable
    override fun invoke(p1: RowScope) {
        Text(
            text =
                if (saving) {
                    "保存中..."
                } else {
                    "保存到相册"
                },
            fontSize = 13.sp,
        )
    }
}
