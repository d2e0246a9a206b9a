/*
 * Composes the screen that posts a new job, edits one, or posts a copy of one, in two steps, along
 * with its picker dialogs, checks, local draft storage and submission. JobEditScreen remembers a
 * JobEditUiState for form fields, dialog flags and messages, and a JobEditSessionState for
 * contacts, phone privacy and status. It loads region, work-area and category options, then fills
 * both states from the fetched job or from a saved draft. The category, region, work-area and
 * address pickers write their result into the form and clear their own show flag, and the screen
 * shows each dialog while its flag or message is set. submitJob sends the request and can turn a
 * charge-confirmation error into a confirm dialog; submitJobFromEditScreen then resubmits the same
 * request with confirmPublishCharge.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.RealNameGate
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.JobCategory
import com.valdano.app.data.model.JobCreateRequest
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.region.WorkAreaPickerState
import com.valdano.app.data.region.toOptions
import com.valdano.app.data.region.WorkAreaOptionsResponse
import com.valdano.app.data.repo.CategoryRepository
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.WorkAreaStore
import com.valdano.app.data.store.RegionTreeNode
import com.valdano.app.util.ResumeUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Java 读取的占位常量（编译器为本文件生成的静态字段）。 */
const val DefaultRegionFlags = 0

/**
 * SharedPreferences file that holds at most one draft. saveJobDraft overwrites the JSON under
 * DRAFT_KEY each time, and clearJobDraft removes it.
 */
private const val DRAFT_PREFS = "valdano_job_post_draft"
private const val DRAFT_KEY = "job_post_draft"

/**
 * 发布 / 编辑 / 复制职位。jobId 不为空时编辑该职位，copyFromJobId 不为空时以该职位为底稿发布新职位，
 * 都为空时发布新职位（可恢复本地草稿）。分两步：第一步职位名称、类型、地区、地址与描述，第二步薪资、
 * 要求、人数与联系人。
 */
