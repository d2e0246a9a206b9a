package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.Company
import app.ui.theme.AppColors
import com.valdano.app.ui.theme.AppRadius
import com.valdano.app.ui.theme.AppSpacing

// ─── 主题色 ───────────────────────────────────────────────────────────────
private val Background @Composable get() = AppColors.bg
// 主操作按钮：暖珊瑚色
private val Primary @Composable get() = AppColors.getCoral()
private val TextPrimary @Composable get() = AppColors.getTextPrimary()
private val TextSecondary @Composable get() = AppColors.getTextSecondary()
private val TextMuted @Composable get() = AppColors.getTextMuted()

// ─── 选项 ────────────────────────────────────────────────────────────────
private val industryOptions = emptyList<String>()
private val scaleOptions = emptyList<Pair<String, String>>()

// ═══════════════════════════════════════════════════════════════════════════
// CompanyVerifyScreen — 企业信息提交 / 审核
// ═══════════════════════════════════════════════════════════════════════════

/** 状态横幅的图标、标题、说明与配色 */
private data class BannerData(
    val icon: ImageVector,
    val title: String,
    val desc: String,
    val titleColor: Color,
    val bgColor: Color
)

/**
 * 顶部认证状态横幅：依次按企业资料审核、营业执照认证、企业审核状态
 * 显示对应的图标、标题与说明。
 */
@Composable
private fun StatusBanner(company: Company, isNewCompany: Boolean) {
    // A null status becomes "unverified". No branch matches that value, so it falls through to the
    // else banner.
    val verifyStatus = company.verifyStatus ?: "unverified"
    // ★ 状态标题色在深色主题下换用浅色，保证可读
    val darkResolve = AppColors.isDarkThemeEnabled()
    // In dark theme the title colours are fixed literal colours, not theme tokens. Only the light
    // theme reads them from AppColors.
    val warningStrong = if (darkResolve) Color(0xFFFCD34D) else AppColors.WarningStrongText
    val successStrong = if (darkResolve) Color(0xFF6EE7B7) else AppColors.SuccessStrongText
    val dangerStrongText = if (darkResolve) Color(0xFFFCA5A5) else AppColors.DangerStrongText

    val (icon, title, desc, titleColor, bgColor) = when {
        // The high-risk text needs an explicit true, so null counts as not high risk. A missing
        // suspended-job count is shown as 0.
        company.profileReviewStatus == "pending" -> BannerData(
            icon = Icons.Outlined.Schedule,
            title = "企业资料审核中",
            desc = if (company.profileReviewHighRisk == true) {
                "涉及企业主体变更，${company.profileReviewSuspendedJobCount ?: 0} 个已发布岗位暂时下架；审核通过后自动恢复"
            } else if (isNewCompany) {
                "新企业名称和营业执照已提交审核，审核通过后正式生效，期间仍展示原资料"
            } else {
                "企业资料修改已提交审核，审核通过后正式生效；当前营业执照未变更"
            },
            titleColor = warningStrong,
            bgColor = AppColors.getWarningContainer()
        )
        // This is checked before verifyStatus, so a company whose review is "verified" still shows
        // the licence rejection. A null remark falls back to the generic re-upload text.
        company.licenseVerifyStatus == "rejected" -> BannerData(
            icon = Icons.Outlined.Cancel,
            title = "营业执照认证不通过",
            desc = company.licenseVerifyRemark ?: "请重新上传清晰有效的营业执照",
            titleColor = dangerStrongText,
            bgColor = AppColors.getDangerContainer()
        )
        verifyStatus == "verified" && company.licenseVerifyStatus == "verified" -> BannerData(
            icon = Icons.Outlined.Check,
            title = "已认证",
            desc = "企业已完成认证，可正常使用全部招聘功能",
            titleColor = successStrong,
            bgColor = AppColors.getSuccessContainer()
        )
        // This is reached only when verifyStatus is "verified" but the licence is not. That covers
        // an absent licence, a pending one, or any value other than "verified" or "rejected".
        verifyStatus == "verified" -> BannerData(
            icon = Icons.Outlined.Check,
            title = "企业审核已通过，待认证",
            desc = "现在即可发布岗位、查看牛人；上传营业执照可获得「已认证」标识，提升企业可信度",
            titleColor = warningStrong,
            bgColor = AppColors.getWarningContainer()
        )
        verifyStatus == "pending" -> BannerData(
            icon = Icons.Outlined.Schedule,
            title = "企业信息审核中",
            desc = "审核期间可继续提交岗位；企业通过后，岗位才可审核通过并上线",
            titleColor = warningStrong,
            bgColor = AppColors.getWarningContainer()
        )
        // A null or blank remark gives the generic message, so the text never reads "未通过原因：，".
        verifyStatus == "rejected" -> BannerData(
            icon = Icons.Outlined.Cancel,
            title = "审核未通过",
            desc = company.verifyRemark?.takeIf { it.isNotBlank() }?.let { "未通过原因：$it，请按要求修改后重新提交" } ?: "请按要求修改企业信息后重新提交",
            titleColor = dangerStrongText,
            bgColor = AppColors.getDangerContainer()
        )
        else -> BannerData(
            icon = Icons.Outlined.Description,
            title = "待完善企业信息",
            desc = "提交企业信息并通过审核后即可发布岗位、查看牛人",
            titleColor = warningStrong,
            bgColor = AppColors.getWarningContainer()
        )
    }

    // The values are unpacked by BannerData's component order (icon, title, desc, titleColor,
    // bgColor). Reordering the data class fields would silently swap arguments of the same type.
    VerifyBannerBox(
        icon = icon,
        title = title,
        desc = desc,
        titleColor = titleColor,
        bgColor = bgColor
    )
}

