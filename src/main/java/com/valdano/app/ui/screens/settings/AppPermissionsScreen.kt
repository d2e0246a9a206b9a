/*
 * Renders a scrolling page that explains the app's permissions. The brand name comes from
 * BrandManager's flow, with a fixed default when the brand is null or its name is blank. That name
 * goes into the intro text and the closing system-settings hint. The PERMISSIONS pairs are laid
 * out as name-and-description rows inside one card.
 */
package com.valdano.app.ui.screens.settings

import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors.adaptiveColor
import app.ui.theme.AppColors.bgPrimary
import app.ui.theme.AppColors.border
import app.ui.theme.AppColors.textSecondary
import app.ui.theme.AppColors.textTertiary
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.api.BrandManager

@Composable
fun AppPermissionsScreen(onBack: () -> Unit) {
    // collectAsState recomposes the screen whenever the brand flow emits, so the name shown here
    // follows later brand updates.
    val brand by BrandManager.getBrand().collectAsState()
    // takeIf turns a blank name into null, so the Elvis default covers both a missing brand and an
    // empty brand name.
    val appName = brand?.brandName()?.takeIf { it.isNotBlank() } ?: "示例应用"

    Column(modifier = Modifier.fillMaxSize().background(bgPrimary)) {
        ValdanoTopBar(title = "应用权限说明", onBack = onBack)
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Text("${appName}严格按照\"最小必要\"原则申请权限。未使用对应功能时，我们不会读取。",
                color = textSecondary, fontSize = 13.sp, lineHeight = 22.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
            // The padding comes before v2SettingsCard in the chain, so whatever that modifier adds
            // sits inside the 12dp horizontal inset.
            Column(modifier = Modifier.padding(horizontal = 12.dp).v2SettingsCard()) {
                // An index loop is used because whether a divider is drawn depends on the row's
                // position.
                for (i in 0..PERMISSIONS.lastIndex) {
                    val (name, desc) = PERMISSIONS[i]
                    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                        Text(name, color = adaptiveColor(0xFF262626), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(desc, color = textTertiary, fontSize = 12.sp, lineHeight = 19.sp)
                    }
                    // Dividers go only between rows: with six entries lastIndex is 5, so rows 0 to
                    // 4 get one and the last row gets none.
                    if (i < PERMISSIONS.lastIndex) HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = border, thickness = 0.5.dp)
                }
            }
            Text("如需关闭具体权限，请前往手机「系统设置 → 应用 → $appName → 权限」。",
                color = adaptiveColor(0xFFBFBFBF), fontSize = 11.sp, lineHeight = 18.sp,
                modifier = Modifier.padding(16.dp))
        }
    }
}

/**
 * List order is display order; each pair is a permission label and its usage reason, both shown as
 * written.
 */
private val PERMISSIONS = listOf(
    "手机号" to "用于登录注册、接收验证码（微信手机号授权 / 短信验证码）",
    "位置信息" to "\"附近\"岗位筛选、目标求职地点选择；工作人员使用管理后台出访打卡时记录到访位置",
    "相机 / 相册" to "上传头像、简历附件、企业营业执照照片；工作人员使用管理后台时拍摄或上传营业执照、实地核验和出访打卡照片",
    "通知权限" to "接收新岗位推荐、投递动态、聊天消息",
    "麦克风" to "聊天语音消息录制（可选，首次使用按住录音时申请）",
    "设备信息" to "反作弊、异常登录识别、崩溃日志"
)