@Composable
fun JobEditScreen(
    jobId: Int?,
    copyFromJobId: Int? = null,
    onBack: () -> Unit,
    currentUserPhone: String,
    isSubAccount: Boolean,
    isLoggedIn: Boolean,
    currentRole: UserRole?,
    onNavigateLogin: () -> Unit,
    onEnsureRecruiterRole: ((Throwable?) -> Unit) -> Unit,
    onNavigateCompanyVerify: () -> Unit,
    onNavigateCompanyQuick: (() -> Unit)? = null,
    onJobSaved: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isEdit = jobId != null
    // A draft is restored only for a fresh posting, when both ids are null. Editing and copying
    // start from the server's job instead.
    val draft = remember { if (jobId == null && copyFromJobId == null) loadJobDraft(context) else null }
    // The second argument is true only when the saved draft was stored with kind "pending_submit".
    val form = remember { JobEditUiState(draft, draft?.draftKind == "pending_submit") }
    // The session is seeded from the draft and the logged-in user's phone. fillFromJob may
    // overwrite it later.
    val session = remember { JobEditSessionState(draft, currentUserPhone) }
    var categories by remember { mutableStateOf<List<JobCategory>>(emptyList()) }

    // Keyed on both ids, so the options and the job reload if either id changes. Region and
    // category failures fall back to empty lists, so the pickers open empty instead of throwing.
    LaunchedEffect(jobId, copyFromJobId) {
        form.regionOptions = runCatching { RegionDataStore.loadRegions() }.getOrDefault(emptyList())
        // The work-area state must be assigned before fillFromJob runs. fillFromJob reselects the
        // job's work area inside this state, and assigning a fresh state afterwards would drop
        // that selection.
        form.workArea = WorkAreaPickerState(workAreaOptions())
        form.markWorkAreaLoaded()
        categories = runCatching { CategoryRepository.getOrFetch() }.getOrNull().orEmpty()
        // A fresh posting stops here, after the option lists have loaded, because it has no job to
        // fetch.
        val sourceId = jobId ?: copyFromJobId ?: return@LaunchedEffect
        try {
            // keepStatus is true only when editing, so a copied job starts without the source
            // job's status.
            fillFromJob(form, session, APIClient.get<Job>("/jobs/$sourceId"), keepStatus = isEdit)
        } catch (e: Exception) {
            // A missing or blank exception message falls back to the generic load-failure text.
            form.toast = e.message?.takeIf { it.isNotBlank() } ?: "职位加载失败"
        }
    }
    // Restarts only when form.toast changes, so a null value shows nothing. Setting the same text
    // twice in a row without a change in between shows it once.
    LaunchedEffect(form.toast) {
        form.toast?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            JobEditAction(form, 0).invoke()
        }
    }
    // Remembered against form and onBack. The system back gesture and the top-bar arrow share this
    // one handler, so both take the same exit path.
    val onBackPress = remember(form, onBack) { JobEditActionHandler(form, isEdit, onBack, 0) }
    BackHandler { onBackPress.invoke() }

    Scaffold(
        topBar = { ValdanoTopBar(if (isEdit) "编辑职位" else "发布职位") { onBackPress.invoke() } },
        bottomBar = {
            Button(
                onClick = act(JobEditPrimaryAction(
                    form, scope, isEdit, isLoggedIn, onNavigateLogin, currentRole ?: UserRole.SEEKER,
                    onEnsureRecruiterRole, context, onNavigateCompanyVerify, session, jobId, onJobSaved, onBack,
                )),
                enabled = !form.isSubmitting,
                modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp).height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.brand, disabledContainerColor = AppColors.brandDisabledContainer),
            ) { PrimaryActionLabel(form, session, isEdit).invoke(this) }
        },
        containerColor = AppColors.bgPrimary,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // Step 0 is the first page. Any other value shows the second page.
            if (form.pageStep == 0) {
                JobEditForm(form) { JobEditAction(form, 3).invoke() }
            } else {
                JobEditSecondStep(form, session)
            }
        }
    }

    // The onDismissRequest does nothing, so the loading dialog cannot be closed by the user.
    // submitJob clears submitLoadingMessage on success and on failure.
    form.submitLoadingMessage?.let { message ->
        AlertDialog(onDismissRequest = {}, confirmButton = {}, text = { Text(message) })
    }
    // Each picker dialog below is shown only while its form flag is set, and the dialog clears
    // that flag itself when a value is picked.
    if (form.showCategoryPicker) CategoryPickerDialog(form, categories)
    if (form.showRegionPicker) RegionPickerDialog(form)
    if (form.showWorkAreaPicker) jobWorkAreaPickerComposable(form)
    if (form.showAddressDialog) AddressDialog(form)
    if (form.showPhoneDialog) ContactDialog(form, session)
    // Its confirm button runs JobEditStepAction with onBack, and its dismiss button runs
    // JobEditAction.
    if (form.showExitDialog) {
        AlertDialog(
            onDismissRequest = act(JobEditAction(form, 8)),
            title = { Text("退出发布") },
            text = { Text("已填写的内容将保存为草稿，下次发布时可继续编辑。") },
            confirmButton = { TextButton(onClick = act(JobEditStepAction(form, isEdit, session, context, null, onBack))) { Text("保存并退出") } },
            dismissButton = { TextButton(onClick = act(JobEditAction(form, 21))) { Text("继续编辑") } },
        )
    }
    // submitJob sets publishError for every failure except a real-name gate and a first-time
    // charge confirmation.
    form.publishError?.let { error ->
        AlertDialog(
            onDismissRequest = act(JobEditAction(form, 9)),
            title = { Text(if (isEdit) "保存失败" else "发布失败") },
            text = { Text(error) },
            confirmButton = { TextButton(onClick = act(JobEditAction(form, 22))) { Text("知道了") } },
        )
    }
    // submitJob sets this message together with pendingPublishChargeRequest, so the confirm button
    // has the exact request that was refused. Confirming runs JobSubmitAction, and cancelling runs
    // JobEditAction.
    form.publishChargeMessage?.let { message ->
        AlertDialog(
            onDismissRequest = act(JobEditAction(form, 10)),
            title = { Text("发布确认") },
            text = { Text(message) },
            confirmButton = {
                TextButton(onClick = act(JobSubmitAction(form, scope, isEdit, jobId, session, onJobSaved, onBack, context))) { Text("确认发布") }
            },
            dismissButton = { TextButton(onClick = act(JobEditAction(form, 23))) { Text("取消") } },
        )
    }
    // Only the status "pending" counts as under review. Any other non-null status asks the user to
    // verify first.
    form.blockedCompanyVerifyStatus?.let { status ->
        val pending = status == "pending"
        // While pending, the dialog ignores outside taps and has no cancel button; its only button
        // is 知道了. Otherwise it can be dismissed, which clears the status.
        AlertDialog(
            onDismissRequest = { if (!pending) form.blockedCompanyVerifyStatus = null },
            title = { Text(if (pending) "企业认证审核中" else "请先完成企业认证") },
            text = { Text(if (pending) "企业认证审核通过后即可发布职位。" else "发布职位前需要完成企业认证，已填写的内容会保存为草稿。") },
            confirmButton = {
                TextButton(onClick = act(JobEditStepAction(form, status, isEdit, session, context, onNavigateCompanyQuick ?: onNavigateCompanyVerify))) {
                    // The confirm button goes to onNavigateCompanyQuick when that callback is
                    // supplied, and to onNavigateCompanyVerify otherwise.
                    Text(if (pending) "知道了" else "去认证")
                }
            },
            dismissButton = { if (!pending) TextButton(onClick = act(JobEditAction(form, 24))) { Text("取消") } },
        )
    }
    // submitJob sets this flag when the server returns the job with status "pending". The button
    // is the only way out and also leaves the screen.
    if (form.showSubmittedDialog) {
        AlertDialog(
            onDismissRequest = {},
            title = { Text("已提交审核") },
            text = { Text("职位审核通过后将自动上线，结果会通知您。") },
            confirmButton = { TextButton(onClick = { form.showSubmittedDialog = false; onBack() }) { Text("知道了") } },
        )
    }
}