@Composable
private fun VerifyBannerBox(icon: ImageVector, title: String, desc: String, titleColor: Color, bgColor: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description because the title beside it carries the meaning.
            Icon(icon, null, Modifier.size(16.dp), tint = titleColor)
            Spacer(Modifier.width(6.dp))
            Text(title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
        Text(desc, color = TextSecondary, fontSize = 13.sp, lineHeight = 19.sp)
    }
}

// ─── 表单区辅助 ──────────────────────────────────────────────────────────

@Composable
private fun FormSectionTitle(
    title: String,
    actionText: String? = null,
    onActionClick: (() -> Unit)? = null,
    action: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, color = TextSecondary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        // A custom action slot wins over actionText. With onActionClick null, the text is shown
        // but not clickable.
        if (action != null) {
            action()
        } else if (actionText != null) {
            // The 44.dp minimum width widens the tap area of the small 10.sp label.
            Text(
                actionText,
                color = if (AppColors.isWarmTheme) Primary else AppColors.getSapphire(),
                fontSize = 10.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier.clickable(enabled = onActionClick != null) { onActionClick?.invoke() }
                    .widthIn(min = 44.dp)
            )
        }
    }
}

@Composable
private fun GuideLine(title: String, subtitle: String?) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, color = TextPrimary, fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
        // A null or blank subtitle is omitted, so the title has no trailing gap.
        if (!subtitle.isNullOrBlank()) {
            Text(subtitle, color = AppColors.getTextHelper(), fontSize = 14.sp, lineHeight = 20.sp)
        }
    }
}

