/*
 * Builds the recruiter's company verification screen in Jetpack Compose: a status banner, a
 * business-licence upload card, an editable company form, an optional extra-certificates grid, a
 * submit button and several dialogs. CompanyVerifyScreen keeps every form value in remembered
 * MutableState objects and passes them to helper objects that upload images, validate input and
 * submit. It fetches the company, its categories and the region tree once when it enters
 * composition. The smaller composables keep almost no state of their own: they render what they
 * are given and report edits through callbacks, so the screen's states stay the single source of
 * truth. loadRegionOptions sets a loading flag while it runs, so a call that overlaps a running
 * load returns at once.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.ui.compose.CompanyCategorySearchPicker
import app.ui.compose.MobileOptionPicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.valdano.app.data.model.Company
import app.ui.theme.Radius as AppRadius
import app.ui.theme.Spacing as AppSpacing
import com.valdano.app.data.store.RegionDataStore
import androidx.compose.foundation.border
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.ui.compose.ImageSourcePicker
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.uploadImage
import com.valdano.app.data.model.CompanyCategory
import com.valdano.app.data.store.RegionTreeNode
import androidx.compose.material3.TextButton
import kotlinx.coroutines.launch

fun unwrapStringState(state: MutableState<String>): String = state.value

/**
 * A tappable field that opens a picker sheet and reports the chosen option string. When searchable
 * is true it uses the category search picker; otherwise it uses the plain option picker. It
 * remembers only whether its own picker is open. The selected value lives with the caller and must
 * be fed back through value for the field to show it.
 */
@Composable
private fun DropdownField(
    label: String,
    value: String,
    options: List<String>,
    placeholder: String = "请选择企业规模",
    searchable: Boolean = false,
    onSelect: (String) -> Unit,
) {
    // Each DropdownField has its own visibility flag. The field row sets it to true, and both
    // dismissal and selection set it back to false.
    val showPicker = remember { mutableStateOf(false) }
    val pickerOptions = options
    // Falls back to index 0 when value is absent. For example, an empty label with options ["A",
    // "B"] opens the option picker with "A" highlighted.
    val currentIndex = options.indexOf(value).takeIf { it >= 0 } ?: 0
    // Keyed on options and onSelect, so the lambda is rebuilt whenever either changes and never
    // looks up a stale list. It maps the picked string back to its position and forwards the list
    // entry.
    val dismissSelect = remember(options, onSelect) {
        { selectedValue: String ->
            val selectedIndex = pickerOptions.indexOfFirst { it == selectedValue }
            // A string that is not in the list is ignored rather than forwarded, but the picker
            // still closes below.
            if (selectedIndex >= 0) {
                onSelect(pickerOptions[selectedIndex])
            }
            showPicker.value = false
        }
    }

    // Only the category dropdown passes searchable = true. The scale dropdown uses the plain
    // picker.
    if (searchable) {
        // The search picker gets the raw indexOf result, which is -1 when value is empty or not an
        // option. The option picker instead gets the 0 fallback computed above.
        CompanyCategorySearchPicker(
            visible = showPicker.value,
            options = pickerOptions,
            currentIndex = options.indexOf(value),
            onDismiss = { showPicker.value = false },
            onSelect = dismissSelect
        )
    } else {
        // The sheet title drops the "* " prefix that applyRequiredMark adds, so required fields do
        // not show an asterisk in the picker header.
        MobileOptionPicker(
            visible = showPicker.value,
            title = label.removePrefix("* "),
            options = pickerOptions,
            currentIndex = currentIndex,
            onDismiss = { showPicker.value = false },
            onSelect = dismissSelect
        )
    }

    // The row only opens the picker. The displayed value changes only after the caller's onSelect
    // writes a new value back.
    PickerField(
        label = label,
        value = value,
        placeholder = placeholder,
        onClick = { showPicker.value = true }
    )
}

fun unwrapModelState(state: MutableState<Pair<*, *>>): Pair<*, *> = state.value

/**
 * A white card with a title, an optional tag and a hint above a wrapping grid of certificate
 * tiles. Adding, previewing and removing are all delegated to the caller through the three
 * callbacks. The card itself keeps no list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExtraCertificatesCard(
    images: List<String>,
    onAdd: () -> Unit,
    onPreview: (String) -> Unit,
    onRemove: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
            .padding(horizontal = 4.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("其他资质上传", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.width(8.dp))
            Text("选填", color = AppColors.textTertiary, fontSize = 11.sp)
        }
        Text("如营业相关资质证书，可上传提升企业可信度", color = AppColors.textTertiary, fontSize = 12.sp)
        // maxItemsInEachRow = 3 wraps the tiles three per row. For example, seven tiles are laid
        // out as rows of 3, 3 and 1, with 10dp gaps in both directions.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            maxItemsInEachRow = 3
        ) {
            extraCertificatesItems(
                images = images,
                onPreview = onPreview,
                onRemove = onRemove,
                onAdd = onAdd
            )
        }
    }
}

fun unwrapTextState(state: MutableState<String>): String = state.value

/**
 * A labelled single-line text input with no text state of its own. The caller passes value and
 * must store the text from onValueChange; otherwise typed characters do not appear.
 */