/** 第一步表单：职位名称、职位类型、招聘类型、工作地区、详细地址与职位描述。 */
@Composable
internal fun JobEditForm(form: JobEditUiState, onPickCategory: () -> Unit) {
    // Renders the step-one fields straight from form. Each field writes back into form on change.
    renderSection("职位信息") {
        renderLabeledField("职位名称") {
            renderPlainInput(form.title, { form.title = it }, "请输入职位名称")
        }
        renderLabeledField("职位类型") {
            // The row looks filled only when categoryName is not blank, whatever categoryId holds.
            PickerRow(form.categoryName.ifBlank { "请选择职位类型" }, form.categoryName.isNotBlank(), onPickCategory)
        }
        renderLabeledField("招聘类型") {
            ChoiceChips(RecruitTypes, form.recruitType) { form.recruitType = it }
        }
    }
    Spacer(Modifier.height(12.dp))
    renderSection("工作地点") {
        renderLabeledField("工作地区") {
            // Blank parts are dropped before joining, so city "杭州" with an empty district shows as
            // "杭州". The row's filled look depends on regionId, not on this text.
            val area = listOfNotNull(form.city, form.district).filter { it.isNotBlank() }.joinToString(" ")
            PickerRow(area.ifBlank { "请选择工作地区" }, form.regionId != null, act(JobEditAction(form, 4)))
        }
        renderLabeledField("详细地址") {
            // Only a non-blank address marks the row as filled. The place name and house number
            // are optional extras in the joined text.
            val address = listOf(form.addressName, form.address, form.houseNumber).filter { it.isNotBlank() }.joinToString(" ")
            PickerRow(address.ifBlank { "请填写详细地址" }, form.address.isNotBlank(), act(JobEditAction(form, 5)))
        }
    }
    Spacer(Modifier.height(12.dp))
    renderSection("职位描述") {
        // The minimum length in the placeholder comes from form.descriptionMinLength. This screen
        // does not block shorter input.
        renderPlainInput(form.description, { form.description = it }, "请描述岗位职责、任职要求等，不少于${form.descriptionMinLength}个字", 8)
        // The counter counts the trimmed text, so leading and trailing spaces are not counted.
        Text("${form.description.trim().length}字", fontSize = 12.sp, color = AppColors.textTertiary, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.End)
    }
}

/** 第二步：薪资、经验与学历要求、招聘人数、联系人与电话隐私。 */
@Composable
private fun JobEditSecondStep(form: JobEditUiState, session: JobEditSessionState) {
    // Renders the step-two fields. Salary amounts and the period are shown only for the "range"
    // salary type.
    renderSection("薪资待遇") {
        ChoiceChips(listOf("range" to "薪资范围", "negotiable" to "面议"), form.salaryType, salary = true) { form.salaryType = it }
        if (form.salaryType == "range") {
            // A null salaryPeriod is shown with "month" selected, but form.salaryPeriod stays null
            // until the user taps a period.
            ChoiceChips(SalaryPeriodOptions.map { it.key to it.label }, form.salaryPeriod ?: "month", salary = true) { form.salaryPeriod = it }
            val option = findPeriodOption(form.salaryPeriod)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // Only digits are kept, so typing "8,000" stores "8000". An empty field turns
                    // into a null number below.
                    renderPlainInput(form.salaryMin, { form.salaryMin = it.filter(Char::isDigit) }, option.minLabel, 1, KeyboardType.Number)
                }
                Text(" - ", color = AppColors.textSecondary)
                Column(Modifier.weight(1f)) {
                    renderPlainInput(form.salaryMax, { form.salaryMax = it.filter(Char::isDigit) }, option.maxLabel, 1, KeyboardType.Number)
                }
            }
            // validateSalaryRange returns an error text or null. The text is only displayed here
            // and does not stop the user from continuing.
            validateSalaryRange(form.salaryMin.toIntOrNull(), option.key, form.salaryMax.toIntOrNull())?.let {
                Text(it, color = AppColors.danger, fontSize = 12.sp)
            }
            JobSalaryDetailScreen(form)
        }
    }
    Spacer(Modifier.height(12.dp))
    renderSection("职位要求") {
        renderLabeledField("经验要求") {
            // "any" (不限) is placed first, ahead of the ResumeUtils label pairs.
            ChoiceChips(listOf("any" to "不限") + ResumeUtils.EXPERIENCE_LABELS.toList(), form.experience) { form.experience = it }
        }
        renderLabeledField("学历要求") {
            ChoiceChips(listOf("any" to "不限") + ResumeUtils.EDUCATION_LABELS.toList(), form.education) { form.education = it }
        }
        renderLabeledField("招聘人数") {
            // Only digits are kept, and at most four of them, so the largest headcount is 9999.
            renderPlainInput(form.headcount, { form.headcount = it.filter(Char::isDigit).take(4) }, "请输入招聘人数", 1, KeyboardType.Number)
        }
    }
    Spacer(Modifier.height(12.dp))
    renderSection("联系方式") {
        // Index 0 edits the primary contact and index 1 the backup. openContactDialog uses the
        // index to pick which session fields to copy.
        ContactRow("联系人", session.contactNameA, session.contactPhoneA) { openContactDialog(form, session, 0) }
        ContactRow("备用联系人", session.contactNameB, session.contactPhoneB) { openContactDialog(form, session, 1) }
        // The section is rendered enabled, so only a choice the server marks as disabled is
        // blocked.
        renderJobPhonePrivacySection(session, true) { session.phonePrivacy = it }
    }
}

/**
 * Blank name or phone is dropped before joining. The row counts as filled if either one is
 * present.
 */
@Composable
private fun ContactRow(label: String, name: String, phone: String, onClick: () -> Unit) {
    renderLabeledField(label) {
        val text = listOf(name, phone).filter { it.isNotBlank() }.joinToString(" ")
        PickerRow(text.ifBlank { "点击填写" }, text.isNotBlank(), onClick)
    }
}

/**
 * Copies the chosen contact into the dialog's input fields, so typing changes only form until the
 * dialog's save action runs. Any index other than 0 reads the backup contact.
 */
private fun openContactDialog(form: JobEditUiState, session: JobEditSessionState, index: Int) {
    form.contactEditIndex = index
    form.contactNameInput = if (index == 0) session.contactNameA else session.contactNameB
    form.phoneInput = if (index == 0) session.contactPhoneA else session.contactPhoneB
    form.showPhoneDialog = true
}

/** 带标题的白色分组卡片。 */
@Composable
fun renderSection(title: String, enabled: Boolean = true, content: @Composable () -> Unit) {
    // enabled only greys the title. The content is composed the same way either way.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.bgWhite),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = if (enabled) AppColors.textPrimary else AppColors.textTertiary)
            content()
        }
    }
}

