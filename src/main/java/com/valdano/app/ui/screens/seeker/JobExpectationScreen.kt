/*
 * Edits a job seeker's expectations: job type, positions, cities, a monthly salary range and a
 * seeking status. On first composition it loads the city cap from site settings and the resume
 * list, then fills its state from the default resume or, when there is none, from the
 * resume-creation draft. The `open` state decides what is drawn: the position and city pickers
 * replace the whole form, while the salary and status dialogs sit on top of it. On submit, an
 * existing resume is saved with a PUT followed by onSaved and onDone; with no resume, the fields
 * go into the draft and onNext runs with no network call.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.LoadingOverlay
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Resume
import com.valdano.app.data.region.ResumeRegionLimit
import com.valdano.app.ui.screens.resume.ResumeCreateDraftStore
import com.valdano.app.util.AppLogger
import com.valdano.app.util.PositionUtils
import kotlinx.coroutines.launch

/**
 * Cap on picked positions, passed to the position picker as maxSelect.
 */
private const val MAX_EXPECTATION_POSITIONS = 3

/** 期望薪资（元/月）可选值；"不限"不写入。 */
private val salaryValues = listOf(1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 12000, 15000, 20000, 25000, 30000, 50000)

/**
 * 求职期望（创建简历的第一步）：求职类型、期望职位、期望城市、期望薪资、求职状态。
 * 已有简历时改默认简历并保存（[onSaved] 同步资料，[onDone] 离开）；没有时记入简历草稿并进入下一步 [onNext]，
 * 也可跳过（[onDone]）。
 */