@Composable
fun FormField(
    label: String,
    value: String,
    placeholder: String,
    required: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A required field gets the "* " prefix, which MiniProgramFieldLabel turns into a red
        // asterisk.
        MiniProgramFieldLabel(if (required) "* $label" else label)
        Spacer(modifier = Modifier.height(8.dp))
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(AppColors.bgInput, RoundedCornerShape(4.dp))
                .padding(horizontal = 12.dp),
            textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 14.sp),
            singleLine = true,
            cursorBrush = SolidColor(AppColors.cursorColor),
            decorationBox = { innerTextField ->
                // Shows the placeholder while the field is empty
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                    if (value.isEmpty()) {
                        Text(placeholder, color = AppColors.textTertiary, fontSize = 14.sp)
                    }
                    // innerTextField is still composed when the field is empty, so the cursor and
                    // input work under the placeholder in the same Box.
                    innerTextField()
                }
            }
        )
    }
}

fun unwrapListState(state: MutableState<List<*>>): List<*> = state.value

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
    // A null status becomes "unverified", which matches none of the named branches below, so it
    // ends in the final "to be completed" banner.
    val verifyStatus = company.verifyStatus ?: "unverified"
    // ★ 状态标题色在深色主题下换用浅色，保证可读
    val darkResolve = AppColors.isDarkThemeEnabled()
    // The three strong title colours are resolved once per composition and shared by all branches
    // of the when below.
    val warningStrong = if (darkResolve) Color(0xFFFCD34D) else AppColors.WarningStrongText
    val successStrong = if (darkResolve) Color(0xFF6EE7B7) else AppColors.SuccessStrongText
    val dangerStrongText = if (darkResolve) Color(0xFFFCA5A5) else AppColors.DangerStrongText

    // The first matching branch wins, so the order sets the priority. A pending profile review
    // hides every other state. A rejected licence is shown even when the company itself is
    // verified. The result is destructured through BannerData's five component functions, in
    // declaration order.
    val (icon, title, desc, titleColor, bgColor) = when {
        // The description has three cases. A high-risk review shows the suspended job count, or 0
        // when the count is null. Otherwise isNewCompany, which the screen sets from a locally
        // changed licence, picks the new-name text over the unchanged-licence text.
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
        company.licenseVerifyStatus == "rejected" -> BannerData(
            icon = Icons.Outlined.Cancel,
            title = "营业执照认证不通过",
            desc = company.licenseVerifyRemark ?: "请重新上传清晰有效的营业执照",
            titleColor = dangerStrongText,
            bgColor = AppColors.getDangerContainer()
        )
        // Full certification needs both the company status and the licence status to be
        // "verified". A verified company alone falls through to the next branch.
        verifyStatus == "verified" && company.licenseVerifyStatus == "verified" -> BannerData(
            icon = Icons.Outlined.Check,
            title = "已认证",
            desc = "企业已完成认证，可正常使用全部招聘功能",
            titleColor = successStrong,
            bgColor = AppColors.getSuccessContainer()
        )
        // Verified company without a verified licence: jobs can be posted, and the description
        // invites a licence upload to earn the certified mark.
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
        // A null or blank remark falls back to generic text. Any other remark is embedded in the
        // reason sentence.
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

    VerifyBannerBox(
        icon = icon,
        title = title,
        desc = desc,
        titleColor = titleColor,
        bgColor = bgColor
    )
}