/** 左上标签、下方内容的表单项。 */
@Composable
fun renderLabeledField(label: String, enabled: Boolean = true, content: @Composable () -> Unit) {
    // As with renderSection, enabled changes only the label colour.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, fontSize = 14.sp, color = if (enabled) AppColors.textSecondary else AppColors.textTertiary)
        content()
    }
}

/** 无标签的输入框；maxLines 大于 1 时为多行输入。 */
@Composable
fun renderPlainInput(value: String, onValueChange: (String) -> Unit, placeholder: String, maxLines: Int = 1) {
    // The public overload always uses the text keyboard. Number and phone keyboards are available
    // only through the private overload.
    renderPlainInput(value, onValueChange, placeholder, maxLines, KeyboardType.Text)
}

@Composable
private fun renderPlainInput(value: String, onValueChange: (String) -> Unit, placeholder: String, maxLines: Int, keyboardType: KeyboardType) {
    // One line means a single-line field. Any larger maxLines gives a multi-line field with at
    // least four visible lines.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = { Text(placeholder, color = AppColors.textPlaceholder) },
        singleLine = maxLines == 1,
        maxLines = maxLines,
        minLines = if (maxLines > 1) 4 else 1,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth(),
    )
}

/** 电话隐私的当前选择（只读卡片）。 */
@Composable
internal fun renderJobPhonePrivacyCard(session: JobEditSessionState, enabled: Boolean, onChange: (String) -> Unit) {
    // Shows only the current choice. Nothing is rendered when there are no options or phonePrivacy
    // matches none of them.
    val choices = session.phonePrivacyOptions?.options.orEmpty()
    val current = choices.firstOrNull { it.value == session.phonePrivacy } ?: return
    renderLabeledField("电话隐私", enabled) {
        // Tapping passes back the value that is already selected, and only when enabled.
        PickerRow(current.label, true) { if (enabled) onChange(current.value) }
        current.description?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 12.sp, color = AppColors.textTertiary) }
    }
}

