/*
 * Builds the resume editing screen and the form rows, pickers and wheels it is made of.
 * ResumeEditScreen keeps every field in its own remembered MutableState. When editing, it fills
 * them from GET /resumes/{id}, then hands the same state objects to the section composables and to
 * the save effect, so edits in any section reach the save code without copying. A list snapshot of
 * the editable fields is compared with a baseline, taken once loading ends, to feed the
 * unsaved-changes guard. The dialogs at the end open whenever their driving state holds a value.
 * The row helpers share a 48dp height and an 88dp label column so values line up down the form.
 */
package com.valdano.app.ui.screens.resume

import app.ui.compose.ActionLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.EducationItem
import com.valdano.app.data.model.Resume
import kotlinx.coroutines.launch
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import app.ui.compose.rememberDirtyFormGuard
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.ResumeProjectItem
import com.valdano.app.data.model.ResumeTrainingItem
import com.valdano.app.data.model.WorkExperienceItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** The same state under the element type another part declares (the parts name one value two ways). */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.retyped(): MutableState<T> = this as MutableState<T>

/** Index the resume wheels start from when nothing is picked yet. */
const val DEFAULT_INDEX = 0
const val classInitMarker = 0
const val screenFlags = 0

/** 学历在这些档位时不填专业。 */
internal val PUBLISH_EDUCATION_LEVELS_SKIP_MAJOR = setOf("junior", "vocational", "high_school")

/** 该学历是否需要填写专业。 */
fun needsMajor(degree: String?): Boolean = degree !in PUBLISH_EDUCATION_LEVELS_SKIP_MAJOR

/**
 * Keys are the strings "1" and "2" because the gender state is a String; loading turns the
 * resume's numeric gender into one of these with toString.
 */
private val GENDER_OPTIONS = listOf("1" to "男", "2" to "女")

/**
 * Keys are the stored education values and the second item of each pair is the label shown. The
 * first three keys are exactly the levels in PUBLISH_EDUCATION_LEVELS_SKIP_MAJOR, so
 * needsMajor("college") is true and needsMajor("high_school") is false.
 */
private val EDUCATION_LEVEL_OPTIONS = listOf(
    "junior" to "初中", "vocational" to "中专", "high_school" to "高中", "college" to "大专",
    "bachelor" to "本科", "master" to "硕士", "doctor" to "博士",
)

/**
 * Pairs of stored value and label. showMiniDropdownRow shows the label whose key equals the
 * current value, and a value matching no key shows the placeholder.
 */
private val EXPERIENCE_OPTIONS = listOf(
    "fresh" to "在校/应届", "less_than_1" to "1年以下经验", "1_to_3" to "1-3年经验",
    "3_to_5" to "3-5年经验", "5_to_10" to "5-10年经验", "more_than_10" to "10年以上经验",
)

/**
 * Seeking-status choices as stored value and label. Only the stored value is written to the
 * seekingStatus state.
 */
private val SEEKING_OPTIONS = listOf(
    "unemployed_ready" to "离职-随时到岗", "employed_open" to "在职-考虑机会",
    "employed_soon" to "在职-月内到岗", "fresh_graduate" to "应届生",
)

/**
 * Job-type choices; an empty expectedJobType matches neither pair, so the row shows its
 * placeholder.
 */
private val JOB_TYPE_OPTIONS = listOf("full_time" to "全职", "part_time" to "兼职")

