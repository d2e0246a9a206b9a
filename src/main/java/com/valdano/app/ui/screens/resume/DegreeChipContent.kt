/*
 * Renders one tappable text chip per degree option and keeps the choice in a shared state: a chip
 * is highlighted when its value equals degree.value, and tapping it writes its value there, which
 * moves the highlight on recomposition.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors.brandOutline
import app.ui.theme.AppColors.chipBackground
import app.ui.theme.AppColors.chipSelectedBackground
import app.ui.theme.AppColors.focusGreen
import app.ui.theme.AppColors.textPrimary

@Composable
private fun DegreeChipContent(
    degreeOptions: List<Pair<String, String>>,
    degree: MutableState<String>,
) {
    // Each pair is (stored value, label), and only the label is shown. A state value that is not
    // in the list highlights no chip. The Texts are emitted straight into the caller's layout.
    degreeOptions.forEach { (value, text) ->
        val selected = degree.value == value
        // One 14.dp shape drives clip, background and border so the ripple and outline match, and
        // padding after clickable keeps the whole padded chip tappable.
        Text(
            text = text,
            color = if (selected) focusGreen else textPrimary,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            fontSize = 13.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(
                    if (selected) chipSelectedBackground else chipBackground,
                    RoundedCornerShape(14.dp)
                )
                .border(
                    width = 1.dp,
                    color = if (selected) brandOutline else Color.Transparent,
                    shape = RoundedCornerShape(14.dp)
                )
                .clickable { degree.value = value }
                .padding(horizontal = 12.dp, vertical = 5.dp),
        )
    }
}
