/*
 * Builds a settings screen from stacked cards: three groups of navigation rows, each handing a
 * route string to onNavigate, and one row that shows and clears the app cache. SettingsGroup and
 * SettingsValueGroup share the v2SettingsCard modifier and the same minimum row height, so every
 * card looks alike. The cache size is measured on the IO dispatcher when the screen first
 * composes, and again after each clear. Clearing flips a loading flag that disables the row and
 * swaps its value for a spinner until the work ends, then sets a toast message.
 */
package com.valdano.app.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.valdano.app.ui.screens.mine.SettingsItem as SettingsEntry
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val V2SettingsCardShape = RoundedCornerShape(16.dp)
internal val v2SettingsRowMinHeight = 52.dp

/** Read (with no effect) by the Java actions of this screen. */
const val placeholderIndex = 0

const val ROUTE_PERSONAL_INFO = "profile_edit"
const val ROUTE_SECURITY = "account_security"
const val ROUTE_PRIVACY_SETTINGS = "privacy_settings"
const val ROUTE_NOTIFICATION_SETTINGS = "notification_settings"
const val ROUTE_MESSAGE_SETTINGS = "message_settings"
const val ROUTE_GENERAL_SETTINGS = "general_settings"
const val ROUTE_SETTINGS_ABOUT = "about"
/**
 * The title query value is URL-encoded when this is initialized, so it must be a val rather than a
 * const.
 */
val ROUTE_SETTINGS_AGREEMENT = "agreement?slug=user-agreement&title=" + URLEncoder.encode("用户协议", "UTF-8")
val ROUTE_SETTINGS_PRIVACY = "agreement?slug=privacy-policy&title=" + URLEncoder.encode("隐私政策", "UTF-8")

/** 设置中心 */
@Composable
fun SettingsScreen(onNavigate: (String) -> Unit, onLogout: () -> Unit, onBack: () -> Unit, isCoordinator: Boolean = false) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This placeholder text stays visible until the LaunchedEffect below replaces it with the
    // measured size.
    var cacheSize by remember { mutableStateOf("计算中…") }
    var isClearingCache by remember { mutableStateOf(false) }
    var toast by remember { mutableStateOf<String?>(null) }

    // The dismiss callback resets toast to null, so setting the same message again later is still
    // a state change that shows the toast.
    ShowToast(toast) { toast = null }

    // The Unit key runs this once per entry into composition; the directory walk runs on IO so it
    // stays off the main thread.
    LaunchedEffect(Unit) { cacheSize = withContext(Dispatchers.IO) { context.formatCacheSize() } }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("设置", onBack)
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 12.dp).padding(top = 12.dp, bottom = 24.dp).navigationBarsPadding()) {
            // 账号
            SettingsGroup(listOf(
                SettingsEntry("个人资料") { onNavigate(ROUTE_PERSONAL_INFO) },
                SettingsEntry("账号安全") { onNavigate(ROUTE_SECURITY) },
                SettingsEntry("隐私设置") { onNavigate(ROUTE_PRIVACY_SETTINGS) },
            ))

            Spacer(Modifier.height(12.dp))

            // 消息
            SettingsGroup(listOf(
                SettingsEntry("消息通知") { onNavigate(ROUTE_NOTIFICATION_SETTINGS) },
                SettingsEntry("消息设置") { onNavigate(ROUTE_MESSAGE_SETTINGS) },
                SettingsEntry("通用设置") { onNavigate(ROUTE_GENERAL_SETTINGS) },
            ))

            Spacer(Modifier.height(12.dp))

            // 关于与协议
            SettingsGroup(listOf(
                SettingsEntry("关于我们") { onNavigate(ROUTE_SETTINGS_ABOUT) },
                SettingsEntry("用户协议") { onNavigate(ROUTE_SETTINGS_AGREEMENT) },
                SettingsEntry("隐私政策") { onNavigate(ROUTE_SETTINGS_PRIVACY) },
            ))

            Spacer(Modifier.height(12.dp))

            // 清除缓存
            SettingsValueGroup("清除缓存", cacheSize, isClearingCache) {
                // This coroutine belongs to rememberCoroutineScope, so it is cancelled if the
                // screen leaves composition.
                scope.launch {
                    // The flag is set before any work; it disables the row's clickable, so a
                    // second tap cannot start a parallel clear.
                    isClearingCache = true
                    withContext(Dispatchers.IO) { context.clearDirectory(context.cacheDir) }
                    // The size is measured again after the clear instead of being set to zero,
                    // because entries that could not be deleted still count.
                    cacheSize = withContext(Dispatchers.IO) { context.formatCacheSize() }
                    isClearingCache = false
                    toast = "缓存已清除"
                }
            }
        }
    }
}