/** 电话隐私选项；服务端给出的不可选项显示原因。 */
@Composable
internal fun renderJobPhonePrivacySection(session: JobEditSessionState, enabled: Boolean, onChange: (String) -> Unit) {
    val choices = session.phonePrivacyOptions?.options.orEmpty()
    // With no server options, the whole section is omitted.
    if (choices.isEmpty()) return
    renderLabeledField("电话隐私", enabled) {
        choices.forEach { choice ->
            val selectable = enabled && !choice.disabled
            Row(
                Modifier.fillMaxWidth().clickable(enabled = selectable) { onChange(choice.value) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick is null, so the row's clickable handles the tap and the whole row is the
                // touch target.
                RadioButton(selected = session.phonePrivacy == choice.value, onClick = null, enabled = selectable)
                Column(Modifier.padding(start = 8.dp)) {
                    Text(choice.label, color = if (selectable) AppColors.textPrimary else AppColors.textTertiary)
                    (if (choice.disabled) choice.disabledReason else choice.description)?.takeIf { it.isNotBlank() }?.let {
                        Text(it, fontSize = 12.sp, color = AppColors.textTertiary)
                    }
                }
            }
        }
    }
}

/** 工作区域选择（开通工作区域的站点）：按城市列出可选区县。 */
@Composable
internal fun jobWorkAreaPickerComposable(form: JobEditUiState) {
    // Lists every city across all provinces, each followed by its selectable areas, in one
    // scrolling list.
    val state = form.workArea
    AlertDialog(
        onDismissRequest = act(JobEditAction(form, 13)),
        title = { Text("选择工作区域") },
        text = {
            if (state.options.provinces.isEmpty()) {
                jobWorkAreaPickerRetry(form)
            } else {
                LazyColumn(Modifier.heightIn(max = 420.dp)) {
                    // Cities and districts share one LazyColumn, so their keys get the "c" and "d"
                    // prefixes. Without them a city code equal to a district code would give
                    // duplicate keys, which LazyColumn does not allow.
                    state.options.provinces.forEach { province ->
                        province.children.orEmpty().forEach { city ->
                            item(key = "c" + city.code) { Text(city.name, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp)) }
                            items(com.valdano.app.data.region.childrenOrSelf(city), key = { "d" + city.code + it.code }) { district ->
                                Text(
                                    district.name,
                                    modifier = Modifier.fillMaxWidth().clickable {
                                        // form.workArea is updated first so the regionId line
                                        // reads the new districtId. When the selection has no
                                        // districtId, regionId falls back to the city's local
                                        // region id, which can also be null if no localRegions
                                        // entry has the city's code.
                                        form.workArea = state.select(city, district)
                                        form.city = city.name
                                        form.district = district.name
                                        form.cityRegionId = state.options.localRegions.firstOrNull { it.code == city.code }?.id
                                        form.regionId = form.workArea.districtId ?: form.cityRegionId
                                        form.showWorkAreaPicker = false
                                    }.padding(vertical = 10.dp, horizontal = 12.dp),
                                    color = if (state.selectedDistrict?.code == district.code) AppColors.brand else AppColors.textPrimary,
                                )
                            }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = act(JobEditAction(form, 13))) { Text("关闭") } },
    )
}

/** 工作区域数据未加载到时的重试入口。 */
@Composable
internal fun jobWorkAreaPickerRetry(form: JobEditUiState) {
    // retry starts at 0, so the effect does nothing on first composition. Each tap increments it
    // and restarts the load.
    var loading by remember { mutableStateOf(false) }
    var retry by remember { mutableStateOf(0) }
    LaunchedEffect(retry) {
        if (retry == 0) return@LaunchedEffect
        loading = true
        // On success the picker state is replaced, so the parent dialog recomposes with provinces
        // and shows the list instead of this entry.
        runCatching { APIClient.get<WorkAreaOptionsResponse>("/categories/work-areas") }
            .onSuccess { form.workArea = WorkAreaPickerState(it.toOptions()); form.markWorkAreaLoaded() }
            .onFailure { form.toast = "工作区域加载失败，请稍后重试" }
        // runCatching keeps failures from escaping, so loading is reset after both success and
        // failure.
        loading = false
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(if (loading) "加载中..." else "工作区域加载失败", color = AppColors.textSecondary)
        TextButton(onClick = { retry++ }, enabled = !loading) { Text("重试") }
    }
}

@Composable
private fun CategoryPickerDialog(form: JobEditUiState, categories: List<JobCategory>) {
    // Two levels at most. A null parent shows the top-level categories.
    var parent by remember { mutableStateOf<JobCategory?>(null) }
    // An opened parent always has children, because a category is opened only when its children
    // are not empty.
    val shown = parent?.children.orEmpty().ifEmpty { categories }
    AlertDialog(
        onDismissRequest = act(JobEditAction(form, 14)),
        title = { Text(parent?.name ?: "选择职位类型") },
        text = {
            LazyColumn(Modifier.heightIn(max = 420.dp)) {
                items(shown, key = { it.id }) { category ->
                    Text(
                        category.name.orEmpty(),
                        modifier = Modifier.fillMaxWidth().clickable {
                            // Only a top-level category with children is opened. A leaf, or any
                            // category picked inside a parent, is selected, even if it has
                            // children of its own.
                            if (!category.children.isNullOrEmpty() && parent == null) {
                                parent = category
                            } else {
                                form.categoryId = category.id
                                form.categoryName = category.name.orEmpty()
                                form.showCategoryPicker = false
                            }
                        }.padding(vertical = 12.dp),
                        color = if (form.categoryId == category.id) AppColors.brand else AppColors.textPrimary,
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = act(JobEditAction(form, 14))) { Text("取消") } },
        dismissButton = { if (parent != null) TextButton(onClick = { parent = null }) { Text("上一级") } },
    )
}

@Composable
private fun RegionPickerDialog(form: JobEditUiState) {
    // Same two-level pattern as the category picker, over the region tree loaded in JobEditScreen.
    var city by remember { mutableStateOf<RegionTreeNode?>(null) }
    val shown = city?.children.orEmpty().ifEmpty { form.regionOptions }
    AlertDialog(
        onDismissRequest = act(JobEditAction(form, 1)),
        title = { Text(city?.name ?: "选择工作地区") },
        text = {
            LazyColumn(Modifier.heightIn(max = 420.dp)) {
                items(shown, key = { it.id }) { region ->
                    Text(
                        region.name,
                        modifier = Modifier.fillMaxWidth().clickable {
                            // The current city is captured at tap time, so the branches below see
                            // the same value.
                            val chosenCity = city
                            if (chosenCity == null && !region.children.isNullOrEmpty()) {
                                city = region
                            } else {
                                // Picking a top-level region without children sets city to it,
                                // district to "", and both ids to its id. Picking a district of 杭州
                                // sets city "杭州", district to the district name, cityRegionId to
                                // 杭州's id and regionId to the district's id.
                                form.city = (chosenCity ?: region).name
                                form.district = if (chosenCity == null) "" else region.name
                                form.cityRegionId = (chosenCity ?: region).id
                                form.regionId = region.id
                                form.showRegionPicker = false
                            }
                        }.padding(vertical = 12.dp),
                        color = if (form.regionId == region.id) AppColors.brand else AppColors.textPrimary,
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = act(JobEditAction(form, 1))) { Text("取消") } },
        dismissButton = { if (city != null) TextButton(onClick = { city = null }) { Text("上一级") } },
    )
}

@Composable
private fun AddressDialog(form: JobEditUiState) {
    // The dialog edits local copies that remember seeds once from JobEditAction. The form changes
    // only on 确定, so 取消 or dismissing leaves it untouched.
    var addressName by remember { mutableStateOf(JobEditAction(form, 17).invoke() as String) }
    var address by remember { mutableStateOf(JobEditAction(form, 18).invoke() as String) }
    var houseNumber by remember { mutableStateOf(JobEditAction(form, 19).invoke() as String) }
    // The saved point is reused only when both latitude and longitude are present.
    var point by remember { mutableStateOf(form.latitude?.let { lat -> form.longitude?.let { lat to it } }) }
    var showMapPicker by remember { mutableStateOf(false) }
    if (showMapPicker) {
        // The map picker opens as a full-width dialog over the address dialog.
        Dialog(onDismissRequest = { showMapPicker = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // A place with a blank address falls back to its name. Its coordinates replace the
            // point.
            JobAddressPickerScreen(form.city.orEmpty(), form.district.orEmpty(), address, form.regionId?.toString().orEmpty(), onConfirm = { place ->
                addressName = place.name
                address = place.address.ifBlank { place.name }
                point = place.latitude to place.longitude
                showMapPicker = false
            }, onBack = { showMapPicker = false })
        }
    }
    AlertDialog(
        onDismissRequest = act(JobEditAction(form, 20)),
        title = { Text("详细地址") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = { showMapPicker = true }) { Text("地图选点") }
                renderPlainInput(addressName, { addressName = it }, "地点名称，如XX大厦")
                renderPlainInput(address, { address = it }, "街道、门牌等详细地址")
                renderPlainInput(houseNumber, { houseNumber = it }, "楼层、房间号（选填）")
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (address.trim().length < 2) {
                    // The address must be at least two characters after trimming. Otherwise the
                    // dialog stays open with a toast.
                    form.toast = "请填写详细地址"
                } else {
                    // Values are stored trimmed. A null point clears any earlier latitude and
                    // longitude.
                    form.addressName = addressName.trim()
                    form.address = address.trim()
                    form.houseNumber = houseNumber.trim()
                    form.latitude = point?.first
                    form.longitude = point?.second
                    form.showAddressDialog = false
                }
            }) { Text("确定") }
        },
        dismissButton = { TextButton(onClick = act(JobEditAction(form, 20))) { Text("取消") } },
    )
}

@Composable
private fun ContactDialog(form: JobEditUiState, session: JobEditSessionState) {
    // contactEditIndex 1 means the backup contact. Only the primary contact's name placeholder is
    // marked optional.
    val second = form.contactEditIndex == 1
    AlertDialog(
        onDismissRequest = ClosePhoneDialogAction(form),
        title = { Text(if (second) "备用联系人" else "联系人") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                renderPlainInput(form.contactNameInput, { form.contactNameInput = it }, if (second) "联系人称呼" else "联系人称呼（选填）")
                renderPlainInput(form.phoneInput, { form.phoneInput = it }, "手机号、带区号的座机或400/800电话", 1, KeyboardType.Phone)
            }
        },
        confirmButton = { TextButton(onClick = act(JobEditActionHandler(form, second, session, 1))) { Text("保存") } },
        dismissButton = { TextButton(onClick = ClosePhoneDialogAction(form)) { Text("取消") } },
    )
}

/**
 * The whole row is clickable. filled only switches the text between the normal and placeholder
 * colours.
 */
@Composable
private fun PickerRow(text: String, filled: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, color = if (filled) AppColors.textPrimary else AppColors.textPlaceholder, modifier = Modifier.weight(1f))
        Text("›", color = AppColors.textTertiary, fontSize = 18.sp)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChoiceChips(options: List<Pair<String, String>>, selected: String?, salary: Boolean = false, onSelect: (String) -> Unit) {
    // FlowRow wraps the chips onto further lines when they do not fit one row.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each option is a value to label pair. The value is what gets passed to onSelect and
        // compared with selected.
        options.forEach { (value, label) ->
            // The salary type and period are salary options (LabelComposable mode 1: SalaryOptionItem).
            if (salary) LabelComposable(label, 0, selected == value, act(StringArgAction(2, value, onSelect)), 1).invoke(currentComposer, 0)
            else FilterChip(selected = selected == value, onClick = act(StringArgAction(2, value, onSelect)), label = { Text(label) })
        }
    }
}

/**
 * Suspends while WorkAreaStore loads the options, so it must run in a coroutine.
 */
private suspend fun workAreaOptions() = WorkAreaStore.options()

/** Java 写的回调（Function0，返回值不定）当作 () -> Unit 使用。 */
private fun act(action: Function0<*>): () -> Unit = { action.invoke() }

/**
 * The keys must match the values that fillFromJob maps a job's recruitType to; otherwise no chip
 * would show as selected.
 */
private val RecruitTypes = listOf("fulltime" to "全职", "parttime" to "兼职", "intern" to "实习", "campus" to "校招")

fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** 关闭联系人弹窗并清空弹窗里的输入。 */
internal fun resetPendingInputs(form: JobEditUiState) {
    // Also resets the index to 0, so the next open without an explicit index targets the primary
    // contact.
    form.phoneInput = ""
    form.contactNameInput = ""
    form.contactEditIndex = 0
    form.showPhoneDialog = false
}

/** 从第二步回到第一步：第二步的值恢复为进入第二步时的快照。 */
internal fun restoreSecondStepSnapshot(form: JobEditUiState) {
    // Restores the salary, benefit, keyword, requirement, job-type, headcount and auto-refresh
    // fields. Contacts and phone privacy live in the session and are kept. With no snapshot,
    // nothing is restored but the page still returns to step one.
    form.secondStepSnapshot?.let { s ->
        form.autoRefreshHours = s.autoRefreshHours
        form.autoRefreshTouched = s.autoRefreshTouched
        form.salaryMin = s.salaryMin
        form.salaryMax = s.salaryMax
        form.salaryType = s.salaryType
        form.salaryPeriod = s.salaryPeriod
        form.welfare = s.welfare
        form.benefitTagIds = s.benefitTagIds
        form.keywords = s.keywords
        form.education = s.education
        form.experience = s.experience
        form.jobType = s.jobType
        form.headcount = s.headcount
    }
    // The page is set back to step one even when there is no snapshot.
    form.pageStep = 0
}

/**
 * An 11-digit mobile number starting with 1 and then 3 to 9.
 */
private val MobilePattern = Regex("^1[3-9]\\d{9}$")
/**
 * A 0-prefixed area code of two or three more digits, an optional hyphen, and seven or eight
 * digits, such as "010-12345678".
 */
private val LandlinePattern = Regex("^0\\d{2,3}-?\\d{7,8}$")
/**
 * 400 or 800 numbers, with optional hyphens after the prefix and after the next three digits.
 */
private val ServicePattern = Regex("^[48]00-?\\d{3}-?\\d{4}$")

/** 手机号、带区号的座机或 400/800 电话，去掉空格后返回；其他输入（含空）返回 null。 */
fun normalizeContactPhone(raw: String?): String? {
    // Whitespace is removed before the +86 prefix, so "+86 138 1234 5678" becomes "13812345678"
    // and matches the mobile pattern. Hyphens are kept in the returned value.
    val phone = raw?.filterNot { it.isWhitespace() }?.removePrefix("+86").orEmpty()
    if (phone.isEmpty()) return null
    return phone.takeIf { MobilePattern.matches(it) || LandlinePattern.matches(it) || ServicePattern.matches(it) }
}

/** 工作区域已开通时必须选到具体区域才能提交。 */
internal fun confirmWorkArea(form: JobEditUiState): Boolean {
    // A site without work areas always passes. One with work areas needs a selected code, or the
    // check shows a toast and fails.
    if (form.workArea.isEnabled && form.workArea.workAreaCode == null) {
        form.toast = "请选择工作区域"
        return false
    }
    return true
}

/** 新发布职位时保存本地草稿（编辑已有职位不存草稿）；kind 为 first_step 或 pending_submit。 */
internal fun saveJobDraft(context: Context, form: JobEditUiState, session: JobEditSessionState, kind: String, isEdit: Boolean) {
    // Editing never writes a draft, so an edit cannot overwrite a pending new-post draft.
    if (isEdit) return
    // The auto-refresh interval is stored only if the user changed it. Otherwise it stays null.
    val draft = JobPostDraft(
        autoRefreshIntervalHours = if (form.autoRefreshTouched) form.autoRefreshHours else null,
        draftKind = kind,
        title = form.title,
        description = form.description,
        salaryMin = form.salaryMin,
        salaryMax = form.salaryMax,
        city = form.city.orEmpty(),
        district = form.district.orEmpty(),
        address = form.address,
        addressDetail = form.addressDetail,
        addressName = form.addressName,
        houseNumber = form.houseNumber,
        latitude = form.latitude,
        longitude = form.longitude,
        regionId = form.regionId,
        education = form.education,
        experience = form.experience,
        jobType = form.jobType,
        recruitType = form.recruitType,
        headcount = form.headcount,
        phone = session.contactPhoneA,
        categoryId = form.categoryId,
        categoryName = form.categoryName,
        salaryType = form.salaryType,
        welfare = form.welfare,
        benefitTagIds = form.benefitTagIds,
        keywords = form.keywords,
        salaryPeriod = form.salaryPeriod,
        contactPerson = session.contactNameA,
        contactPerson2 = session.contactNameB,
        contactPhone2 = session.contactPhoneB,
        phonePrivacy = session.phonePrivacy,
        workAreaCode = form.workArea.workAreaCode?.toString(),
    )
    // Replaces any earlier draft. apply() writes in the background, and the draft is stored as
    // Gson JSON.
    context.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE).edit()
        .putString(DRAFT_KEY, APIClient.gson.toJson(draft)).apply()
}

private fun loadJobDraft(context: Context): JobPostDraft? {
    // Returns null when there is no stored draft, and also when the JSON cannot be parsed.
    val json = context.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE).getString(DRAFT_KEY, null) ?: return null
    return runCatching { APIClient.gson.fromJson(json, JobPostDraft::class.java) }.getOrNull()
}

private fun clearJobDraft(context: Context) {
    // Also removes the "pending_job_request" entry from the same preferences file.
    context.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE).edit()
        .remove(DRAFT_KEY).remove("pending_job_request").apply()
}