/** 表单行：左侧标题，右侧单行输入。 */
@JvmName("showMiniTextRowWithFlags")
@Composable
fun showMiniTextRow(
    label: String,
    value: String,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    focusRequester: ResumeEditFocusSlot? = null,
    onValueChange: (String) -> Unit,
) {
    // The whole row turns PrimaryLight while the given focus slot reports highlighted. With no
    // slot, or a slot that is not highlighted, it stays white.
    Row(
        Modifier.fillMaxWidth().height(48.dp)
            .background(if (focusRequester?.highlighted == true) AppColors.PrimaryLight else AppColors.bgWhite),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 88dp label width is the same in every row helper, so the right-hand values
        // start at one column across the form.
        Text(label, fontSize = 14.sp, color = AppColors.textSecondary, modifier = Modifier.width(88.dp))
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            // The placeholder is drawn underneath the text field in the same end-aligned Box and
            // only while the value is empty. It disappears on the first typed character.
            if (value.isEmpty()) Text(placeholder, fontSize = 14.sp, color = AppColors.textPlaceholder)
            // No filtering or format check happens here. Whatever the field produces goes straight
            // to onValueChange, so callers that need digits only must filter, as SalaryRangeDialog
            // does.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                textStyle = TextStyle(fontSize = 14.sp, color = AppColors.textPrimary, textAlign = TextAlign.End),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** 表单多行输入：[minLines] 行起，[enabled] 为 false 时只读。 */
@Composable
fun showFormTextField(
    label: String,
    value: String,
    minLines: Int = 1,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    // The caller's modifier comes first and fillMaxWidth is appended, so a passed width is still
    // stretched to full width.
    androidx.compose.material3.OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        enabled = enabled,
        minLines = minLines,
        modifier = modifier.fillMaxWidth(),
    )
}

@Composable
fun showMiniFormDivider() {
    HorizontalDivider(color = AppColors.border, thickness = 0.5.dp)
}

/** 表单行：点击后由调用方打开选择器。 */
@Composable
fun showMiniClickableRow(label: String, value: String, placeholder: String, onClick: () -> Unit) {
    // The whole 48dp row is the click target, not just the value text. The chevron at the end is
    // only decoration.
    Row(Modifier.fillMaxWidth().height(48.dp).clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 14.sp, color = AppColors.textSecondary, modifier = Modifier.width(88.dp))
        Text(
            value.ifEmpty { placeholder },
            fontSize = 14.sp,
            color = if (value.isEmpty()) AppColors.textPlaceholder else AppColors.textPrimary,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f),
        )
        Text(" ›", fontSize = 14.sp, color = AppColors.textTertiary)
    }
}

/** 表单行：从 (值, 文案) 里选一个，显示所选文案。 */
@Composable
fun showMiniDropdownRow(label: String, value: String, options: List<Pair<String, String>>, onSelect: (String) -> Unit) {
    // Open/closed state lives in this row and not in the caller. The caller only learns about a
    // choice through onSelect.
    var expanded by remember { mutableStateOf(false) }
    Box {
        // The current value is mapped back to its label. A value that matches no option gives an
        // empty string, which makes the row show "请选择".
        showMiniClickableRow(label, options.firstOrNull { it.first == value }?.second.orEmpty(), "请选择") { expanded = true }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }, modifier = Modifier.align(Alignment.CenterEnd)) {
            // Each item closes the menu first and then reports the stored key, not the visible
            // label, to onSelect.
            options.forEach { (optionValue, text) ->
                DropdownMenuItem(text = { Text(text) }, onClick = {
                    expanded = false
                    onSelect(optionValue)
                })
            }
        }
    }
}

/** 出生日期行（yyyy-MM-dd）。 */
@Composable
fun showBirthdayRow(value: String, onValueChange: (String) -> Unit) {
    // The Number keyboard is only an input hint. Text is not checked against yyyy-MM-dd here.
    showMiniTextRow("出生日期", value, "如 1995-06-01", KeyboardType.Number, onValueChange = onValueChange)
}

/** 工作经验按工作经历推算，只读。 */
@Composable
fun showWorkExperienceReadonlyRow(text: String) {
    // No click handler and no text field, so nothing here can change the value. The caller
    // computes the text passed in.
    Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("工作经验", fontSize = 14.sp, color = AppColors.textSecondary, modifier = Modifier.width(88.dp))
        Text(text, fontSize = 14.sp, color = AppColors.textTertiary, textAlign = TextAlign.End, modifier = Modifier.weight(1f))
    }
}

/** 起止时间（yyyy-MM）；allowPresent 时结束时间可留空表示至今。 */
@Composable
fun showEducationDateRange(
    startDate: String,
    endDate: String,
    allowPresent: Boolean,
    required: Boolean,
    onStartChange: (String) -> Unit,
    onEndChange: (String) -> Unit,
) {
    // Only the start label gets the required star; the end date is never marked.
    val mark = if (required) "*" else ""
    // take(7) trims a stored full date such as "2018-09-01" to "2018-09" for display. The change
    // callbacks receive the edited trimmed text, not the original full date.
    showMiniTextRow("开始时间$mark", startDate.take(7), "如 2018-09", KeyboardType.Number, onValueChange = onStartChange)
    showMiniTextRow("结束时间", endDate.take(7), if (allowPresent) "留空为至今" else "如 2022-07", KeyboardType.Number, onValueChange = onEndChange)
}

/** 滚轮的一行；选中行加粗并用主色。 */
@Composable
fun MonthDayWheelItem(label: String, selected: Boolean) {
    // The 44dp height matches the ResumeWheel viewport, so exactly one item fits in the wheel at a
    // time.
    Box(Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.Center) {
        Text(
            label,
            fontSize = if (selected) 17.sp else 15.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            color = if (selected) AppColors.primary else AppColors.textSecondary,
        )
    }
}