/** 设置卡片：阴影、白底、圆角 */
@Composable
fun Modifier.v2SettingsCard(): Modifier =
    this.fillMaxWidth()
        .shadow(
            elevation = 1.dp,
            shape = V2SettingsCardShape,
            clip = false,
            ambientColor = Color.Black.copy(alpha = 0.05f),
            spotColor = Color.Black.copy(alpha = 0.05f),
        )
        .background(AppColors.bgWhite, V2SettingsCardShape)
        .clip(V2SettingsCardShape)

/** 分组卡片，行间加分隔线 */
@Composable
fun SettingsGroup(items: List<SettingsEntry>) {
    Column(modifier = Modifier.v2SettingsCard()) {
        // Rows are drawn in list order, and an empty list leaves only an empty card.
        items.forEachIndexed { index, entry ->
            Row(
                modifier = Modifier.fillMaxWidth()
                    .defaultMinSize(minHeight = v2SettingsRowMinHeight)
                    .clickable { entry.onClick() }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(entry.title, modifier = Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp)
                // The value text is optional and is skipped when it is null or empty.
                if (!entry.value.isNullOrEmpty()) {
                    // Only a value equal to that exact literal is tinted with the success colour;
                    // any other value uses the tertiary colour.
                    Text(
                        entry.value,
                        modifier = Modifier.padding(end = 4.dp),
                        color = if (entry.value == "已绑定") AppColors.success else AppColors.textTertiary,
                        fontSize = 13.sp,
                    )
                }
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.textPlaceholder,
                )
            }
            // Dividers go only between rows. For three items lastIndex is 2, so dividers follow
            // the rows at index 0 and 1.
            if (index < items.lastIndex) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
            }
        }
    }
}

/** 带右值的单行项（清除缓存） */
@Composable
@JvmName("showSettingsItem")
fun SettingsValueGroup(title: String, value: String, loading: Boolean, onClick: () -> Unit) {
    // The remembered lambda is onClick itself and is replaced whenever a different lambda instance
    // is passed.
    val clickHandler = remember(onClick) { onClick }
    Row(
        modifier = Modifier.v2SettingsCard()
            .defaultMinSize(minHeight = v2SettingsRowMinHeight)
            .clickable(enabled = !loading, onClick = clickHandler)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        // While loading, the spinner takes the value's place and the row's clickable is disabled.
        if (loading) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        else Text(value, fontSize = 14.sp, color = AppColors.textTertiary)
    }
}

/** 应用缓存目录大小（格式化） */
private fun Context.formatCacheSize(): String {
    // Only regular files add their length, so directories add nothing. walkTopDown starts at
    // cacheDir itself.
    val size = cacheDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    // For example, 1023 bytes gives "1023 B" and 1536 bytes gives 1.5 KB. String.format uses the
    // default locale, so the decimal separator can be a comma.
    return when {
        size < 1024L -> "$size B"
        size < 1024L * 1024L -> "%.1f KB".format(size / 1024.0)
        else -> "%.1f MB".format(size / (1024.0 * 1024.0))
    }
}

/** 递归清空目录，删除失败不报错 */
private fun Context.clearDirectory(dir: File) {
    // Children are cleared before their parent is deleted, because File.delete fails on a
    // non-empty directory. listFiles returns null on an I/O error, and then that directory's
    // contents are left alone.
    if (dir.isDirectory) {
        dir.listFiles()?.forEach { child -> clearDirectory(child) }
    }
    // Each delete result is ignored, and the comparison keeps cacheDir itself in place while its
    // contents are removed.
    if (dir != cacheDir) dir.delete() // 不删根缓存目录本身
}