/** 用已有职位填表；复制时（keepStatus 为 false）不带职位状态。 */
private fun fillFromJob(form: JobEditUiState, session: JobEditSessionState, job: Job, keepStatus: Boolean) {
    form.title = job.title.orEmpty()
    form.description = job.description.orEmpty()
    // A job with no salary type is treated as a range.
    form.salaryType = job.salaryType ?: "range"
    form.salaryPeriod = job.salaryPeriod
    form.salaryMin = job.salaryMin?.toString().orEmpty()
    form.salaryMax = job.salaryMax?.toString().orEmpty()
    form.welfare = job.welfare.orEmpty()
    form.benefitTagIds = job.benefitTagIds.orEmpty()
    form.keywords = job.keywords.orEmpty()
    form.city = job.city
    form.district = job.district
    form.address = job.address.orEmpty()
    form.addressName = job.addressName.orEmpty()
    form.houseNumber = job.houseNumber.orEmpty()
    form.latitude = job.latitude
    form.longitude = job.longitude
    form.regionId = job.regionId
    form.cityRegionId = job.regionId
    form.education = job.education.orEmpty()
    form.experience = job.experience.orEmpty()
    // A job with no job type defaults to "full_time".
    form.jobType = job.jobType ?: "full_time"
    // Maps the server's recruit types onto the chip keys. null or any unknown value becomes
    // "fulltime".
    form.recruitType = when (job.recruitType) {
        "campus" -> "campus"
        "internship" -> "intern"
        "part_time_recruit" -> "parttime"
        else -> "fulltime"
    }
    form.headcount = job.headcount?.toString().orEmpty()
    form.categoryId = job.categoryId
    // Uses the job's categoryName first, then the nested category's name, then "".
    form.categoryName = job.categoryName ?: job.category?.name.orEmpty()
    // Only a job that already has an interval marks auto-refresh as touched, so a later draft
    // keeps it.
    job.autoRefreshIntervalHours?.let { form.autoRefreshHours = it; form.autoRefreshTouched = true }
    session.contactNameA = job.contactPerson.orEmpty()
    // A blank job phone keeps the session's current phone, which starts as the logged-in user's.
    job.contactPhone?.takeIf { it.isNotBlank() }?.let { session.contactPhoneA = it }
    session.contactNameB = job.contactPerson2.orEmpty()
    session.contactPhoneB = job.contactPhone2.orEmpty()
    session.phonePrivacy = job.phonePrivacy.orEmpty()
    // Copying leaves the session status untouched.
    if (keepStatus) session.status = job.status
    // The job's work area (its code names the district, or a city without districts) is selected again.
    job.workAreaCode?.toString()?.let { code ->
        form.workArea.options.provinces.flatMap { it.children.orEmpty() }.firstNotNullOfOrNull { city ->
            com.valdano.app.data.region.childrenOrSelf(city).firstOrNull { it.code == code }?.let { city to it }
        }?.let { (city, district) -> form.workArea = form.workArea.select(city, district) }
    }
}

