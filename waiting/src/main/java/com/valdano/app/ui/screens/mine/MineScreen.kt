package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.theme.AppColors

internal const val MineListAnchor = 0

/** 数据缓存时长：5 分钟 */
private const val mineDataCacheDurationMs: Long = 5L * 60 * 1000
/** 求职偏好修改提示间隔：7 天 */
private const val mineSeekingPromptIntervalMs: Long = 7L * 24L * 60L * 60L * 1000L
private const val mineSeekingPromptKey = "seeking_modify_prompt_at"

/** 脱敏手机号，如 138****1234。 */
private val mineMaskedPhonePattern =
    Regex("^1\\d{2}\\*{3,4}\\d{4}$")

/** 完整的 11 位手机号。 */
private val minePhonePattern =
    Regex("^1\\d{10}$")

/** 微信占位名，如 wx_abc123。 */
private val mineWechatPlaceholderPattern =
    Regex("^wx_[a-zA-Z0-9]+$", RegexOption.IGNORE_CASE)

/** 系统生成的用户占位名，如 u_123。 */
private val mineUserPlaceholderPattern =
    Regex("^u_\\d+$", RegexOption.IGNORE_CASE)

/** 至少 4 位的英数字、下划线或短横组成的标识串（忽略大小写）。 */
private val mineIdentifierPattern =
    Regex("^[a-z0-9_-]{4,}$", RegexOption.IGNORE_CASE)

/** 含汉字（CJK 统一表意文字 \u4e00-\u9fa5）。 */
private val mineChinesePattern =
    Regex("[\\u4e00-\\u9fa5]")

/** 恰好一个汉字。 */
private val mineSingleChinesePattern =
    Regex("^[\\u4e00-\\u9fa5]$")

/** 乱码中常见的字符集合。 */
private val mineMojibakePattern =
    Regex("[åæçèéêëìíîïðñòóôõöøùúûüýþ▆]")

/** 卡片水平外边距。 */
private val MineGutter = 12.dp

private val MineFooterLinkVisualHeight = 32.dp

/** 卡片之间的间距。 */
private val MineGap = 12.dp

/** 卡片内边距。 */
private val MinePad = 16.dp

/** 卡片圆角形状。 */
private val MineCardShape = RoundedCornerShape(8.dp)

private val MineOverlap = 24.dp

/** 标记顾问弹窗为显示状态，并在协程中执行弹窗相关操作。 */
internal fun openConsultantPopup(
    coroutineScope: CoroutineScope,
    showConsultantDialog: MutableState<Boolean>,
    consultantPrompt: String,
) {
    // The flag is set before launching, so the dialog shows even if the coroutine starts later or
    // fails.
    showConsultantDialog.value = true
    coroutineScope.launch(block = consultantPopupAction(consultantPrompt))
}

@Composable
internal fun getMineInk(): Color = mineInk()

@Composable
internal fun getMineLineColor(): Color = mineLineColor()

/**
 * Both paddings come before shadow and background, so the gutter and bottom gap stay outside the
 * drawn card.
 */
internal fun applyMineCardStyle(modifier: Modifier, background: Color): Modifier =
    modifier
        .padding(horizontal = MineGutter)
        .padding(bottom = MineGap)
        .shadow(
            elevation = 1.dp,
            shape = MineCardShape,
            ambientColor = Color.Black.copy(alpha = 0.05f),
            spotColor = Color.Black.copy(alpha = 0.05f),
        )
        .background(background, MineCardShape)

/**
 * A null or unrecognised status falls back to "求职中" instead of failing.
 */
internal fun employmentStatusLabel(status: String?): String {
    return when (status) {
        "student" -> "在校学生"
        "fresh_graduate" -> "应届生"
        "employed_open" -> "考虑机会"
        "employed_closed" -> "暂不考虑"
        "unemployed_ready" -> "随时到岗"
        "employed_soon" -> "月内到岗"
        else -> "求职中"
    }
}

/**
 * 过滤不适合展示的名称候选值：空值、手机号（含脱敏）、微信/用户占位名、
 * 不含汉字的纯标识串以及不含汉字的乱码均返回 null，否则返回去除首尾空白后的值。
 */
internal fun sanitizeDisplayName(value: String?): String? {
    // A null, blank or whitespace-only value falls through to the empty check and yields null.
    val normalized = value?.trim().orEmpty()
    if (normalized.isEmpty()) return null

    if (mineMaskedPhonePattern.matches(normalized) || minePhonePattern.matches(normalized)) {
        return null
    }

    // Names containing any Chinese character skip the identifier rule, so "abcd" is dropped while
    // "张三abc" and the three-character "abc" are kept.
    if (mineWechatPlaceholderPattern.matches(normalized) ||
        mineUserPlaceholderPattern.matches(normalized) ||
        (!mineChinesePattern.containsMatchIn(normalized) && mineIdentifierPattern.matches(normalized))
    ) {
        return null
    }

    // Mojibake is only judged when no Chinese character is present, so a real Chinese name with
    // accented letters still passes.
    if (!mineChinesePattern.containsMatchIn(normalized) &&
        mineMojibakePattern.containsMatchIn(normalized)
    ) {
        return null
    }

    return normalized
}

@Composable
private fun MineFooterLink(
    label: String,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // The 44dp minimum width enlarges the tap target, and clickable comes before the inner
    // padding, so the padding area also responds to taps.
    Box(
        modifier = Modifier
            .widthIn(min = 44.dp)
            .heightIn(min = MineFooterLinkVisualHeight)
            .clickable(onClick = onClick)
            .semantics {
                this.contentDescription = contentDescription
            }
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text("$label", fontSize = 12.sp, color = AppColors.textSecondary, textAlign = TextAlign.Center)
    }
}
