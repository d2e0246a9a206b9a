package com.valdano.app.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv

/** The site's licences as GET /system/site-settings names them: label, number key, image key. */
private val qualificationKeys = listOf(
    Triple("营业执照", "businessLicenseCode", "businessLicenseImage"),
    Triple("人力资源服务许可证", "humanResourceLicense", "resourcesServiceImage"),
    Triple("增值电信业务经营许可证", "telecomLicense", "valueAddedTelecomImage"),
)

/**
 * 资质证照：运营主体、各项许可证（编号与证照图片）和备案号，来自站点设置；
 * 站点没有填写的项不显示，全都没有时提示暂无。
 */
@Composable
fun QualificationsScreen(onBack: () -> Unit) {
    val settings = remember { mutableStateOf<Map<String, String>?>(null) }
    val failed = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        try {
            settings.value = APIClient.publicGet<Map<String, String?>>("/system/site-settings")
                .mapValues { it.value.orEmpty().trim() }
        } catch (e: Exception) {
            failed.value = true
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("资质证照", onBack)
        val site = settings.value
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            when {
                failed.value -> Text("加载失败，请稍后重试", color = AppColors.textTertiary, fontSize = 14.sp)
                site == null -> Text("加载中…", color = AppColors.textTertiary, fontSize = 14.sp)
                else -> {
                    val company = site["businessLicenseName"].orEmpty().ifBlank { site["company"].orEmpty() }
                    val rows = buildList {
                        if (company.isNotBlank()) add("运营主体" to company)
                        qualificationKeys.forEach { (label, key, _) -> site[key]?.takeIf { it.isNotBlank() }?.let { add(label to it) } }
                        site["icpNumber"]?.takeIf { it.isNotBlank() }?.let { add("ICP备案号" to it) }
                        site["appFilingCode"]?.takeIf { it.isNotBlank() }?.let { add("APP备案号" to it) }
                        site["publicSecurityRecord"]?.takeIf { it.isNotBlank() }?.let { add("公安备案号" to it) }
                    }
                    if (rows.isEmpty()) Text("暂无资质信息", color = AppColors.textTertiary, fontSize = 14.sp)
                    rows.forEachIndexed { index, (label, value) ->
                        if (index > 0) HorizontalDivider(thickness = 0.5.dp, color = AppColors.border)
                        QualificationRow(label, value)
                    }
                    qualificationKeys.forEach { (label, _, imageKey) ->
                        val image = site[imageKey].orEmpty()
                        if (image.isNotBlank()) {
                            Text(label, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 16.dp, bottom = 8.dp))
                            AsyncImage(
                                model = AppEnv.resolveUrl(image), contentDescription = label,
                                contentScale = ContentScale.FillWidth, modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
            }
        }
    }
}

/** One licence or filing: its name on the left, its number on the right. */
@Composable
fun QualificationRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().heightIn(min = 48.dp).padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = AppColors.textPrimary, fontSize = 15.sp, modifier = Modifier.weight(1f))
        Text(value, color = AppColors.textSecondary, fontSize = 14.sp)
    }
}

/** A labelled single-line input of a qualification form. */
@Composable
fun QualificationField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(value, onValueChange, label = { Text(label) }, singleLine = true, modifier = Modifier.fillMaxWidth())
}
