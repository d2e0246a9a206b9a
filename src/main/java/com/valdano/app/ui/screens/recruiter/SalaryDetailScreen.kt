/*
 * Draws a salary breakdown screen. SalaryDetailScreen turns its four strings into rows inside one
 * rounded card, and showSalaryDetailContent draws each row with the label on the left and the
 * amount on the right, with the total row emphasized.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors

/** 薪资明细里的一行：名称与金额；highlight（合计行）加粗并用薪资色。 */
@Composable
fun showSalaryDetailContent(label: String, value: String, highlight: Boolean = false) {
    // The label takes the remaining width through weight 1f, which pushes the amount against the
    // right edge.
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 14.sp)
        Text(
            value,
            color = if (highlight) AppColors.salaryColor else AppColors.textPrimary,
            fontSize = if (highlight) 17.sp else 15.sp,
            fontWeight = if (highlight) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/** 薪资构成：基本工资、奖金、补贴（空项不显示）与合计。 */
@Composable
fun SalaryDetailScreen(base: String, bonus: String, subsidy: String, total: String, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("薪资明细", onBack)
        Column(
            Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 6.dp)
        ) {
            // Blank components get no row, so with bonus "" only base pay and subsidy are listed;
            // amounts appear exactly as passed in.
            listOf("基本工资" to base, "绩效奖金" to bonus, "补贴" to subsidy)
                .filter { it.second.isNotBlank() }
                .forEach { (label, value) -> showSalaryDetailContent(label, value) }
            HorizontalDivider(thickness = 0.5.dp, color = AppColors.border)
            // The total row always shows below the divider, and a blank total reads 面议.
            showSalaryDetailContent("合计", total.ifBlank { "面议" }, highlight = true)
        }
    }
}
