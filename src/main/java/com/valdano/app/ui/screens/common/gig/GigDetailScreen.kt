package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.model.GigJob

/** One gig: its pay, category, place, dates, headcount and description; the contact opens the phone sheet. */
@Composable
fun GigDetailScreen(id: Int, onBack: () -> Unit) {
    val gig = remember { mutableStateOf<GigJob?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val reload = remember { mutableIntStateOf(0) }
    val showPhone = remember { mutableStateOf(false) }
    LaunchedEffect(id, reload.intValue) {
        error.value = null
        try {
            gig.value = APIClient.get<GigJob>("/gig-jobs/$id")
        } catch (e: ApiException) {
            error.value = e.message ?: "加载失败"
        } catch (e: Exception) {
            error.value = "加载失败，请稍后重试"
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("零工详情", onBack)
        val g = gig.value
        when {
            error.value != null -> Column(Modifier.padding(24.dp)) {
                Text(error.value.orEmpty(), color = AppColors.textSecondary)
                TextButton(onClick = { reload.intValue++ }) { Text("重试") }
            }
            g == null -> CircularProgressIndicator(Modifier.padding(24.dp))
            else -> {
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(g.title.orEmpty(), color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text(gigSalaryText(g), color = AppColors.salaryColor, fontSize = 17.sp)
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        GigTag(if (g.type == "seek") "找活" else "招工")
                        g.category?.takeIf { it.isNotBlank() }?.let { GigTag(it) }
                        g.headcount?.let { GigTag("${it}人") }
                    }
                    g.address?.takeIf { it.isNotBlank() }?.let { Text("地点：$it", color = AppColors.textSecondary) }
                    if (!g.startDate.isNullOrBlank() || !g.endDate.isNullOrBlank()) {
                        Text("时间：${g.startDate.orEmpty()} 至 ${g.endDate.orEmpty()}", color = AppColors.textSecondary)
                    }
                    Text("发布于 ${formatDateTime(g.createdAt, "yyyy-MM-dd HH:mm")}", color = AppColors.textPlaceholder, fontSize = 12.sp)
                    GigDivider()
                    Text(g.description?.takeIf { it.isNotBlank() } ?: "暂无描述", color = AppColors.textPrimary)
                }
                val phone = g.contactPhone.orEmpty()
                Button(
                    onClick = { showPhone.value = true },
                    enabled = phone.isNotBlank(),
                    colors = ButtonDefaults.buttonColors(containerColor = GigBrand),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                ) { Text(if (phone.isBlank()) "暂无联系方式" else "联系${g.contactName?.takeIf { it.isNotBlank() } ?: "TA"}") }
                if (showPhone.value) GigPhoneSheet(g.contactName.orEmpty(), phone) { showPhone.value = false }
            }
        }
    }
}