@Composable
fun JobExpectationScreen(
    onBack: () -> Unit,
    onNext: () -> Unit,
    onDone: () -> Unit,
    onSaved: suspend () -> Unit = {},
) {
    var loading by remember { mutableStateOf(true) }
    var saving by remember { mutableStateOf(false) }
    var resume by remember { mutableStateOf<Resume?>(null) }
    // Holds "full_time" or "part_time"; on save it also sets the "type" sent with every position.
    var jobType by remember { mutableStateOf("full_time") }
    var positions by remember { mutableStateOf<List<PickedJobCategory>>(emptyList()) }
    // regionIds and regionNames are parallel lists, and every write below sets both together so
    // that they stay index-aligned.
    var regionIds by remember { mutableStateOf<List<Int>>(emptyList()) }
    var regionNames by remember { mutableStateOf<List<String>>(emptyList()) }
    // Used as the city picker's maxSelect; it stays 3 unless the site-settings call succeeds.
    var regionLimit by remember { mutableIntStateOf(3) }
    // Salary bounds are kept as digit strings, and an empty string means no bound ("不限"); both the
    // draft and salaryText take these strings as they are.
    var salaryMin by remember { mutableStateOf("") }
    var salaryMax by remember { mutableStateOf("") }
    // Matched against the first element of each pair in seekingStatusOptions to find the label
    // shown.
    var seekingStatus by remember { mutableStateOf("") }
    // Which full-screen picker or dialog is open: "position", "region", "salary", "status" or null.
    var open by remember { mutableStateOf<String?>(null) }
    // A non-null value is shown by ShowToast, whose callback sets it back to null so that the same
    // text can be shown again.
    var message by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    ShowToast(message) { message = null }

    // Runs once. A failed site-settings call is ignored, but a failed resume call shows an error
    // and returns early, which skips both the resume and draft branches and leaves loading set.
    LaunchedEffect(Unit) {
        runCatching { APIClient.get<Map<String, String>>("/system/site-settings") }
            .onSuccess { regionLimit = ResumeRegionLimit.parseLimit(it["resumeRegionLimit"]) }
        try {
            val resumes = APIClient.get<List<Resume>>("/resumes")
            // Prefers the resume flagged as default and otherwise takes the first one; an empty
            // list leaves resume null, which switches the whole screen to the draft flow.
            resume = resumes.firstOrNull { it.isDefault == true } ?: resumes.firstOrNull()
        } catch (error: Exception) {
            AppLogger.e("JobExpectation load failed", throwable = error)
            message = error.message ?: "加载失败"
            return@LaunchedEffect
        }
        val current = resume
        if (current != null) {
            // A null id becomes 0 and a name is trimmed; which entries survive depends on
            // PositionUtils.filterValid.
            positions = PositionUtils.filterValid(current.expectedPositions).map { PickedJobCategory(it.id ?: 0, it.name.orEmpty().trim()) }
            // A single "parttime" entry is enough to switch to part_time; otherwise the initial
            // "full_time" stays.
            if (current.expectedPositions.orEmpty().any { it.type == "parttime" }) jobType = "part_time"
            // Only cities with a positive id are kept, and ids and names come from the same
            // filtered list so that they line up.
            val regions = current.expectedRegions.orEmpty().filter { (it.id ?: 0) > 0 }
            regionIds = regions.map { it.id ?: 0 }
            regionNames = regions.map { it.name.orEmpty() }
            salaryMin = current.expectedSalaryMin?.toString().orEmpty()
            salaryMax = current.expectedSalaryMax?.toString().orEmpty()
            seekingStatus = current.seekingStatus.orEmpty()
        } else {
            // zip pairs ids and names by index and stops at the shorter list, so 3 ids with 2
            // names give 2 positions. With no draft, every field keeps its initial value.
            ResumeCreateDraftStore.getDraft()?.let { draft ->
                positions = draft.expectedPositionIds.zip(draft.expectedPositionNames).map { (id, name) -> PickedJobCategory(id, name) }
                // An empty draft job type keeps the default "full_time".
                if (draft.expectedJobType.isNotEmpty()) jobType = draft.expectedJobType
                regionIds = draft.expectedRegionIds
                regionNames = draft.expectedRegionNames
                salaryMin = draft.salaryMin
                salaryMax = draft.salaryMax
                seekingStatus = draft.seekingStatus
            }
        }
        loading = false
    }

    val submit: () -> Unit = submit@{
        // A position is required in both flows, while city, salary and status may stay empty.
        if (positions.isEmpty()) {
            message = "请选择期望职位"
            return@submit
        }
        // An empty or non-numeric string gives null, meaning no bound, so the range check runs
        // only when both bounds parse: 8000 and 5000 are rejected, but 8000 with an empty maximum
        // is accepted.
        val min = salaryMin.toIntOrNull()
        val max = salaryMax.toIntOrNull()
        if (min != null && max != null && max < min) {
            message = "最高薪资不能低于最低薪资"
            return@submit
        }
        val current = resume
        // With no resume, the input goes into the creation draft with step 1, and salary is stored
        // as the raw strings rather than the parsed ints.
        if (current == null) {
            ResumeCreateDraftStore.update { draft ->
                draft.copy(
                    step = 1,
                    expectedJobType = jobType,
                    expectedPositionIds = positions.map { it.id },
                    expectedPositionNames = positions.map { it.name },
                    expectedRegionIds = regionIds,
                    expectedRegionNames = regionNames,
                    salaryMin = salaryMin,
                    salaryMax = salaryMax,
                    seekingStatus = seekingStatus,
                    updatedAt = System.currentTimeMillis(),
                )
            }
            onNext()
            return@submit
        }
        // Guards against a second tap while a save is running, since the button's enabled flag
        // only catches up on the next recomposition.
        if (saving) return@submit
        scope.launch {
            saving = true
            try {
                // Null salary bounds are put in the map as nulls rather than being left out,
                // unlike cities and status below.
                val body = mutableMapOf<String, Any?>(
                    "expectedJobType" to jobType,
                    "expectedPositions" to positions.map {
                        // Every position gets the same type taken from the one jobType toggle, so
                        // part_time sends "parttime" on all of them.
                        mapOf("type" to if (jobType == "part_time") "parttime" else "fulltime", "id" to it.id, "name" to it.name)
                    },
                    "expectedSalaryMin" to min,
                    "expectedSalaryMax" to max,
                )
                // With no cities, both region keys are left out of the body; otherwise
                // expectedRegionId carries the first picked id next to the full list.
                if (regionIds.isNotEmpty()) {
                    body["expectedRegionId"] = regionIds.first()
                    body["expectedRegionIds"] = regionIds
                }
                if (seekingStatus.isNotEmpty()) body["seekingStatus"] = seekingStatus
                APIClient.put<Resume>("/resumes/${current.id}", body)
                // An onSaved failure is swallowed, so a successful PUT still shows "已保存" and
                // leaves the screen.
                runCatching { onSaved() }
                message = "已保存"
                onDone()
            } catch (error: Exception) {
                AppLogger.e("JobExpectation save failed", throwable = error)
                message = error.message ?: "保存失败"
            } finally {
                saving = false
            }
        }
    }

    // The pickers take over the whole screen; the return ends this composition, so the form and
    // dialogs below are not drawn while a picker is open.
    when (open) {
        "position" -> {
            CategoryPickerScreen(
                title = "期望职位",
                maxSelect = MAX_EXPECTATION_POSITIONS,
                initialSelectedIds = positions.map { it.id },
                onConfirm = { positions = it; open = null },
                onBack = { open = null },
            )
            return
        }
        "region" -> {
            // The city picker is seeded with both ids and names so that it can show existing
            // picks; onConfirm sets both lists at once.
            RegionPickerScreen(
                title = "期望城市",
                maxSelect = regionLimit,
                initialSelectedIds = regionIds,
                onConfirm = { ids, names -> regionIds = ids; regionNames = names; open = null },
                onBack = { open = null },
                initialSelectedNames = regionNames,
            )
            return
        }
    }

    Box(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        Column(Modifier.fillMaxSize()) {
            ValdanoTopBar("求职期望", onBack)
            // The spinner replaces only the form body, so the top bar and the bottom button stay
            // visible.
            if (loading) {
                Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppColors.primary)
                }
            } else {
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Text("填写求职期望，为你推荐更合适的职位", color = AppColors.textTertiary, fontSize = 13.sp)
                    Spacer(Modifier.height(12.dp))
                    Column(Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp))) {
                        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text("求职类型", color = AppColors.textPrimary, fontSize = 15.sp, modifier = Modifier.weight(1f))
                            // Each chip sets jobType to its code, so tapping the chip that is
                            // already selected changes nothing.
                            listOf("full_time" to "全职", "part_time" to "兼职").forEach { (code, label) ->
                                val selected = jobType == code
                                Text(
                                    label,
                                    color = if (selected) AppColors.primary else AppColors.textSecondary,
                                    fontSize = 14.sp,
                                    modifier = Modifier.padding(start = 8.dp)
                                        .border(1.dp, if (selected) AppColors.primary else AppColors.border, RoundedCornerShape(16.dp))
                                        .clickable { jobType = code }
                                        .padding(horizontal = 16.dp, vertical = 6.dp),
                                )
                            }
                        }
                        ExpectationRow("期望职位", positions.joinToString("、") { it.name }) { open = "position" }
                        ExpectationRow("期望城市", regionNames.joinToString("、")) { open = "region" }
                        ExpectationRow("期望薪资", salaryText(salaryMin, salaryMax)) { open = "salary" }
                        // A status code with no match in seekingStatusOptions, including the empty
                        // one, shows the row's placeholder.
                        ExpectationRow("求职状态", seekingStatusOptions.firstOrNull { it.first == seekingStatus }?.second.orEmpty()) { open = "status" }
                    }
                }
            }
            Column(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 16.dp, vertical = 12.dp)) {
                // While loading or saving the button is disabled; its label and effect depend on
                // whether a resume was found.
                Button(
                    onClick = submit,
                    enabled = !loading && !saving,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    shape = RoundedCornerShape(24.dp),
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                ) {
                    Text(if (resume != null) "保存" else "下一步", fontSize = 16.sp)
                }
                // The skip link is offered only in the creation flow, and only once loading has
                // finished.
                if (!loading && resume == null) {
                    TextButton(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
                        Text("暂不填写，先看看职位", color = AppColors.textTertiary, fontSize = 14.sp)
                    }
                }
            }
        }
        LoadingOverlay(saving)
    }

    // The dialog is drawn after the Box, so it appears on top of the form.
    if (open == "salary") {
        // Index 0 is "不限", and index i stands for salaryValues[i - 1]; the maximum wheel reuses
        // this same list.
        val minItems = listOf("不限") + salaryValues.map { "${it}元" }
        // These states live only while the dialog is shown, so each opening seeds them again from
        // the saved strings. "5000" gives indexOf 4 and index 5, while an empty or unlisted value
        // gives -1 + 1 = 0, which is "不限".
        val minIndex = remember { mutableIntStateOf(salaryValues.indexOf(salaryMin.toIntOrNull()) + 1) }
        val maxIndex = remember { mutableIntStateOf(salaryValues.indexOf(salaryMax.toIntOrNull()) + 1) }
        // A new minimum clears the maximum back to "不限".
        val selectMin = remember { ScreenEffectHandler(minIndex, maxIndex, 0) }
        AlertDialog(
            onDismissRequest = { open = null },
            title = { Text("期望薪资（月薪）") },
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The minimum wheel goes through selectMin, while the maximum wheel writes
                    // maxIndex directly.
                    ExpectationWheelColumn(minItems, minIndex.intValue, { selectMin(it) }, Modifier.weight(1f))
                    Text("至", color = AppColors.textSecondary)
                    ExpectationWheelColumn(minItems, maxIndex.intValue, { maxIndex.intValue = it }, Modifier.weight(1f))
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    salaryMin = salaryValues.getOrNull(minIndex.intValue - 1)?.toString().orEmpty()
                    salaryMax = salaryValues.getOrNull(maxIndex.intValue - 1)?.toString().orEmpty()
                    open = null
                }) { Text("确定", color = AppColors.primary) }
            },
            dismissButton = { TextButton(onClick = { open = null }) { Text("取消", color = AppColors.textSecondary) } },
        )
    }
    // Tapping an option applies it and closes the dialog at once, so no confirm button is needed;
    // cancel keeps the old value.
    if (open == "status") {
        AlertDialog(
            onDismissRequest = { open = null },
            title = { Text("求职状态") },
            text = {
                Column {
                    seekingStatusOptions.forEach { (code, label) ->
                        Text(
                            label,
                            color = if (code == seekingStatus) AppColors.primary else AppColors.textPrimary,
                            fontSize = 15.sp,
                            modifier = Modifier.fillMaxWidth().clickable { seekingStatus = code; open = null }.padding(vertical = 12.dp),
                        )
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { open = null }) { Text("取消", color = AppColors.textSecondary) } },
        )
    }
}