/**
 * 提交职位：编辑时 PUT /jobs/{id}，否则 POST /jobs。服务端要求确认发布扣费时，把请求和说明交给
 * 确认弹窗（confirmPublishCharge 为 true 的再次提交不再弹出）。成功后清除草稿、通知列表刷新并返回。
 */
internal suspend fun submitJob(
    form: JobEditUiState,
    isEdit: Boolean,
    jobId: Int?,
    session: JobEditSessionState,
    onSaved: (() -> Unit)?,
    onBack: (() -> Unit)?,
    context: Context,
    request: JobCreateRequest,
    confirmPublishCharge: Boolean,
) {
    // Disables the primary button until the finally block runs, whatever the outcome.
    form.isSubmitting = true
    form.submitLoadingMessage = if (isEdit) "保存中..." else "发布中..."
    try {
        // The flag is sent as a query parameter on the same endpoint.
        val query = if (confirmPublishCharge) "?confirmPublishCharge=true" else ""
        // PUT is used only when editing with a non-null jobId. Editing without an id falls through
        // to POST.
        val job = if (isEdit && jobId != null) {
            APIClient.put<Job>("/jobs/$jobId$query", request)
        } else {
            APIClient.post<Job>("/jobs$query", request)
        }
        // The draft is cleared before the callbacks run, so a successful post is not restored as a
        // draft.
        clearJobDraft(context)
        form.submitLoadingMessage = null
        onSaved?.invoke()
        // A pending job opens the submitted dialog, whose button leaves the screen. Any other
        // status shows a toast and leaves at once.
        if (job.status == "pending") {
            form.showSubmittedDialog = true
        } else {
            form.toast = if (isEdit) "保存成功" else "发布成功"
            onBack?.invoke()
        }
    } catch (e: Exception) {
        form.submitLoadingMessage = null
        // A real-name gate failure ends without an error dialog. The finally block still clears
        // isSubmitting.
        if (RealNameGate.isRealNameRequired(e)) return
        // Blank or missing messages fall back to the save or publish failure text.
        val message = e.message?.takeIf { it.isNotBlank() } ?: if (isEdit) "保存失败" else "发布失败"
        // Only a first attempt turns this error into the charge dialog. If the confirmed
        // resubmission fails the same way, it shows as publishError.
        if (!confirmPublishCharge && (e as? ApiException)?.bizCode == "JOB_PUBLISH_CHARGE_CONFIRMATION_REQUIRED") {
            form.publishError = null
            // The exact request is kept so confirming resends the same payload.
            form.pendingPublishChargeRequest = request
            form.publishChargeMessage = message
        } else {
            form.publishError = message
        }
    } finally {
        form.isSubmitting = false
    }
}

