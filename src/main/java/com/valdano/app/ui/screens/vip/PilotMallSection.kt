package com.valdano.app.ui.screens.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.PmCard
import app.paywall.PmGhostButton
import app.paywall.PmTitleRow
import app.ui.theme.AppColors
import com.valdano.app.data.model.PilotPackage

/** 招聘卡（试点）：月卡与高级月卡的价格，开通入口。 */
@Composable
fun PilotMallSection(packages: List<PilotPackage>, onOpen: () -> Unit) {
    val cards = RecruitCardText.pickComparePackages(packages).filterNotNull()
    PmCard {
        PmTitleRow("招聘卡", trailing = { PmGhostButton("开通招聘卡", height = 32, onClick = onOpen) })
        cards.forEach { pkg ->
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("${RecruitCardText.cardName(pkg)} · ${pkg.validDays} 天", color = AppColors.textPrimary, fontSize = 14.sp)
                Text("¥${RecruitCardText.formatPrice(pkg)}", color = AppColors.brandText, fontSize = 14.sp)
            }
        }
    }
}
