/*
 * Loads the company's recruiting stats and its jobs' recent exposure once when shown, and lays
 * them out as a scrollable page. One effect fills three states in order. Stats become a grid of
 * RecruitDataStatItem tiles and exposure becomes a JobExposureCard, with any load error shown
 * above them.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.repo.JobExposureRepository

/** 招聘数据：企业的在招职位、简历、浏览与沟通数，以及各职位近期的曝光。 */
@Composable
fun RecruitDataScreen(onBack: () -> Unit) {
    val stats = remember { mutableStateOf<HrStats?>(null) }
    val exposure = remember { mutableStateOf<MyJobExposure?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so it loads once each time the screen enters composition. The two requests
    // run one after another inside one try. A failed stats call skips the exposure call, while a
    // failed exposure call leaves the stats shown alongside the error.
    LaunchedEffect(Unit) {
        try {
            stats.value = APIClient.get<HrStats>("/companies/mine/stats")
            exposure.value = JobExposureRepository.getMyJobExposure(null)
        } catch (e: Exception) {
            error.value = e.message ?: "加载失败"
        }
    }
    // The top bar stays fixed while the content below takes the remaining height and scrolls.
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("招聘数据", onBack)
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            error.value?.let { Text(it, color = AppColors.error, fontSize = 14.sp) }
            // The tiles wait for stats to load, and a null count shows as 0.
            stats.value?.let { s ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    RecruitDataStatItem("在招职位", s.activeJobCount ?: 0, Modifier.weight(1f))
                    RecruitDataStatItem("收到简历", s.applicationCount ?: 0, Modifier.weight(1f))
                    // Only unread resumes can be highlighted: 3 unread shows in the danger color,
                    // while 0 or a null count shows in the normal one.
                    RecruitDataStatItem("未读简历", s.unreadApplications ?: 0, Modifier.weight(1f), (s.unreadApplications ?: 0) > 0)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    RecruitDataStatItem("职位浏览", s.viewCount ?: 0, Modifier.weight(1f))
                    RecruitDataStatItem("沟通", s.conversationCount ?: 0, Modifier.weight(1f))
                }
            }
            exposure.value?.let { JobExposureCard(it) }
        }
    }
}

/** 一项数据：数值在上、名称在下；[highlight] 时数值用醒目色。 */
@Composable
fun RecruitDataStatItem(title: String, value: Int, modifier: Modifier = Modifier, highlight: Boolean = false) {
    // The caller's modifier comes first, so a weight given by the row applies before the tile's
    // background and padding.
    Column(
        modifier.background(AppColors.bgWhite, RoundedCornerShape(8.dp)).padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(value.toString(), color = if (highlight) AppColors.danger else AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(title, color = AppColors.textSecondary, fontSize = 12.sp)
    }
}

/** 各职位近 windowDays 天的曝光，与同类职位的平均曝光对比。 */
@Composable
fun JobExposureCard(exposure: MyJobExposure) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(8.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("近${exposure.windowDays}天职位曝光", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        // An empty item list shows the placeholder, and the loop below then draws nothing.
        if (exposure.items.isEmpty()) Text("暂无在招职位", color = AppColors.textTertiary, fontSize = 13.sp)
        exposure.items.forEach { item ->
            Row(Modifier.fillMaxWidth()) {
                Text("职位 #${item.jobId}", Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 13.sp)
                // The peer average is added only when present. 120 impressions with a peer average
                // of 80 read 曝光 120 · 同类平均 80, and with no average just 曝光 120.
                Text(
                    "曝光 ${item.impressions}" + (item.peerAvg?.let { " · 同类平均 $it" } ?: ""),
                    color = AppColors.textPrimary, fontSize = 13.sp,
                )
            }
        }
    }
}