/** 一行高的滚轮：停下时首个可见项即为所选；kind 0 为薪资滚轮，其余为通用滚轮（见 WheelItemsBuilder）。 */
@Composable
internal fun ResumeWheel(items: List<*>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier, kind: Int) {
    // The start position is clamped into the list. With 5 items and selected 9 it starts at 4, and
    // with an empty list the upper bound is coerced to 0, giving index 0.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selected.coerceIn(0, (items.size - 1).coerceAtLeast(0)))
    // The collector below outlives recompositions. Reading the callback and selection through
    // rememberUpdatedState lets it use the latest values without restarting.
    val latestOnSelect by rememberUpdatedState(onSelect)
    val latestSelected by rememberUpdatedState(selected)
    // Keyed on items, so a new list restarts the collector. isScrollInProgress turns false when a
    // drag or snap fling settles, which is when a pick is taken.
    LaunchedEffect(listState, items) {
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling && items.isNotEmpty() && listState.firstVisibleItemIndex != latestSelected) {
                latestOnSelect(listState.firstVisibleItemIndex)
            }
        }
    }
    // Snap fling stops with an item aligned at the top. Together with the 44dp height, the first
    // visible index is the single visible item.
    LazyColumn(
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState),
        modifier = modifier.height(44.dp).background(AppColors.bgInput, RoundedCornerShape(8.dp)),
        content = WheelItemsBuilder(items, listState, kind),
    )
}

/** 通用滚轮。 */
@Composable
fun showResumeWheelColumn(items: List<*>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // kind 1 selects the general item layout built by WheelItemsBuilder; the salary wheel passes
    // 0.
    ResumeWheel(items, selected, onSelect, modifier, 1)
}

/** 薪资滚轮。 */
@Composable
fun showResumeSalaryWheel(items: List<*>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    ResumeWheel(items, selected, onSelect, modifier, 0)
}

/**
 * Same text style as the EditSectionCard header, but without the weight modifier, so it does not
 * stretch across a row.
 */
private val sectionTitleContent: @Composable (String) -> Unit = { text ->
    Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
}

/** 分区标题（合并的 lambda 类以 composer 在前的形式调用）。 */
@Suppress("UNCHECKED_CAST")
fun showSectionTitle(composer: Composer, changed: Int, text: String) {
    (sectionTitleContent as Function3<String, Composer, Int, Unit>).invoke(text, composer, changed)
}

/** 只读行：标题、内容与灰色说明。 */
@Composable
fun showReadonlyRow(label: String, value: String, detail: String) {
    // Same 48dp height and 88dp label column as the editable rows, so read-only lines align with
    // them.
    Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 14.sp, color = AppColors.textSecondary, modifier = Modifier.width(88.dp))
        Text(value, fontSize = 14.sp, color = AppColors.textPrimary, textAlign = TextAlign.End, modifier = Modifier.weight(1f))
        // The detail text, with a leading space, is added only when non-empty. An empty detail
        // leaves just the label and value.
        if (detail.isNotEmpty()) Text(" $detail", fontSize = 12.sp, color = AppColors.textTertiary)
    }
}

/** 可点击的表单项；不可用时不响应点击。 */
@Composable
fun showClickableField(label: String, value: String, enabled: Boolean, onClick: () -> Unit) {
    // When disabled, the inner row receives an empty lambda, so taps on it do nothing even though
    // it stays clickable.
    Box(Modifier.fillMaxWidth().clickable(enabled = enabled) {}) {
        showMiniClickableRow(label, value, "请选择", if (enabled) onClick else ({}))
    }
}

@Composable
private fun EditSectionCard(title: String, action: (@Composable () -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    // The first padding acts as outer spacing between cards and the background is painted after
    // it. The second padding insets the content inside the white rounded card.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
            // The title takes weight 1, so an action such as the "添加" button is pushed to the
            // right end of the header row.
            action?.invoke()
        }
        content()
    }
}

/**
 * Stored visibility values with their labels. The same three keys are used in VISIBILITY_HINTS.
 */
private val VISIBILITY_OPTIONS = listOf("public" to "公开", "applied_only" to "仅投递过的公司可见", "hidden" to "隐藏简历")

/**
 * One explanatory sentence per visibility value, keyed exactly like VISIBILITY_OPTIONS.
 */
private val VISIBILITY_HINTS = mapOf(
    "public" to "所有招聘者都能在人才库中找到你的简历",
    "applied_only" to "只有你投递过的公司能查看你的简历",
    "hidden" to "所有招聘者都无法主动查看你的简历",
)

