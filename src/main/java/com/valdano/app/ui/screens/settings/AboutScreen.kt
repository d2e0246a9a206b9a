/*
 * Builds the About page, which shows a brand tile, the version and slogan, a card of links to
 * documents, and filing details at the bottom. The brand name and slogan come from BrandManager's
 * brand flow, and fixed defaults are used when the value is null or blank. Site settings are
 * fetched once into four remembered strings. Each filing row or line appears only when its string
 * is non-blank, so it stays hidden until the request succeeds. Document rows pass a title and a
 * document key to onUserAgreement, and the caller handles navigation.
 */
package com.valdano.app.ui.screens.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.CoBrandAppName
import app.ui.compose.CoBrandJingyuTile
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.BrandManager

@Composable
private fun AboutDivider() {
    // Draws a 0.5dp hairline that separates rows inside the card.
    Box(Modifier.fillMaxWidth().height(0.5.dp).background(AppColors.border))
}

@Composable
private fun AboutRow(title: String, value: String? = null, onClick: (() -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight)
            .clickable(enabled = onClick != null) { onClick?.invoke() }.padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = AppColors.textPrimary, fontSize = 15.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (value != null) { Text(value, color = AppColors.textSecondary, fontSize = 13.sp); Spacer(Modifier.width(6.dp)) }
            if (onClick != null) { Text("›", color = AppColors.textPlaceholder, fontSize = 14.sp) }
        }
    }
}

/** 关于我们页面 */
@Composable
fun AboutScreen(onBack: () -> Unit, onUserAgreement: (String, String) -> Unit = { _, _ -> }, onQualification: (() -> Unit)? = null) {
    val context = LocalContext.current
    // 品牌名与标语，为空时回落默认值
    val brandN = BrandManager.brand.collectAsState().value
    // takeIf with isBlank means a whitespace-only name like " " also falls back to the default,
    // not only null.
    val sysName = brandN?.name?.takeIf { !it.isBlank() } ?: "优聘通"
    val sloganTxt = brandN?.slogan?.takeIf { !it.isBlank() } ?: "好工作在身边，好人才找得到"
    // An empty string means the value is absent. Every display check below uses isBlank, so
    // nothing shows before the fetch completes.
    var siteCompany by remember { mutableStateOf("") }
    var siteIcpNumber by remember { mutableStateOf("") }
    var sitePublicSecurityRecord by remember { mutableStateOf("") }
    var siteAppFilingCode by remember { mutableStateOf("") }
    // 备案/公司信息从后端拉取：运营主体优先取营业执照名，缺省回落公司名
    LaunchedEffect(Unit) { runCatching { val s = APIClient.get<Map<String, String>>("/system/site-settings"); var name = s["businessLicenseName"] ?: ""; if (name.isBlank()) name = s["company"] ?: ""; siteCompany = name; siteIcpNumber = s["icpNumber"] ?: ""; sitePublicSecurityRecord = s["publicSecurityRecord"] ?: ""; siteAppFilingCode = s["appFilingCode"] ?: "" } }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "关于我们", onBack = onBack)
        // Only this inner column scrolls. The top bar sits outside it and stays fixed.
        Column(
            Modifier.fillMaxSize()
                .verticalScroll(
                    rememberScrollState()
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(30.dp))
            // 品牌 logo 与名称
            CoBrandJingyuTile(64.dp)
            Spacer(Modifier.height(10.dp))
            CoBrandAppName(14.sp)
            Spacer(Modifier.height(4.dp))
            Text("v3.2.1", color = AppColors.textTertiary, fontSize = 12.sp)
            Spacer(Modifier.height(6.dp))
            Text(sloganTxt, color = AppColors.textPlaceholder, fontSize = 12.sp)

            Spacer(Modifier.height(24.dp))
            // 信息卡复用 v2SettingsCard
            Column(Modifier.padding(horizontal = 12.dp).v2SettingsCard().padding(horizontal = 16.dp)) {
                // The displayed title includes the brand name and is also passed as the callback's
                // title. "user" selects which document to open.
                AboutRow("${sysName}用户协议") {
                    onUserAgreement("${sysName}用户协议", "user")
                }
                AboutDivider()
                AboutRow("隐私政策") {
                    onUserAgreement("隐私政策", "privacy")
                }
                // The qualification row and its divider exist only when the caller supplies a
                // handler.
                if (onQualification != null) {
                    AboutDivider()
                    AboutRow("资质证照", onClick = onQualification)
                }
                // APP备案号：有才显示，点击复制
                if (!siteAppFilingCode.isBlank()) {
                    AboutDivider()
                    // The safe cast with ?. means that if no ClipboardManager is returned, the tap
                    // does nothing. The copied text is labeled "app_filing".
                    AboutRow("APP备案号", siteAppFilingCode) {
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                            ?.setPrimaryClip(ClipData.newPlainText("app_filing", siteAppFilingCode))
                    }
                }
            }

            Spacer(Modifier.height(30.dp))
            // 运营主体/ICP备案/公安备案：从系统设置拉取，为空的项不显示
            if (!siteCompany.isBlank()) Text("运营主体：$siteCompany", color = AppColors.textPlaceholder, fontSize = 11.sp)
            // A spacer goes before a line only when an earlier line is visible, so there is never
            // a leading gap. Example: company blank with ICP and security set gives ICP with no
            // spacer, then a 3dp spacer, then security.
            if (!siteIcpNumber.isBlank()) { if (!siteCompany.isBlank()) Spacer(Modifier.height(3.dp)); Text("ICP备案：$siteIcpNumber", color = AppColors.textPlaceholder, fontSize = 11.sp) }
            if (!sitePublicSecurityRecord.isBlank()) { if (!siteCompany.isBlank() || !siteIcpNumber.isBlank()) Spacer(Modifier.height(3.dp)); Text("公安备案：$sitePublicSecurityRecord", color = AppColors.textPlaceholder, fontSize = 11.sp) }
            // Bottom margin, so the last line clears the screen edge when scrolled.
            Spacer(Modifier.height(30.dp))
        }
    }
}
