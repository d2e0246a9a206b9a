/*
 * Renders one row of a number wheel: the option at the given index, centered in a full-width box.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class WheelItemContent(
    private val options: List<Int>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // A fixed 40dp height gives every row the same size.
        val modifier = Modifier.fillMaxWidth().height(40.dp)
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = options[index].toString(),
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
