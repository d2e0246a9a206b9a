/*
 * Renders the admin entry card at full width in the mine card style, clipped to the mine card
 * shape. Its click callback is built from onNavigate and kept across recompositions.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.ui.theme.AppColors

class MineAdminEntryItem(
    private val onNavigate: (String) -> Unit
) {

    @Composable
    fun Content() {
        val onClick = remember(onNavigate) {
            AboutScreenDefaultCallback(onNavigate, 4)
        }

        AdminEntryCard(
            modifier = Modifier.fillMaxWidth().applyMineCardStyle(AppColors.bgWhite).clip(getMineCardShape()),
            onClick = onClick
        )
    }
}