/** 确认扣费后再次提交：与 submitJob 相同，只是带上 confirmPublishCharge。 */
private suspend fun submitJobFromEditScreen(
    form: JobEditUiState,
    isEdit: Boolean,
    jobId: Int?,
    session: JobEditSessionState,
    onSaved: () -> Unit,
    onBack: () -> Unit,
    context: Context,
    request: JobCreateRequest
) {
    // Same submission path with confirmPublishCharge set to true, so a repeated charge error
    // cannot reopen the confirm dialog.
    submitJob(form, isEdit, jobId, session, onSaved, onBack, context, request, true)
}

/** JobSubmitAction 启动的确认扣费提交。 */
internal class `JobEditScreenKt$JobEditScreen$13$2$1$1$1`(
    private val request: JobCreateRequest,
    private val form: JobEditUiState,
    private val isEdit: Boolean,
    private val jobId: Int?,
    private val session: JobEditSessionState,
    private val onSaved: () -> Unit,
    private val onBack: () -> Unit,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and runs the confirmed resubmission with the values captured at
     * construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        submitJobFromEditScreen(form, isEdit, jobId, session, onSaved, onBack, context, request)
    }
}

/** JobEditPrimaryAction 启动的"下一步 / 发布"。 */
internal class `JobEditScreenKt$JobEditScreen$33$5$onPrimaryAction$1$1$1`(
    private val form: JobEditUiState,
    private val isEdit: Boolean,
    private val isLoggedIn: Boolean,
    private val onNavigateLogin: (() -> Unit)?,
    private val currentRole: UserRole,
    private val onEnsureRecruiterRole: (((Throwable?) -> Unit) -> Unit)?,
    private val context: Context,
    private val onNavigateCompanyVerify: (() -> Unit)?,
    private val session: JobEditSessionState,
    private val jobId: Int?,
    private val onSaved: (() -> Unit)?,
    private val onBack: (() -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and forwards every captured value to primaryActionSubmit.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        primaryActionSubmit(
            form, isEdit, isLoggedIn, onNavigateLogin, currentRole, onEnsureRecruiterRole,
            context, onNavigateCompanyVerify, session, jobId, onSaved, onBack,
        )
    }
}
