/*
 * Shows a fixed list of the third-party SDKs the app includes, one card per entry, each with the
 * provider, the purpose, the data collected and a button for its privacy policy. SdkInfo holds one
 * entry's text and policy address. SDKS fixes the entries and their order, and showSdkInfoRow lays
 * out each labelled line. The page has no state and makes no requests; only the policy button does
 * anything, passing the context and the entry to SettingsAction.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors

/** 一个第三方 SDK：名称、提供方、用途、收集的信息与其隐私政策地址。 */
data class SdkInfo(
    val name: String,
    val company: String,
    val purpose: String,
    val collected: String,
    val privacyPolicyUrl: String,
)

/**
 * Cards appear in this list's order, so adding an SdkInfo here adds a card with no other change.
 */
private val SDKS = listOf(
    SdkInfo("微信开放平台 SDK", "深圳市腾讯计算机系统有限公司", "微信登录、微信支付、分享到微信",
        "设备型号、操作系统版本、网络信息", "https://privacy.qq.com/"),
    SdkInfo("极光推送 SDK", "深圳市和讯华谷信息技术有限公司", "推送新消息、投递动态与岗位通知",
        "设备标识符、设备型号、网络信息、推送通知开关状态", "https://www.jiguang.cn/license/privacy"),
    SdkInfo("高德地图 / 定位 SDK", "高德软件有限公司", "附近岗位、选择工作地点、显示公司位置",
        "位置信息、设备标识符、网络信息", "https://lbs.amap.com/pages/privacy/"),
    SdkInfo("阿里云号码认证 SDK", "阿里云计算有限公司", "本机号码一键登录",
        "手机号码、运营商信息、网络类型", "https://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud201902141711_54837.html"),
)

/** 第三方信息共享清单。 */
@Composable
fun ThirdPartySdkScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("第三方信息共享清单", onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The intro text is the first child of the spaced column, so it scrolls together with
            // the cards.
            Text("为实现相关功能，我们接入了以下第三方 SDK，它们仅在你使用对应功能时收集必要信息。",
                fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 20.sp, modifier = Modifier.padding(horizontal = 4.dp))
            SDKS.forEach { sdk ->
                Column(Modifier.v2SettingsCard().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(sdk.name, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    showSdkInfoRow("提供方", sdk.company)
                    showSdkInfoRow("使用目的", sdk.purpose)
                    showSdkInfoRow("收集信息", sdk.collected)
                    // The button passes the current context and the whole entry, not just its
                    // policy address.
                    TextButton(onClick = { SettingsAction(1, context, sdk).invoke() }, modifier = Modifier.padding(0.dp)) {
                        Text("查看隐私政策", fontSize = 13.sp)
                    }
                }
            }
        }
    }
}

/** 标题在左、说明在右的一行。 */
@Composable
fun showSdkInfoRow(title: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        // The fixed 72dp title column lines up the values across all rows; the value takes the
        // remaining width and wraps within it.
        Text(title, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.width(72.dp))
        Text(value, fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 19.sp, modifier = Modifier.weight(1f))
    }
}