// ── 下拉字段：点击展开候选列表，选中后收起 ──
@Composable
private fun DropdownField(
    label: String,
    hint: String,
    options: List<String>,
    selected: String,
    enabled: Boolean,
    onSelect: (String) -> Unit
) {
    // The expanded flag is kept with rememberSaveable, so an open list stays open across
    // configuration changes.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column {
        // 可编辑时值文字用珊瑚色，不可编辑时用次级灰色
        val valueColor = if (enabled) AppColors.getCoral() else TextSecondary
        // The clip comes before clickable so the ripple follows the rounded shape.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(AppRadius.control))
                .clickable(onClick = { expanded = !expanded })
                .padding(horizontal = AppSpacing.lg, vertical = AppSpacing.md),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(label, fontSize = 11.sp, color = AppColors.getSecondaryText(), fontWeight = FontWeight.Medium)
            Text(
                selected.takeIf { it.isNotBlank() }.orEmpty().ifEmpty { hint },
                fontSize = 15.sp, color = valueColor, maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // 展开时底部分隔线加粗并变为蓝色
        Box(
            Modifier.fillMaxWidth().height(if (expanded) 2.dp else 1.dp).background(
                if (expanded) AppColors.getSapphire() else AppColors.getBorderStrong()
            )
        )
        // ★ 候选项用普通 Column 并限制最大高度，可嵌在外层可滚动的 Column 内使用
        if (expanded) {
            // The list's height is capped at 240.dp. Without the cap, the nested verticalScroll
            // would be measured with unbounded height inside a scrolling parent.
            Column(modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp).verticalScroll(ScrollState(0))) {
                HorizontalDivider(color = AppColors.getDivider())
                // With an empty options list, expanding shows only the divider.
                options.forEach { option ->
                    val isSelected = option == selected
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable(onClick = {
                                onSelect(option); expanded = false
                            })
                            .padding(horizontal = 16.dp, vertical = AppSpacing.lg),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            option, fontSize = 14.sp,
                            color = if (isSelected) AppColors.getSapphire() else TextPrimary,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                            modifier = Modifier.weight(1f)
                        )
                        if (isSelected) Icon(
                            Icons.Filled.Check, null, Modifier.size(16.dp),
                            tint = AppColors.getSapphire()
                        )
                    }
                }
            }
        }
    }
}

/** 待部门授权提示卡：部门码库认证未开放时给出统一提示。 */
@Composable
private fun PreRegisteredBanner() {
    Box(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(AppRadius.control))
            .background(AppColors.getWarningContainer())
            .padding(horizontal = AppSpacing.lg, vertical = AppSpacing.md)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // Padding inside the 16.dp size shrinks the drawn icon and lowers it by 2.dp, which
            // lines it up with the first text line under top alignment.
            Icon(
                Icons.Outlined.Schedule, null, Modifier.size(16.dp).padding(top = 2.dp),
                tint = AppColors.getWarningColor()
            )
            Text(
                "当前「部门码库认证」暂未对企业认证下开放，待部门授权后企业认证即可上传业务库码并提交。",
                fontSize = 12.sp, color = AppColors.getWarningColor(), lineHeight = 18.sp,
                modifier = Modifier.padding(start = 6.dp)
            )
        }
    }
}

/** 字段小字标签：次级文字色，宽度铺满，与下方输入框对齐。 */
@Composable
private fun MiniProgramFieldLabel(label: String) {
    Text(
        label, fontSize = 12.sp, color = TextSecondary, fontWeight = FontWeight.Medium,
        // ★ 宽度铺满，标签文字用内边距缩进，避免贴边
        modifier = Modifier.fillMaxWidth().padding(horizontal = AppSpacing.sm, vertical = AppSpacing.xs)
    )
}

@Composable
private fun CollapsibleCard(
    title: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The clip on the outer column also bounds the header ripple and the expanded body to the
    // rounded card shape.
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(AppRadius.card)).background(AppColors.getInputBg())) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(horizontal = AppSpacing.lg, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Icon(
                if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                null, Modifier.size(14.dp), tint = TextMuted
            )
        }
        // The content is composed only while expanded. State remembered inside it is discarded
        // when the card collapses.
        if (expanded) {
            Column(
                modifier = Modifier.fillMaxWidth().background(Background).padding(AppSpacing.lg),
                content = content
            )
        }
    }
}