@Composable
@JvmName("showVerifyBannerBox")
internal fun VerifyBannerBox(icon: ImageVector, title: String, desc: String, titleColor: Color, bgColor: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(16.dp), tint = titleColor)
            Spacer(Modifier.width(6.dp))
            Text(title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
        // Only the icon and title take titleColor. The description always uses the secondary text
        // colour.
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
    // A section header with a title on the left and an optional trailing element on the right.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, color = TextSecondary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        // A custom action composable takes precedence over actionText. The text is clickable only
        // when onActionClick is non-null, and widthIn keeps its tap area at least 44dp wide.
        if (action != null) {
            action()
        } else if (actionText != null) {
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
private fun CollapsibleCard(
    title: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Expansion state belongs to the caller, which flips it in onToggle.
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
        // The content is composed only while the card is expanded, so any remembered state inside
        // it is dropped each time the card collapses.
        if (expanded) {
            Column(
                modifier = Modifier.fillMaxWidth().background(Background).padding(AppSpacing.lg),
                content = content
            )
        }
    }
}

/**
 * One numbered hint line: a short label followed by its text, both in the secondary colour.
 */
@Composable
private fun GuideLine(label: String, value: String) {
    Row {
        Text(label, color = AppColors.getTextSecondary(), fontSize = 12.sp)
        Spacer(Modifier.width(6.dp))
        Text(value, color = AppColors.getTextSecondary(), fontSize = 12.sp, lineHeight = 18.sp)
    }
}

/**
 * Writes all four location and image states in one call. A null argument clears its state.
 */
fun setFormFields(
    imageUrlState: MutableState<String?>,
    latitudeState: MutableState<Double?>,
    longitudeState: MutableState<Double?>,
    regionCodeState: MutableState<Int?>,
    imageUrl: String?,
    latitude: Double?,
    longitude: Double?,
    regionCode: Int?
) {
    imageUrlState.value = imageUrl
    latitudeState.value = latitude
    longitudeState.value = longitude
    regionCodeState.value = regionCode
}

fun setConfirmHighRisk(state: MutableState<Boolean>, confirm: Boolean) {
    state.value = confirm
}

fun setHighRiskDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/**
 * Builds the request body. imageUrl is always present, even when null, and confirmHighRisk is
 * always present. The name is added only when the selection flag is set and the name is not blank,
 * and it is trimmed. For example, "  Acme  " is sent as "Acme", while "   " is omitted.
 */
fun buildVerifyParams(
    imageUrlState: MutableState<String?>,
    selectedState: MutableState<Boolean>,
    nameState: MutableState<String>,
    confirmHighRisk: Boolean
): Map<String, Any?> {
    return buildMap<String, Any?> {
        put("imageUrl", imageUrlState.value)
        put("confirmHighRisk", confirmHighRisk)
        if (selectedState.value && !nameState.value.isBlank()) {
            put("name", nameState.value.trim())
        }
    }
}

/**
 * Loads the region tree into regions and reports the outcome through regionLoadMessage. manual
 * decides whether a success is also announced.
 */
suspend fun loadRegionOptions(
    loadingRegions: MutableState<Boolean>,
    regions: MutableState<List<Any>>,
    regionLoadMessage: MutableState<String?>,
    manual: Boolean
) {
    // Re-entry guard: a call made while another load is running returns immediately, without
    // changing regions or posting a message.
    if (loadingRegions.value) {
        return
    }
    loadingRegions.value = true
    var loadedRegions = false
    try {
        val list = RegionDataStore.loadRegions(true)
        // A tree that loads but yields no district options counts as a failure, so regions is left
        // empty rather than partly filled.
        val hasOptions = RegionDataStore.regionOptionsOf(list).isNotEmpty()
        regions.value = if (hasOptions) {
            list
        } else {
            emptyList()
        }
        loadedRegions = hasOptions
    } catch (exception: Exception) {
        loadedRegions = false
        regions.value = emptyList()
    } finally {
        // finally clears the flag even after an exception, so later calls are not blocked.
        loadingRegions.value = false
    }
    // A manual reload always reports its outcome; an automatic one only reports failure
    if (manual) {
        regionLoadMessage.value =
            if (loadedRegions) {
                "\u5730\u533a\u5df2\u52a0\u8f7d\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9"
            } else {
                "\u5730\u533a\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
            }
    } else if (!loadedRegions) {
        regionLoadMessage.value = "\u5730\u533a\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
    }
}

// Card for uploading the business license: preview box, upload tips, upload button
// and the consent checkbox for text recognition of the license.
@Composable
@JvmName("showLicenseUploadCard")
internal fun LicenseUploadCard(
    licenseUrl: String,
    uploading: Boolean,
    pending: Boolean,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    onPrivacyClick: () -> Unit,
    onReupload: () -> Unit,
    onUpload: () -> Unit,
    onRemove: () -> Unit,
    hint: String = "营业执照已提交审核，审核完成后可再次修改",
) {
    // Layout of the upload card: title, a recognition hint, the preview row with three guide
    // lines, then either the pending hint or the upload button and consent row.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("上传企业营业执照", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

        Row(
            modifier = Modifier.fillMaxWidth().background(AppColors.brandContainer, RoundedCornerShape(6.dp)).padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.AutoAwesome, null, modifier = Modifier.size(15.dp), tint = AppColors.brandOnContainer)
            Spacer(Modifier.width(6.dp))
            Text("上传后自动识别企业名称，无需手动填写", color = AppColors.brandOnContainer, fontSize = 12.sp)
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A tap on the preview box with no licence opens the picker through onReupload. With a
            // licence, it calls onUpload, which the screen uses to open a full preview. The box
            // ignores taps while an upload is running.
            Box(
                modifier = Modifier
                    .size(96.dp, 72.dp)
                    .background(AppColors.borderLight, RoundedCornerShape(8.dp))
                    .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
                    .clickable(enabled = !uploading) {
                        if (licenseUrl.isBlank()) onReupload() else onUpload()
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Display priority inside the box: the spinner while uploading, then the uploaded
                // image, then the sample text.
                if (uploading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = AppColors.primary,
                        strokeWidth = 2.dp,
                    )
                } else if (licenseUrl.isNotBlank()) {
                    // The stored licence value is passed through AppEnv.resolveUrl before Coil
                    // loads it, and the image is cropped to fill the 96x72dp box.
                    val resolved = AppEnv.resolveUrl(licenseUrl)
                    AsyncImage(
                        model = resolved,
                        contentDescription = "营业执照",
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Text("营业执照示例", color = AppColors.textPlaceholder, fontSize = 11.sp)
                }

                // Remove button in the corner of an uploaded image
                if (licenseUrl.isNotBlank() && !uploading && !pending) {
                    // A 20dp box with a 10dp corner radius draws a circle. A tap calls onRemove,
                    // which the screen uses to clear the licence.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .size(20.dp)
                            .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
                            .clickable { onRemove() },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("×", color = Color.White, fontSize = 12.sp)
                    }
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                GuideLine("1.", "确保公司名称清晰")
                GuideLine("2.", "注意区分总/分公司")
                GuideLine("3.", "照片清晰可辨识")
            }
        }

        // While pending, the hint replaces both the upload button and the consent row, so the
        // licence can be neither replaced nor re-consented during review.
        if (pending) {
            Text(hint, color = AppColors.error, fontSize = 12.sp)
        } else {
            // This button always calls onReupload, whether or not a licence is already shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(AppColors.brandContainer, RoundedCornerShape(8.dp))
                    .border(1.dp, AppColors.brandOnContainer, RoundedCornerShape(8.dp))
                    .clickable(enabled = !uploading) { onReupload() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("☉", color = AppColors.brandOnContainer, fontSize = 18.sp)
                Spacer(Modifier.width(5.dp))
                Text(
                    "上传营业执照",
                    color = AppColors.brandOnContainer,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            // Consent checkbox; tapping the row toggles it
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.adaptiveColor(0xFFF7FAFA), RoundedCornerShape(8.dp))
                    .clickable { onToggle(!checked) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A hand-drawn checkbox: filled with a tick when checked, an outline otherwise.
                // The state comes entirely from checked.
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .border(1.dp, if (checked) AppColors.primary else AppColors.textPlaceholder, RoundedCornerShape(4.dp))
                        .background(if (checked) AppColors.primary else Color.Transparent, RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    if (checked) {
                        Text("✓", color = Color.White, fontSize = 11.sp)
                    }
                }
                // weight(1f) lets the long consent text wrap within the remaining width instead of
                // pushing the checkbox out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "我确认有权提交该营业执照，已阅读《隐私政策》，并单独同意平台将营业执照图片提供给阿里云文字识别服务，用于提取企业名称、统一社会信用代码、法定代表人、地址、经营范围等信息并核验招聘主体真实性。平台会保存营业执照图片、企业资料及认证结果；拒绝将无法上传或认证营业执照。",
                        color = AppColors.textTertiary,
                        fontSize = 11.sp,
                        lineHeight = 18.sp,
                    )
                    Text(
                        "查看《隐私政策》",
                        color = AppColors.brandText,
                        fontSize = 11.sp,
                        modifier = Modifier.padding(top = 4.dp).clickable { onPrivacyClick() },
                    )
                }
            }
        }
    }
}

