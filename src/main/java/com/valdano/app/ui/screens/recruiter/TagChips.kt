package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** A job-form keyword (KeywordChipsContent): outlined, filled in the brand colour while chosen; a tap toggles it. */
@Composable
internal fun KeywordChip(text: String, isActive: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    Text(
        text,
        fontSize = 12.sp,
        color = if (isActive) AppColors.bgWhite else AppColors.textSecondary,
        modifier = Modifier
            .height(32.dp)
            .background(if (isActive) AppColors.brand else AppColors.bgWhite, shape)
            .border(1.dp, if (isActive) AppColors.brand else AppColors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
    )
}

/** A custom tag of the job form (AddCustomTagContent) with a × that removes it. */
@Composable
internal fun TagChip(text: String, onRemove: () -> Unit) {
    Row(
        Modifier.height(32.dp).background(AppColors.brandLight, RoundedCornerShape(16.dp)).padding(start = 14.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, fontSize = 12.sp, color = AppColors.brand)
        Text("×", fontSize = 14.sp, color = AppColors.textSecondary, modifier = Modifier.clickable(onClick = onRemove).padding(horizontal = 6.dp))
    }
}