/**
 * Formats the two bounds for display: "5000" and "" give "5000元以上", "" and "8000" give "8000元以下",
 * both give "5000-8000元", and neither gives "", which shows the row placeholder.
 */
private fun salaryText(min: String, max: String): String = when {
    min.isEmpty() && max.isEmpty() -> ""
    max.isEmpty() -> "${min}元以上"
    min.isEmpty() -> "${max}元以下"
    else -> "$min-${max}元"
}

/**
 * Draws one tappable form row with a divider above it, so a divider also separates the first row
 * from the job-type row.
 */
@Composable
private fun ExpectationRow(label: String, value: String, onClick: () -> Unit) {
    HorizontalDivider(color = AppColors.border, modifier = Modifier.padding(horizontal = 16.dp))
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = AppColors.textPrimary, fontSize = 15.sp, modifier = Modifier.width(88.dp))
        // An empty value shows "请选择" in the placeholder colour; a long value is right-aligned and
        // capped at two lines.
        Text(
            value.ifEmpty { "请选择" },
            color = if (value.isEmpty()) AppColors.textPlaceholder else AppColors.textPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.End,
            maxLines = 2,
            modifier = Modifier.weight(1f),
        )
        Text(" ›", color = AppColors.textTertiary, fontSize = 16.sp)
    }
}

/** 滚轮式单列选择：[selected] 为选中下标，点选某项以 [onSelect] 交回其下标。 */
@Composable
fun ExpectationWheelColumn(items: List<String>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Opens scrolled so that the selected item sits in the middle: 200dp of height holds five 40dp
    // rows, so starting two rows earlier puts it in the third. For example, selected 5 starts at
    // 3, and indexes 0 and 1 are clamped to start at 0. Only the first composition applies this
    // offset. Scrolling never changes the selection; only a tap calls onSelect.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = (selected - 2).coerceAtLeast(0))
    LazyColumn(modifier.height(200.dp), state = listState) {
        itemsIndexed(items) { index, item ->
            val checked = index == selected
            Text(
                item,
                color = if (checked) AppColors.primary else AppColors.textSecondary,
                fontSize = if (checked) 16.sp else 14.sp,
                fontWeight = if (checked) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().height(40.dp).clickable { onSelect(index) }.padding(vertical = 10.dp),
            )
        }
    }
}