/**
 * The required set the screen starts with. Other fields are checked by plain string keys such as
 * "industryId", "scale", "address" and "description", which are required only if the set contains
 * them.
 */
private val defaultHrRequiredFields: Set<String> =
    setOf(CompanyVerifyField.NAME, CompanyVerifyField.CONTACT, CompanyVerifyField.PHONE)

// 以 "*" 开头的标签：星号单独着色，其余部分去掉星号后显示
@Composable
private fun MiniProgramFieldLabel(text: String) {
    // Both "*Name" and "* Name" render the same way, because the prefix check uses the bare
    // asterisk and trim() removes the space.
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (text.startsWith("*")) {
            Text("*", fontSize = 14.sp, color = AppColors.Red)
            Spacer(Modifier.width(2.dp))
            Text(
                text.removePrefix("*").trim(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = AppColors.getTextPrimary()
            )
        } else {
            Text(text, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.getTextPrimary())
        }
    }
}

/** 字段标签：必填字段前缀 "* "。 */
fun applyRequiredMark(label: String, required: Boolean): String =
    if (required) "* $label" else label

/**
 * Read-only row that looks like an input. The value can only change through a picker opened by
 * onClick.
 */
@Composable
fun PickerField(label: String, value: String, placeholder: String, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp)) {
        MiniProgramFieldLabel(label)
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth().height(40.dp)
                .background(AppColors.getBgInput(), RoundedCornerShape(4.dp))
                .clickable(onClick = onClick).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The test is isEmpty, not isBlank, so a value of " " is shown as a value rather than
            // as the placeholder.
            Text(
                if (value.isEmpty()) placeholder else value,
                fontSize = 14.sp,
                modifier = Modifier.weight(1f),
                color = if (value.isEmpty()) AppColors.getTextPlaceholder() else AppColors.getTextPrimary()
            )
            Text("›", fontSize = 18.sp, color = AppColors.getTextPlaceholder())
        }
    }
}

@Composable
private fun PreRegisteredBanner() {
    // Shown for a company that exists on the server but was pre-registered. It uses the same
    // warning colours as StatusBanner's pending states.
    VerifyBannerBox(
        Icons.Outlined.Description,
        "还差一步：完善企业资料",
        "补全下面的资料并提交后进入审核；审核通过即可发布岗位、查看牛人",
        if (AppColors.isDarkThemeEnabled()) Color(0xFFFCD34D) else AppColors.WarningStrongText,
        AppColors.getWarningContainer()
    )
}

/** 其他资质图片最多张数 */
const val COMPANY_CERT_IMAGE_MAX = 9

/**
 * 企业认证页：上传营业执照（识别后回填企业名称与地址）、完善企业资料并提交审核。
 * 预注册的企业按新企业填写（回填预注册的名称、联系人与城市）；已注册的企业只重新认证营业执照。
 */