/**
 * 编辑在线简历：基本信息、求职意向、自我介绍、工作/教育/项目/培训经历、附件，保存到 PUT /resumes/{id}
 * 及各经历的接口（ResumeEditSaveAction）；resumeId 不大于 0 时为新建在线简历（POST /resumes）。
 * 有未保存的修改时，返回前先确认（rememberDirtyFormGuard）。可对指定公司隐藏简历。
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResumeEditScreen(resumeId: Int, onBack: () -> Unit, focusField: String? = null) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Any id of zero or below means create mode, which changes the top bar title, skips loading
    // and affects the save target.
    val isNew = resumeId <= 0
    val guard = rememberDirtyFormGuard(onBack)
    // Only edit mode starts in the loading state. In create mode the form shows at once with empty
    // defaults.
    val loading = remember { mutableStateOf(!isNew) }
    val isSaving = remember { mutableStateOf(false) }
    val saveRequested = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val requiredFields = remember { mutableStateOf(QuickResumeRules.DEFAULT_REQUIRED_FIELDS) }
    // Starts at 3 and is handed to loadRegionSettings together with the other settings states.
    // RegionPickDialog receives whatever value it holds.
    val resumeRegionLimit = remember { mutableStateOf(3) }
    val regionOptions = remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    val title = remember { mutableStateOf("我的简历") }
    val realName = remember { mutableStateOf("") }
    val gender = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val birthday = remember { mutableStateOf("") }
    val education = remember { mutableStateOf("") }
    val workExperience = remember { mutableStateOf("") }
    val seekingStatus = remember { mutableStateOf("") }
    val expectedJobType = remember { mutableStateOf("") }
    val salaryMin = remember { mutableStateOf("") }
    val salaryMax = remember { mutableStateOf("") }
    val showSalaryPicker = remember { mutableStateOf(false) }
    val expectedRegionIds = remember { mutableStateOf<List<Int>>(emptyList()) }
    // Set to true every time the region dialog closes, including a plain dismiss, and passed to
    // the save effect.
    val expectedRegionsTouched = remember { mutableStateOf(false) }
    // Display names from the loaded resume, kept separately from the id list and passed to the
    // intent section.
    val loadedRegionNames = remember { mutableStateOf<List<String>>(emptyList()) }
    val showRegionPicker = remember { mutableStateOf(false) }
    val skills = remember { mutableStateOf("") }
    val visibility = remember { mutableStateOf("public") }
    val visibilityHighlight = remember { mutableStateOf(false) }
    val visibilityBringIntoView = remember { BringIntoViewRequester() }
    // Keyed on focusField, so a different focusField argument builds a new target. After loading
    // ends, revealImprove is called on it.
    val focusTarget = remember(focusField) { ResumeEditFocusTarget(focusField) }
    val selfDescription = remember { mutableStateOf("") }
    val educations = remember { mutableStateOf<List<EducationItem>>(emptyList()) }
    val workList = remember { mutableStateOf<List<WorkExperienceItem>>(emptyList()) }
    val projects = remember { mutableStateOf<List<ResumeProjectItem>>(emptyList()) }
    val trainings = remember { mutableStateOf<List<ResumeTrainingItem>>(emptyList()) }
    // The original id sets record which server rows existed at load time. They are handed to the
    // save effect along with the current lists.
    val originalWorkIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val originalEduIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val originalProjectIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val originalTrainingIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    // Set by the incomplete-info dialog's continue button, together with saveRequested, and read
    // by the save effect.
    val allowIncompleteSave = remember { mutableStateOf(false) }
    val pendingSkipWorkIndexes = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val pendingSkipEducationIndexes = remember { mutableStateOf<Set<Int>>(emptySet()) }
    // Any non-empty list here opens the "以下经历信息不完整" dialog. Emptying it closes the dialog.
    val incompleteMessages = remember { mutableStateOf<List<String>>(emptyList()) }
    val partialSaveErrors = remember { mutableStateOf<List<String>>(emptyList()) }
    // null until the form is first ready; the effect after formSnapshot fills it exactly once.
    val baselineSnapshot = remember { mutableStateOf<List<Any?>?>(null) }
    val attachments = remember { mutableStateOf<List<ResumeAttachmentItem>>(emptyList()) }
    val attachmentPendingDeletion = remember { mutableStateOf<ResumeAttachmentItem?>(null) }
    val isUploading = remember { mutableStateOf(false) }
    val blockCompany = remember { mutableStateOf("") }
    // Holds the id returned by the first successful create, through the callback passed to the
    // save effect. It stays 0 until then.
    val createdResumeId = remember { mutableStateOf(0) }

    // Keyed on resumeId, so opening another resume reloads. Region settings load first in both
    // modes; the resume itself loads only when editing.
    LaunchedEffect(resumeId) {
        loadRegionSettings(requiredFields, resumeRegionLimit, regionOptions, toast.retyped())
        if (!isNew) try {
            val resume = APIClient.get<Resume>("/resumes/$resumeId")
            // A blank or missing title keeps the default "我的简历" rather than an empty name.
            title.value = resume.title?.ifBlank { null } ?: title.value
            realName.value = resume.realName.orEmpty()
            // A gender of 0, a negative value or null becomes "", so the dropdown shows its
            // placeholder. 1 and 2 become "1" and "2", matching GENDER_OPTIONS.
            gender.value = resume.gender?.takeIf { it > 0 }?.toString().orEmpty()
            // Falls back to the owning user's phone when the resume has none; both missing gives
            // "".
            phone.value = resume.phone ?: resume.user?.phone.orEmpty()
            // take(10) keeps the yyyy-MM-dd part of a longer timestamp such as
            // "1995-06-01T00:00:00".
            birthday.value = resume.birthday?.take(10).orEmpty()
            education.value = resume.education.orEmpty()
            workExperience.value = resume.workExperience.orEmpty()
            seekingStatus.value = resume.seekingStatus.orEmpty()
            expectedJobType.value = resume.expectedJobType.orEmpty()
            salaryMin.value = resume.expectedSalaryMin?.toString().orEmpty()
            salaryMax.value = resume.expectedSalaryMax?.toString().orEmpty()
            // Prefers the list of expected regions. Only when it yields no ids is the single
            // expectedRegionId used, and only if positive. For example, an empty list with
            // expectedRegionId 12 gives [12], and with 0 it gives [].
            expectedRegionIds.value = resume.expectedRegions.orEmpty().mapNotNull { it.id }
                .ifEmpty { listOfNotNull(resume.expectedRegionId?.takeIf { it > 0 }) }
            loadedRegionNames.value = resume.expectedRegionDisplayNames
            skills.value = resume.skills.orEmpty()
            // A blank or missing visibility falls back to "public", the same default the state
            // starts with.
            visibility.value = resume.visibility?.ifBlank { null } ?: "public"
            selfDescription.value = resume.selfDescription.orEmpty()
            educations.value = resume.educations.orEmpty()
            workList.value = resume.workExperiences.orEmpty()
            projects.value = resume.projects.orEmpty()
            // Training rows arrive with trainTitle, trainOrg, startedAt and endedAt. They are
            // copied field by field into the form's ResumeTrainingItem shape.
            trainings.value = resume.trainings.orEmpty().map {
                ResumeTrainingItem(id = it.id, course = it.trainTitle, organization = it.trainOrg, description = it.description,
                    startDate = it.startedAt, endDate = it.endedAt)
            }
            // Only ids above 0 count as existing rows. Items added on screen use id 0, so they
            // never enter these sets.
            originalEduIds.value = educations.value.map { it.id }.filter { it > 0 }.toSet()
            originalWorkIds.value = workList.value.map { it.id }.filter { it > 0 }.toSet()
            originalProjectIds.value = projects.value.mapNotNull { it.id }.toSet()
            originalTrainingIds.value = trainings.value.mapNotNull { it.id }.toSet()
            // Attachment loading failures are swallowed and give an empty list, so they never turn
            // a successful resume load into an error toast.
            attachments.value = runCatching { loadResumeAttachments(resumeId) }.getOrDefault(emptyList())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the screen or changing resumeId stops the
            // load instead of ending in the generic catch and showing a toast.
            throw e
        } catch (e: Exception) {
            // Any other failure leaves the fields at whatever was filled before the exception, and
            // shows the message or a default text.
            toast.value = e.message ?: "加载失败，请重试"
        }
        // Loading ends after success or failure alike, so the form and its baseline appear even
        // when the load failed.
        loading.value = false
        focusTarget.revealImprove()
    }
    // Rebuilt on every recomposition from the current values. workExperience, blockCompany and
    // attachments are not in it, so changing them never marks the form dirty.
    val formSnapshot = listOf<Any?>(
        title.value, realName.value, gender.value, phone.value, email.value, birthday.value, education.value,
        seekingStatus.value, expectedJobType.value, salaryMin.value, salaryMax.value, expectedRegionIds.value, skills.value,
        visibility.value, selfDescription.value, educations.value, workList.value, projects.value, trainings.value,
    )
    // The form as loaded is the baseline; any change from it makes the form dirty.
    LaunchedEffect(loading.value) { if (!loading.value && baselineSnapshot.value == null) baselineSnapshot.value = formSnapshot }
    // Called on every recomposition with the fresh snapshot, the guard and the baseline holder.
    syncDirtyFormState(formSnapshot, guard, baselineSnapshot)
    // Restarts whenever saveRequested changes. The create flag is true only in create mode before
    // any id has come back. The target id is resumeId when positive, else createdResumeId when
    // positive, else null. For example, a new resume whose first save returned 57 passes false and
    // 57.
    LaunchedEffect(
        saveRequested.value,
        block = ResumeEditSaveEffect(
            scope, saveRequested, isNew && createdResumeId.value <= 0, resumeId.takeIf { it > 0 } ?: createdResumeId.value.takeIf { it > 0 },
            formSnapshot, guard, { createdResumeId.value = it }, onBack, requiredFields, realName,
            toast, gender.retyped(), birthday.retyped(), phone, education.retyped(),
            seekingStatus.retyped(), expectedRegionIds, salaryMin, expectedJobType.retyped(),
            email.retyped(), salaryMax, educations, workList, projects, trainings, allowIncompleteSave,
            pendingSkipWorkIndexes, pendingSkipEducationIndexes, incompleteMessages.retyped(), isSaving,
            title, skills.retyped(), visibility, selfDescription, expectedRegionsTouched, originalWorkIds,
            originalEduIds, originalProjectIds, originalTrainingIds, baselineSnapshot.retyped(), partialSaveErrors, null,
        ) as suspend CoroutineScope.() -> Unit,
    )
    // An upload starts only for a non-null uri and a positive resumeId parameter; cancelling the
    // picker gives null and does nothing.
    val pickFileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null && resumeId > 0) scope.launch { UploadUriAction(context, uri, resumeId, isUploading, toast, attachments).invoke(this) }
    }
    // Dismissing the toast clears the state, so the same message can be shown again later.
    ShowToast(toast.value) { toast.value = null }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        // Back goes through the guard, which sees the dirty state from syncDirtyFormState, rather
        // than calling onBack directly.
        ValdanoTopBar(title = if (isNew) "创建在线简历" else "编辑简历", onBack = { guard.requestBack() })
        if (loading.value) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            // Leaves the Column content early, so while loading only the top bar and spinner are
            // composed and the save button is not shown.
            return@Column
        }
        // The sections scroll inside the weighted area while the save button below stays fixed at
        // the bottom.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
            EditSectionCard("简历名称") {
                showMiniTextRow("简历名称", title.value, "我的简历") { title.value = it }
            }
            EditSectionCard("基本信息") {
                ResumeBasicInfoSection(
                    GENDER_OPTIONS, EDUCATION_LEVEL_OPTIONS, EXPERIENCE_OPTIONS,
                    realName, gender, phone, email, birthday, education, workExperience,
                )
            }
            EditSectionCard("求职意向") {
                ResumeEditFormColumnContent(
                    SEEKING_OPTIONS, JOB_TYPE_OPTIONS, focusTarget, visibilityBringIntoView, seekingStatus, expectedJobType,
                    salaryMin, salaryMax, showSalaryPicker, expectedRegionIds, regionOptions, expectedRegionsTouched,
                    loadedRegionNames, resumeRegionLimit, showRegionPicker, skills, visibilityHighlight, VISIBILITY_OPTIONS,
                    VISIBILITY_HINTS, visibility,
                )
            }
            EditSectionCard("自我介绍") { ResumeEditSelfDescriptionContent(selfDescription) }
            // New work and education entries use id 0, which marks them as not yet on the server
            // and keeps them out of the original id sets.
            EditSectionCard("工作经历", action = {
                TextButton(onClick = { workList.value = workList.value + WorkExperienceItem(id = 0) }) { Text("添加", color = AppColors.primary) }
            }, content = WorkListSectionContent(workList))
            EditSectionCard("教育经历", action = {
                TextButton(onClick = {
                    educations.value = educations.value + EducationItem(id = 0)
                }) { Text("添加", color = AppColors.primary) }
            }) {
                // The helper returns content for a ColumnScope, which is invoked with this card's
                // scope.
                ResumeEditScreenEducationColumn(educations, EDUCATION_LEVEL_OPTIONS)(this)
            }
            EditSectionCard("项目经历", action = {
                TextButton(onClick = { projects.value = projects.value + ResumeProjectItem() }) { Text("添加", color = AppColors.primary) }
            }, content = ProjectListSectionContent(projects))
            EditSectionCard("培训经历", action = {
                TextButton(onClick = { trainings.value = trainings.value + ResumeTrainingItem() }) { Text("添加", color = AppColors.primary) }
            }, content = TrainingListSectionContent(trainings))
            EditSectionCard(
                "附件简历",
                content = AttachmentSectionContent(isNew, pickFileLauncher, attachments, attachmentPendingDeletion, isUploading, toast),
            )
            EditSectionCard("屏蔽公司") {
                showMiniTextRow("公司名称", blockCompany.value, "对该公司隐藏我的简历") { blockCompany.value = it }
                // The name is trimmed and a blank entry does nothing. The request runs in the
                // screen scope, so it is cancelled if the screen leaves composition.
                TextButton(
                    onClick = {
                        val company = blockCompany.value.trim()
                        if (company.isNotEmpty()) scope.launch {
                            // The name stays in the field when hiding failed.
                            if (hideResumeForCompany(company, toast.retyped())) blockCompany.value = ""
                        }
                    },
                    modifier = Modifier.align(Alignment.End),
                ) { Text("隐藏简历", color = AppColors.primary) }
            }
        }
        // The button is disabled while saving and the click also checks isSaving, so a tap landing
        // during the switch cannot set a second request.
        Button(
            onClick = { if (!isSaving.value) saveRequested.value = true },
            enabled = !isSaving.value,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            modifier = Modifier.fillMaxWidth().padding(16.dp).height(48.dp),
        ) { SaveButtonLabel(isSaving) }
    }

    // The dialogs are composed after the main Column, so they appear over the form. Each shows
    // only while its state is set.
    if (showSalaryPicker.value) SalaryRangeDialog(salaryMin, salaryMax, toast) { showSalaryPicker.value = false }
    if (showRegionPicker.value) {
        // Whatever list comes back, including the unchanged one from a dismiss, replaces the ids,
        // marks regions as touched and closes the picker.
        RegionPickDialog(regionOptions.value, expectedRegionIds.value, resumeRegionLimit.value, toast) { picked ->
            expectedRegionIds.value = picked
            expectedRegionsTouched.value = true
            showRegionPicker.value = false
        }
    }
    if (incompleteMessages.value.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { incompleteMessages.value = emptyList() },
            title = { Text("以下经历信息不完整") },
            text = { IncompleteMessagesText(incompleteMessages.value) },
            confirmButton = { IncompleteContinueSaveButton(incompleteMessages, allowIncompleteSave, saveRequested) },
            dismissButton = { IncompleteDismissButton(incompleteMessages) },
        )
    }
    // At most five errors are listed, plus the count beyond them. For example, 7 errors pass 5
    // messages and 2, while 3 errors pass 3 messages and -2.
    if (partialSaveErrors.value.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { partialSaveErrors.value = emptyList() },
            title = { Text("部分内容保存失败") },
            text = { PartialSaveErrorsText(partialSaveErrors.value.take(5), partialSaveErrors.value.size - 5) },
            confirmButton = { PartialSaveErrorsButton(partialSaveErrors) },
        )
    }
    // Confirming clears the pending item first, so the dialog closes before the delete request,
    // which is launched in the screen scope with resumeId.
    attachmentPendingDeletion.value?.let { item ->
        AlertDialog(
            onDismissRequest = { attachmentPendingDeletion.value = null },
            title = { Text("删除附件") },
            text = { Text("确定删除「${item.filename ?: "附件简历"}」吗？") },
            confirmButton = {
                TextButton(onClick = {
                    attachmentPendingDeletion.value = null
                    scope.launch { deleteResumeAttachment(resumeId, item, attachments, toast) }
                }) { Text("删除", color = AppColors.error) }
            },
            dismissButton = { TextButton(onClick = { attachmentPendingDeletion.value = null }) { Text("取消") } },
        )
    }
}

/** 期望薪资（元/月）：最低不可高于最高。 */
@Composable
private fun SalaryRangeDialog(min: MutableState<String>, max: MutableState<String>, toast: MutableState<String?>, onDismiss: () -> Unit) {
    // Edits go into local copies and are written back only on a valid confirm, so cancel or
    // dismiss discards them. Because the dialog leaves composition when closed, reopening starts
    // again from the current min and max.
    val low = remember { mutableStateOf(min.value) }
    val high = remember { mutableStateOf(max.value) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("期望薪资") },
        text = {
            Column {
                // Non-digits are stripped as typed, so "8k" becomes "8" and pasted "5,000" becomes
                // "5000".
                showMiniTextRow("最低月薪", low.value, "元", KeyboardType.Number) { low.value = it.filter(Char::isDigit) }
                showMiniTextRow("最高月薪", high.value, "元", KeyboardType.Number) { high.value = it.filter(Char::isDigit) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val lo = low.value.toIntOrNull()
                val hi = high.value.toIntOrNull()
                if (lo != null && hi != null && lo > hi) {
                    toast.value = "最低薪资不能高于最高薪资"
                } else {
                    // Saving is allowed when either bound is empty or unparsable, because the
                    // order check needs both numbers. For example, 8000 and 5000 show the toast
                    // and keep the dialog open, while 8000 and "" commit.
                    min.value = low.value
                    max.value = high.value
                    onDismiss()
                }
            }) { Text("确定", color = AppColors.primary) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** 期望地区：最多选 limit 个。 */
@Composable
private fun RegionPickDialog(
    options: List<Pair<String, String>>,
    selected: List<Int>,
    limit: Int,
    toast: MutableState<String?>,
    onConfirm: (List<Int>) -> Unit,
) {
    // The working selection starts as the incoming ids trimmed to the limit. With limit 3 and
    // [1,2,3,4], it starts as [1,2,3].
    val picked = remember { mutableStateOf(selected.take(limit)) }
    // Dismissing hands back the selection exactly as it came in, discarding toggles; only the
    // confirm button returns the edited list.
    AlertDialog(
        onDismissRequest = { onConfirm(selected) },
        title = { Text("期望地区（最多${limit}个）") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                if (options.isEmpty()) Text("暂无可选地区", color = AppColors.textTertiary)
                // Option ids must be numeric strings, because toInt throws on anything else.
                options.forEach { (id, name) ->
                    val regionId = id.toInt()
                    val checked = regionId in picked.value
                    Row(
                        Modifier.fillMaxWidth().clickable {
                            // A checked row is always removed. An unchecked row is added only
                            // below the limit; otherwise a toast is shown and the list is
                            // unchanged. With limit 3 and [1,2,3], tapping 4 shows the toast and
                            // tapping 2 gives [1,3].
                            picked.value = when {
                                checked -> picked.value - regionId
                                picked.value.size >= limit -> { toast.value = "期望地区最多${limit}个"; picked.value }
                                else -> picked.value + regionId
                            }
                        }.padding(vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(name, fontSize = 14.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                        if (checked) Text("✓", color = AppColors.primary)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(picked.value) }) { Text("确定", color = AppColors.primary) } },
    )
}

/** 就地编辑一段教育经历；学校、专业、开始日期必填。 */
@Composable
fun showEducationInlineEditor(item: EducationItem?, onDismiss: () -> Unit, onSave: (EducationItem) -> Unit) {
    // Every field state is keyed on item, so passing a different item resets the editor to that
    // item's values and clears the error.
    val school = remember(item) { mutableStateOf(item?.school.orEmpty()) }
    val major = remember(item) { mutableStateOf(item?.major.orEmpty()) }
    val degree = remember(item) { mutableStateOf(item?.degree.orEmpty()) }
    // Dates are cut to their first 10 characters, yyyy-MM-dd, for editing.
    val startDate = remember(item) { mutableStateOf(item?.startDate?.take(10).orEmpty()) }
    val endDate = remember(item) { mutableStateOf(item?.endDate?.take(10).orEmpty()) }
    val error = remember(item) { mutableStateOf<String?>(null) }
    // The submit action is remembered with the same key and holds the field states themselves, so
    // it reads their latest values when run.
    val submit = remember(item) { ResumeFormSubmitAction2(onSave, item, school, major, startDate, error, degree, endDate) }
    Column(
        Modifier.fillMaxWidth().background(AppColors.bgInput, RoundedCornerShape(12.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        showMiniTextRow("学校", school.value, "学校名称") { school.value = it }
        showMiniTextRow("专业", major.value, "专业名称") { major.value = it }
        showMiniDropdownRow("学历", degree.value, EDUCATION_LEVEL_OPTIONS) { degree.value = it }
        showMiniTextRow("开始日期", startDate.value, "如 2018-09-01", KeyboardType.Number) { startDate.value = it }
        showMiniTextRow("结束日期", endDate.value, "选填", KeyboardType.Number) { endDate.value = it }
        // The error line appears under the fields only while error holds a message; the submit
        // action receives the error state.
        error.value?.let { Text(it, color = AppColors.error, fontSize = 12.sp) }
        Row(Modifier.align(Alignment.End)) {
            TextButton(onClick = onDismiss) { Text("取消") }
            // Cancel calls onDismiss directly, while saving goes through the remembered submit
            // action.
            TextButton(onClick = { ActionLambda(28, submit).invoke() }) { Text("保存", color = AppColors.primary) }
        }
    }
}