@Composable
fun CompanyVerifyScreen(
    onBack: () -> Any?,
    onPrivacyPolicy: () -> Any?,
    onSubmitted: () -> Any?,
    onPostJob: () -> Any?,
    isPreRegistered: Boolean,
    syncProfile: suspend () -> Unit,
) {
    // The Android context is passed to the upload, submit and support helpers below.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // serverCompany holds whatever the fetch returned. existing holds it only for a company that
    // is not pre-registered. A null existing is what makes the full form appear further down.
    val existing = remember { mutableStateOf<Company?>(null) }
    val serverCompany = remember { mutableStateOf<Company?>(null) }
    // Starts true and is cleared only after a successful fetch. If the fetch fails, the form stays
    // hidden and the submit button stays disabled.
    val loading = remember { mutableStateOf(true) }
    val companyName = remember { mutableStateOf("") }
    val shortName = remember { mutableStateOf("") }
    val contactName = remember { mutableStateOf("") }
    val contactPhone = remember { mutableStateOf("") }
    val industryId = remember { mutableStateOf<Int?>(null) }
    val industryLabel = remember { mutableStateOf("") }
    val scale = remember { mutableStateOf("") }
    val scaleLabel = remember { mutableStateOf("") }
    val districtId = remember { mutableStateOf<Int?>(null) }
    val cityId = remember { mutableStateOf<Int?>(null) }
    val regionLabel = remember { mutableStateOf("") }
    val cityLabel = remember { mutableStateOf("") }
    val regionSelection = remember { mutableStateOf<Any?>(null) }
    val originalDistrictId = remember { mutableStateOf<Int?>(null) }
    val address = remember { mutableStateOf("") }
    val latitude = remember { mutableStateOf<Double?>(null) }
    val longitude = remember { mutableStateOf<Double?>(null) }
    val addressRegionId = remember { mutableStateOf<Int?>(null) }
    val description = remember { mutableStateOf("") }
    val licenseUrl = remember { mutableStateOf("") }
    val agreementChecked = remember { mutableStateOf(false) }
    // Starts from defaultHrRequiredFields. The form reads it to decide which labels get a required
    // mark.
    val requiredFields = remember { mutableStateOf(defaultHrRequiredFields) }
    val licenseRequired = remember { mutableStateOf(true) }
    // Typed as Any? but always given a list of strings here. Every read below casts it back to
    // List and keeps only the String entries.
    val certificates = remember { mutableStateOf<Any?>(emptyList<String>()) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val showConflictDialog = remember { mutableStateOf(false) }
    val isSubmitting = remember { mutableStateOf(false) }
    val pendingRequest = remember { mutableStateOf<Any?>(null) }
    val uploadingLicense = remember { mutableStateOf(false) }
    val toastMsg = remember { mutableStateOf<String?>(null) }
    val ocrFailMsg = remember { mutableStateOf<String?>(null) }
    val supportPhone = remember { mutableStateOf<String?>(null) }
    // Set when a licence has been changed on this screen. It switches the banner text, the pending
    // state of the upload card and whether a certified company can submit.
    val licenseChangedLocally = remember { mutableStateOf(false) }
    // Holds the recognised name and the original name that may become the short name. A non-null
    // value opens the name-replacement dialog.
    val ocrReplaceInfo = remember { mutableStateOf<Pair<String, String>?>(null) }
    val previewImageUrl = remember { mutableStateOf<String?>(null) }
    // A non-null value shows the image source picker for the licence. Selecting or dismissing
    // clears it.
    val imagePickerTarget = remember { mutableStateOf<String?>(null) }
    val pendingReviewLicenseUrl = remember { mutableStateOf<String?>(null) }
    val regions = remember { mutableStateOf<List<Any>>(emptyList()) }
    val loadingRegions = remember { mutableStateOf(false) }
    val regionLoadMessage = remember { mutableStateOf<String?>(null) }
    val categories = remember { mutableStateOf<List<CompanyCategory>>(emptyList()) }
    val showRegionPicker = remember { mutableStateOf(false) }
    val uploadProgress = remember { mutableStateOf(0f) }
    val descriptionCounter = remember { mutableStateOf(0) }
    val contactPhoneError = remember { mutableStateOf<String?>(null) }
    val submitEnabled = remember { mutableStateOf(true) }
    // uploadLicense writes these two as non-null texts; the screen reads null as "none shown".
    val toastText = toastMsg.asWritten()
    val ocrFailText = ocrFailMsg.asWritten()

    // One toast serves both channels, with toastMsg taking precedence over the region message.
    // Dismissing clears both, so a hidden region message does not reappear later.
    ShowToast(message = toastMsg.value ?: regionLoadMessage.value, onDismiss = { toastMsg.value = null; regionLoadMessage.value = null })
    // Routes the system back gesture to the same onBack as the top bar.
    BackHandler { onBack() }

    // Runs once each time the screen enters composition, in this order: fetch the company, fill
    // the form, then load categories and regions, and finally prefill the city.
    LaunchedEffect(Unit) {
        val companyResult = runCatching { APIClient.get<Company?>("/companies/mine") }
        if (companyResult.isFailure) {
            // 加载失败时保持加载状态，不当作尚无企业
            errorMessage.value = "企业信息加载失败，请返回后重试"
            return@LaunchedEffect
        }
        // A successful response with no company gives null here. That is treated as "no company
        // yet" and leaves every field empty.
        val company = companyResult.getOrNull()
        serverCompany.value = company
        if (company != null) {
            companyName.value = company.name.orEmpty()
            shortName.value = company.shortName.orEmpty()
            contactName.value = company.contactPerson.orEmpty()
            contactPhone.value = company.contactPhone.orEmpty()
            address.value = company.address.orEmpty()
            description.value = company.description.orEmpty()
            industryId.value = company.industryId
            industryLabel.value = company.industry.orEmpty()
            scale.value = company.scale.orEmpty()
            // The registered region id is kept as the reference for detecting a change of city
            // when a district is picked.
            originalDistrictId.value = company.regionId
            // 预注册的企业按新企业完善资料
            if (!isPreRegistered) existing.value = company
        }
        // Loading ends before categories and regions arrive, so the form appears while they are
        // still loading.
        loading.value = false
        // Each category is followed by its children in one flat list. For example, A with children
        // a1 and a2, followed by B, becomes [A, a1, a2, B]. If the fetch fails, the list is empty,
        // which hides the category dropdown.
        categories.value = runCatching {
            APIClient.get<List<CompanyCategory>>("/categories/company-categories")
        }.getOrDefault(emptyList()).flatMap { listOf(it) + it.children.orEmpty() }
        // An automatic load posts a message only when it fails.
        loadRegionOptions(loadingRegions, regions, regionLoadMessage, manual = false)
        // 预注册时选的城市先作为所在城市
        val tree = regions.value.filterIsInstance<RegionTreeNode>()
        // Only top-level nodes are matched against the company's region id, so a region id that
        // belongs to a district prefills no city.
        tree.firstOrNull { it.id == company?.regionId }?.let { city ->
            cityId.value = city.id
            cityLabel.value = city.name
        }
    }

    // The extra certificates come from the gallery, several at once (MediaPickerResultHandler, kind 2).
    val uploadingCertificates = remember { mutableStateOf(false) }
    // GetMultipleContents returns every image picked in one gallery session, and
    // uploadingCertificates marks the upload that follows.
    val pickCertificates = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(),
        MediaPickerResultHandler(scope, uploadingCertificates, toastMsg, context, certificates, 2),
    )
    // The licence's picker (the camera or the gallery); the extra certificates have their own above.
    ImageSourcePicker(
        visible = imagePickerTarget.value != null,
        onDismiss = { imagePickerTarget.value = null },
        onSelected = { uri ->
            imagePickerTarget.value = null
            scope.launch {
                // The upload helper is built from the current states and invoked with the chosen
                // uri inside a coroutine launched from the screen's scope.
                ScreenEffectLambda(
                    scope, context, uploadingLicense, toastText, licenseUrl, ocrFailText, licenseChangedLocally,
                    companyName, shortName, ocrReplaceInfo, existing, address, latitude, longitude, addressRegionId,
                )(uri)
            }
        },
        onError = { toastMsg.value = it },
    )

    // Recomputed on every composition from the current region tree, so the picker reflects a
    // reload immediately.
    val districtOptions = RegionDataStore.regionOptionsOf(regions.value.filterIsInstance<RegionTreeNode>())
    // Each label is "City District", found through parentId. If the parent city is missing from
    // the tree, only the district name is shown.
    val districtNames = districtOptions.map { district ->
        val city = regions.value.filterIsInstance<RegionTreeNode>().firstOrNull { it.id == district.parentId }
        listOfNotNull(city?.name, district.name).joinToString(" ")
    }
    // selectedIndex is coerced to 0 when no district is chosen yet or the chosen one is absent, so
    // the first row is highlighted.
    MobileOptionPicker(
        visible = showRegionPicker.value,
        title = "企业所在区县",
        items = districtNames,
        selectedIndex = districtOptions.indexOfFirst { it.id == districtId.value }.coerceAtLeast(0),
        onDismiss = { showRegionPicker.value = false },
        onConfirm = { index ->
            showRegionPicker.value = false
            districtOptions.getOrNull(index)?.let { district ->
                val city = district.parentId ?: district.id
                // The city is the district's parent, or the district's own id when it has no
                // parent.
                districtId.value = district.id
                cityId.value = city
                regionLabel.value = districtNames[index]
                // 与预注册城市不同的区县需确认
                val originalCity = originalDistrictId.value?.let { id ->
                    regions.value.filterIsInstance<RegionTreeNode>().firstOrNull { c -> c.id == id || c.children.orEmpty().any { it.id == id } }?.id
                }
                // originalCity is the top-level node that has the registered region id as its own
                // id or as a child's id. It is null when there is no registered region or no
                // match, and it travels with the choice so the submit step can compare cities.
                regionSelection.value = CompanyRegionChoice(city, district.id, originalCity)
            }
        },
    )

    // The flags below all come from existing, so for a pre-registered company they are all false.
    val company = existing.value
    val serverHasLicense = company?.licenseVerifyStatus != null
    val profileReviewPending = company?.profileReviewStatus == "pending"
    val reviewPending = company?.verifyStatus == "pending"
    val certified = company?.verifyStatus == "verified" && company.licenseVerifyStatus == "verified"
    // A certified company that has not changed its licence has nothing to send, and the button
    // click below does nothing.
    val certifiedNothingToSubmit = certified && !licenseChangedLocally.value
    // Rebuilt on every composition from the current states. A successful submit syncs the profile
    // before calling onSubmitted, and selecting a licence clears licenseChangedLocally.
    val submitAction = CompanyVerifySubmitAction(
        originalDistrictId.value, scope, existing, licenseUrl, errorMessage, agreementChecked, requiredFields,
        companyName, contactName, contactPhone, industryId, scale, districtId, cityId, regionSelection,
        // A registered company's name may go with its licence once the licence read here has set it (uploadLicense).
        showConflictDialog, address, description, licenseRequired, company == null || licenseChangedLocally.value,
        onSubmitSuccess = { scope.launch { syncProfile(); onSubmitted() } },
        context = context,
        onSubmitFailure = { },
        onLicenseSelected = { licenseChangedLocally.value = false },
        isSubmitting = isSubmitting, pendingRequest = pendingRequest, industryLabel = industryLabel,
        scaleLabel = scaleLabel, regionLabel = regionLabel, cityLabel = cityLabel, licenseUploadState = certificates,
        licenseUploadError = errorMessage, licenseUploadProgress = uploadProgress, addressDetailState = shortName,
        descriptionCounter = descriptionCounter, contactPhoneError = contactPhoneError, submitEnabled = submitEnabled,
    )

    Column(Modifier.fillMaxSize().background(Background)) {
        ValdanoTopBar(title = "企业认证", onBack = { onBack() })
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A pre-registered company (fetched, but not kept in existing) gets the pre-registered
            // banner. A registered company gets the status banner. With no company at all, no
            // banner is shown.
            if (company == null && serverCompany.value != null) PreRegisteredBanner()
            else if (company != null) StatusBanner(company, isNewCompany = licenseChangedLocally.value)
            Column(Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(12.dp)) {
                // The card counts as pending only while the company review is pending and no new
                // licence has been picked here.
                LicenseUploadCard(
                    licenseUrl = licenseUrl.value,
                    uploading = uploadingLicense.value,
                    pending = reviewPending && !licenseChangedLocally.value,
                    checked = agreementChecked.value,
                    onToggle = { agreementChecked.value = it },
                    onPrivacyClick = { onPrivacyPolicy() },
                    // The picker opens only once the licence terms are accepted (ValidationCheckAction, kind 3).
                    onReupload = ValidationCheckAction(agreementChecked, imagePickerTarget, toastMsg, 3) as () -> Unit,
                    onUpload = { previewImageUrl.value = licenseUrl.value },
                    onRemove = { licenseUrl.value = ""; licenseChangedLocally.value = false },
                )
            }
            // The editable form appears only after loading, and only when existing is null: either
            // there is no company yet or it was pre-registered.
            if (company == null && !loading.value) {
                Column(Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(horizontal = 12.dp)) {
                    FormSectionTitle("企业信息")
                    val required = requiredFields.value
                    FormField("企业全称", companyName.value, "请输入企业名称", CompanyVerifyField.NAME in required) { companyName.value = it }
                    FormField("企业简称", shortName.value, "选填") { shortName.value = it }
                    FormField("联系人", contactName.value, "请输入联系人姓名", CompanyVerifyField.CONTACT in required) { contactName.value = it }
                    FormField("联系电话", contactPhone.value, "请输入联系电话", CompanyVerifyField.PHONE in required) { contactPhone.value = it }
                    val categoryNames = categories.value.map { it.name }
                    if (categoryNames.isNotEmpty()) {
                        DropdownField(
                            label = applyRequiredMark("企业分类", "industryId" in required),
                            value = industryLabel.value,
                            options = categoryNames,
                            placeholder = "请选择企业分类",
                            searchable = true,
                        ) { name ->
                            industryLabel.value = name
                            // The id is looked up by name, so if two categories share a name, the
                            // first one's id is stored.
                            industryId.value = categories.value.firstOrNull { it.name == name }?.id
                        }
                    }
                    if (scaleOptions.isNotEmpty()) {
                        DropdownField(applyRequiredMark("企业规模", "scale" in required), scaleLabel.value, scaleOptions.map { it.second }) { label ->
                            scaleLabel.value = label
                            scale.value = scaleOptions.firstOrNull { it.second == label }?.first.orEmpty()
                        }
                    }
                    // The district field always carries the required mark. Its placeholder names
                    // the prefilled city when one is known.
                    PickerField(
                        label = "* 所在区县",
                        value = regionLabel.value,
                        placeholder = if (cityLabel.value.isNotEmpty()) "请选择${cityLabel.value}的区县" else "请选择企业归属的区县",
                        onClick = {
                            // Opens the picker when the loaded tree has regions, else says the load failed (kind 0) and loads again.
                            ValidationCheckAction(regions, toastMsg, showRegionPicker, 0).invoke()
                            if (!showRegionPicker.value) scope.launch { loadRegionOptions(loadingRegions, regions, regionLoadMessage, manual = false) }
                        },
                    )
                    FormField("企业地址", address.value, "请输入企业地址", "address" in required) { address.value = it }
                    FormField("企业简介", description.value, "介绍一下企业", "description" in required) { description.value = it }
                }
                // The grid shows only the string entries of certificates. Removing a tile filters
                // out that URL, which drops every copy of it.
                ExtraCertificatesCard(
                    images = (certificates.value as List<*>).filterIsInstance<String>(),
                    onAdd = { if (!uploadingCertificates.value) pickCertificates.launch("image/*") },
                    onPreview = { previewImageUrl.value = it },
                    onRemove = { url -> certificates.value = (certificates.value as List<*>).filterIsInstance<String>() - url },
                )
            }
            // Shows load and submit errors in one place. This is the same state that the licence
            // upload helper receives as its error channel.
            errorMessage.value?.let { Text(it, color = AppColors.error, fontSize = 13.sp) }
            if (certified) {
                Text(
                    "去发布职位",
                    color = AppColors.brandText,
                    fontSize = 14.sp,
                    modifier = Modifier.clickable { onPostJob() }.padding(vertical = 8.dp),
                )
            }
        }
        // Disabled while submitting or loading. A click when there is nothing to submit is ignored
        // rather than disabling the button.
        Button(
            onClick = { if (!certifiedNothingToSubmit) submitAction() },
            enabled = !isSubmitting.value && !loading.value,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp).navigationBarsPadding().height(48.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandAction, contentColor = Color.White),
        ) {
            // The label is chosen from the licence, review and submitting states passed in.
            CompanyVerifyScreenSubmitLabel(
                serverHasLicense, profileReviewPending, reviewPending, certifiedNothingToSubmit,
                isSubmitting, existing, pendingReviewLicenseUrl, licenseChangedLocally,
            ).invoke(this, currentComposer, 0)
        }
    }

    // The recognition-failure dialog stays open while ocrFailMsg is non-null. Its confirm button
    // receives imagePickerTarget, the same state that opens the licence picker.
    ocrFailMsg.value?.let { msg ->
        AlertDialog(
            onDismissRequest = { ocrFailMsg.value = null },
            title = `ComposableSingletons$CompanyVerifyScreenKt`.dialogTitle,
            text = { CompanyVerifyScreenErrorText(msg).invoke(currentComposer, 0) },
            confirmButton = { CompanyVerifyScreenRetryButton(ocrFailMsg, imagePickerTarget).invoke(currentComposer, 0) },
            // Its action is RecruiterMultiAction kind 0: the dialog closes, then support is called.
            dismissButton = { CompanyVerifyScreenSupportButton(scope, context, ocrFailMsg, supportPhone, toastMsg).invoke(currentComposer, 0) },
        )
    }
    // The pair is destructured into the recognised name and the original name offered as the short
    // name. Dismissing clears it.
    ocrReplaceInfo.value?.let { (ocrName, originalAsShort) ->
        AlertDialog(
            onDismissRequest = { ocrReplaceInfo.value = null },
            title = `ComposableSingletons$CompanyVerifyScreenKt`.dialogTitle,
            text = { CompanyVerifyScreenNameText(ocrName, originalAsShort).invoke(currentComposer, 0) },
            confirmButton = { CompanyVerifyScreenReplaceButton(ocrReplaceInfo).invoke(currentComposer, 0) },
        )
    }
    // Confirming clears originalCityId on the pending choice, so the next submitAction call no
    // longer sees a city change, and then it submits again. Cancelling only closes the dialog.
    if (showConflictDialog.value) {
        AlertDialog(
            onDismissRequest = { showConflictDialog.value = false },
            title = `ComposableSingletons$CompanyVerifyScreenKt`.dialogTitle,
            text = { Text("所选区县不在企业预注册的城市（${cityLabel.value}），更换后企业将按新的城市审核，已发布的职位也随之变更地区。") },
            confirmButton = {
                TextButton(
                    onClick = {
                        showConflictDialog.value = false
                        (regionSelection.value as? CompanyRegionChoice)?.let { regionSelection.value = it.copy(originalCityId = null) }
                        submitAction()
                    },
                    content = `ComposableSingletons$CompanyVerifyScreenKt`.conflictConfirmContent,
                )
            },
            dismissButton = {
                TextButton(onClick = { showConflictDialog.value = false }, content = `ComposableSingletons$CompanyVerifyScreenKt`.cancelButtonContent)
            },
        )
    }
    // A full-screen preview for the licence or a certificate. It closes by setting previewImageUrl
    // back to null.
    previewImageUrl.value?.let { url ->
        Dialog(onDismissRequest = { previewImageUrl.value = null }) {
            CompanyVerifyScreenPreview(previewImageUrl, url).invoke(currentComposer, 0)
        }
    }
}


/** The verification banner under the name the chat's header lambda (ChatHeaderComposable) calls. */
@Composable
fun CompanyInfoSection(company: Company, isNewCompany: Boolean) = StatusBanner(company, isNewCompany)
