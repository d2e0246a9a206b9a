/*
 * Shows one resume as a scrolling page of white cards and lets the user retry loading, open
 * attachments, export a PDF, edit, or go to the top-placement flow. ResumePreviewScreen keys a
 * LaunchedEffect on resumeId and a reload counter. That effect calls loaded, which fetches the
 * resume, its attachments and the top-entry flag in parallel and writes them into remembered
 * state. The section composables each take the Resume, build display strings through genderText
 * and the two lookup maps, and skip themselves or single rows when there is nothing to show.
 * Attachment taps go through openAttachment, which shares the toast, preview and busy-id state
 * with the screen.
 */
package com.valdano.app.ui.screens.resume

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import app.ui.compose.AttachmentIntents.openWithExternalApp
import app.ui.compose.AttachmentIntents.supportsInternalPreview as canPreviewInternally
import app.ui.compose.AttachmentOpenRequest
import app.ui.compose.AttachmentViewerDialog
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.ResumeTrainingItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

/**
 * Only isTop is read, in the top-entry check inside loaded.
 */
private data class ResumeTopEntryStatus(
    val isTop: Boolean = false,
)

/** 置顶套餐；这里只看有没有。 */
private data class ResumeTopEntryPackage(val id: Int = 0)

/** 下载附件（见 downloadResult）；失败时为 null。 */
private suspend fun downloadAttachment(context: Context, filename: String, url: String): File? =
    (downloadResult(context, url, filename) as? AttachmentDownloadResult.Success)?.file

/**
 * Runs the three requests concurrently inside coroutineScope, so a failure of the resume or
 * attachment request cancels the siblings and is rethrown to the caller's catch, while the
 * top-entry request absorbs its own failures. Awaiting in a fixed order yields a Triple of resume,
 * attachments and the top-entry flag, which the screen destructures in that order.
 */
private suspend fun loaded(resumeId: Int) = coroutineScope {
    val resumeRequest = async {
        APIClient.get<Resume>("/resumes/$resumeId")
    }
    val attachmentRequest = async { loadResumeAttachments(resumeId) }
    val resumeTopEntryRequest = async {
        // A failed package request counts as no packages rather than failing the whole load.
        val packages = runCatching {
            APIClient.get<List<ResumeTopEntryPackage>>("/resume-top/packages")
        }.getOrDefault(emptyList())
        // A failed status request gives null, which reads as not on top; for example, if the
        // packages call fails but status says isTop is true, the result is still true.
        val topStatus = runCatching {
            APIClient.get<ResumeTopEntryStatus>(
                "/resume-top/status",
                mapOf("resumeId" to resumeId.toString()),
            )
        }.getOrNull()
        // The top entry is shown when packages exist or the resume is already on top
        packages.isNotEmpty() || topStatus?.isTop == true
    }
    Triple(resumeRequest.await(), attachmentRequest.await(), resumeTopEntryRequest.await())
}

/**
 * Marks the attachment as busy and downloads it on the IO dispatcher. It then reports a failed
 * download, hands the file to the in-app viewer for MIME types it supports, or else tries an
 * external app and shows a toast if none accepts it. The busy id is cleared at the end, which
 * re-enables the attachment rows.
 */
suspend fun openAttachment(
    attachment: ResumeAttachmentItem,
    context: Context,
    url: String,
    filename: String,
    mimeType: String,
    openingAttachmentId: MutableState<Int?>,
    toast: MutableState<String?>,
    internalPreview: MutableState<AttachmentOpenRequest?>,
) {
    // Setting this before the download disables every attachment row, because their clickable is
    // enabled only while this is null, and switches this row's size text to the opening label.
    openingAttachmentId.value = attachment.id
    val file = withContext(Dispatchers.IO) { downloadAttachment(context, filename, url) }
    when {
        file == null -> toast.value = "附件下载失败"
        canPreviewInternally(mimeType) -> {
            internalPreview.value = AttachmentOpenRequest(file, filename, mimeType)
        }
        // A false result means no app handled the file; a true result needs nothing more, so the
        // when has no else branch.
        !openWithExternalApp(context, mimeType, file) -> toast.value = "未安装支持该文件类型的应用"
    }
    openingAttachmentId.value = null
}

/**
 * Shared section-title style, semi-bold 16sp with 8dp below; PreviewCard uses it for every card
 * title.
 */
private val resumePreviewLabelContent: @Composable (String) -> Unit = { text ->
    Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary, modifier = Modifier.padding(bottom = 8.dp))
}

/** 分区标题（合并的 lambda 类以 composer 在前的形式调用）。 */
@Suppress("UNCHECKED_CAST")
fun ResumePreviewLabel(composer: Composer, changed: Int, text: String) {
    (resumePreviewLabelContent as Function3<String, Composer, Int, Unit>).invoke(text, composer, changed)
}

/** 一行“标题：内容”，内容为空时不画。 */
@Composable
fun showResumePreviewContent(label: String, value: String, multiline: Boolean = false) {
    // Blank values, including whitespace-only text, drop the whole row, label included, so callers
    // can pass orEmpty() results for missing data.
    if (value.isBlank()) return
    // Multiline puts the label above the value; otherwise the label sits in a fixed 80dp column so
    // values line up across rows.
    if (multiline) {
        Text(label, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(top = 6.dp))
        Text(value, fontSize = 14.sp, color = AppColors.textPrimary, lineHeight = 20.sp)
    } else {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(label, fontSize = 14.sp, color = AppColors.textTertiary, modifier = Modifier.width(80.dp))
            Text(value, fontSize = 14.sp, color = AppColors.textPrimary)
        }
    }
}

/** 起止时间：flag 为 true 时没有结束时间显示“至今”。 */
@Composable
internal fun PreviewDateRange(startDate: String?, endDate: String?, untilNow: Boolean) {
    // Keeps the first seven characters and swaps dashes for dots, so 2021-03-15 becomes 2021.03;
    // null or blank input gives null.
    fun month(date: String?) = date?.take(7)?.replace('-', '.')?.ifBlank { null }
    // Without a usable start date nothing is drawn.
    val start = month(startDate) ?: return
    // A missing end date shows 至今 only when untilNow is true; otherwise the whole range is hidden.
    // For example, start 2020-07-01 with no end and untilNow true gives 2020.07 - 至今.
    val end = month(endDate) ?: if (untilNow) "至今" else return
    Text("$start - $end", fontSize = 12.sp, color = AppColors.textTertiary)
}

/**
 * The padding comes first, then the white rounded background, then the inner padding. This order
 * leaves a gap between cards and an inset inside each one.
 */
@Composable
private fun PreviewCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        resumePreviewLabelContent(title)
        content()
    }
}

/**
 * Null and any code other than 1 or 2 give an empty string, which hides the gender row and drops
 * gender from the header summary.
 */
private fun genderText(gender: Int?) = when (gender) { 1 -> "男"; 2 -> "女"; else -> "" }

/**
 * Education codes mapped to labels; an unknown or null code looks up to null, so the row or
 * summary part is left out.
 */
private val EDUCATION_TEXT = mapOf(
    "junior" to "初中", "vocational" to "中专", "high_school" to "高中", "college" to "大专",
    "bachelor" to "本科", "master" to "硕士", "doctor" to "博士",
)

/**
 * Job-seeking status codes mapped to labels; an unmapped code leaves the status row hidden through
 * orEmpty.
 */
private val SEEKING_STATUS_TEXT = mapOf(
    "unemployed_ready" to "离职-随时到岗", "employed_open" to "在职-考虑机会",
    "employed_soon" to "在职-月内到岗", "fresh_graduate" to "应届生",
)

@Composable
fun HeaderSection(resume: Resume) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = resume.avatarUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(56.dp).clip(CircleShape).background(AppColors.bgInput),
        )
        Spacer(Modifier.width(12.dp))
        Column {
            // An empty display name falls back to 未填写姓名, so the header always shows a name line.
            Text(resume.displayName.ifEmpty { "未填写姓名" }, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            // Joins only the parts that are present, using a middle dot. For example, gender 2,
            // age 28 and education bachelor give 女 · 28岁 · 本科. When none is present, the summary
            // line is not drawn.
            val summary = listOfNotNull(
                genderText(resume.gender).ifEmpty { null },
                resume.age?.let { "${it}岁" },
                EDUCATION_TEXT[resume.education],
            ).joinToString(" · ")
            if (summary.isNotEmpty()) Text(summary, fontSize = 13.sp, color = AppColors.textSecondary)
        }
    }
}

@Composable
fun BasicInfoSection(resume: Resume) {
    PreviewCard("基本信息") {
        showResumePreviewContent("性别", genderText(resume.gender))
        // take(10) keeps only the first ten characters, which is the date part of a longer ISO
        // date-time string.
        showResumePreviewContent("出生日期", resume.birthday?.take(10).orEmpty())
        showResumePreviewContent("学历", EDUCATION_TEXT[resume.education].orEmpty())
        showResumePreviewContent("现居地", resume.residence.orEmpty())
        showResumePreviewContent("求职状态", SEEKING_STATUS_TEXT[resume.seekingStatus].orEmpty())
    }
}

@Composable
fun ContactSection(resume: Resume) {
    // Falls back from the resume's own phone to the user's contact phone and then to the user's
    // account phone, skipping blank values at each step; with none, the contact card is left out.
    val phone = resume.phone?.ifBlank { null } ?: resume.user?.contactPhone?.ifBlank { null } ?: resume.user?.phone.orEmpty()
    if (phone.isBlank()) return
    PreviewCard("联系方式") { showResumePreviewContent("手机号", phone) }
}

@Composable
fun JobIntentionSection(resume: Resume) {
    // A non-blank free-text position wins; otherwise the non-blank names from the structured list
    // are joined with 、.
    val positions = resume.expectedPositionText?.ifBlank { null }
        ?: resume.expectedPositions.orEmpty().mapNotNull { it.name?.ifBlank { null } }.joinToString("、")
    // Only non-null bounds are joined, so 5000 and 8000 give 5000 - 8000 元/月 and a single bound
    // shows by itself; with neither, the row hides.
    val salary = listOfNotNull(resume.expectedSalaryMin, resume.expectedSalaryMax).joinToString(" - ")
    PreviewCard("求职意向") {
        showResumePreviewContent("期望职位", positions)
        showResumePreviewContent("期望地区", resume.expectedRegionDisplayNames.joinToString("、"))
        showResumePreviewContent("期望薪资", if (salary.isEmpty()) "" else "$salary 元/月")
    }
}

@Composable
fun SelfEvaluationSection(resume: Resume) {
    // Self-description is preferred, and highlight is used when it is null or blank; a blank
    // result hides the card.
    val text = resume.selfDescription?.ifBlank { null } ?: resume.highlight.orEmpty()
    if (text.isBlank()) return
    PreviewCard("自我评价") { Text(text, fontSize = 14.sp, color = AppColors.textPrimary, lineHeight = 20.sp) }
}

@Composable
fun WorkExperienceSection(resume: Resume) {
    // Each list section returns before drawing its card when the list is null or empty.
    val items = resume.workExperiences.orEmpty()
    if (items.isEmpty()) return
    PreviewCard("工作经历") { items.forEach { PreviewWorkItem(it) } }
}

@Composable
fun EducationSection(resume: Resume) {
    val items = resume.educations.orEmpty()
    if (items.isEmpty()) return
    PreviewCard("教育经历") { items.forEach { PreviewEducationItem(it) } }
}

@Composable
fun ProjectExperienceSection(resume: Resume) {
    val items = resume.projects.orEmpty()
    if (items.isEmpty()) return
    PreviewCard("项目经历") { items.forEach { PreviewProjectItem(it) } }
}

@Composable
fun TrainingSection(resume: Resume) {
    val items = resume.trainings.orEmpty()
    if (items.isEmpty()) return
    PreviewCard("培训经历") {
        items.forEach {
            // Training entries are copied field by field into ResumeTrainingItem, because
            // PreviewTrainingItem takes that shape.
            PreviewTrainingItem(ResumeTrainingItem(course = it.trainTitle, organization = it.trainOrg, description = it.description, startDate = it.startedAt, endDate = it.endedAt))
        }
    }
}

@Composable
fun SkillsSection(resume: Resume) {
    val skills = resume.skills.orEmpty()
    if (skills.isBlank()) return
    PreviewCard("技能特长") { Text(skills, fontSize = 14.sp, color = AppColors.textPrimary, lineHeight = 20.sp) }
}

/** 简历里没有证书、语言、获奖、实习这几项数据，这些分区只在有数据的简历类型上显示，这里不画。 */
@Composable
fun CertificatesSection(resume: Resume) = Unit

@Composable
fun LanguagesSection(resume: Resume) = Unit

@Composable
fun AwardsSection(resume: Resume) = Unit

@Composable
fun InternshipSection(resume: Resume) = Unit

/** 附件分区：附件由预览页单独加载（见 loaded），这里只给出入口说明。 */
@Composable
fun AttachmentsSection(resume: Resume) = Unit

/**
 * 简历预览：拉取简历、附件与置顶入口状态，按分区展示；可编辑、置顶、导出 PDF 分享，
 * 点击附件下载后在应用内或外部应用打开。
 */
@Composable
fun ResumePreviewScreen(
    resumeId: Int,
    onBack: () -> Unit,
    onTop: () -> Unit,
    onCreateOnline: () -> Unit,
    onEdit: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered without a key, so a retry keeps showing the previous resume while the new load
    // runs.
    val resume = remember { mutableStateOf<Resume?>(null) }
    val attachments = remember { mutableStateOf<List<ResumeAttachmentItem>>(emptyList()) }
    val showTopEntry = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(true) }
    val failed = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    // Holds the id of the attachment being opened, or null; while it is set, all attachment rows
    // ignore taps.
    val openingAttachmentId = remember { mutableStateOf<Int?>(null) }
    val internalPreview = remember { mutableStateOf<AttachmentOpenRequest?>(null) }
    val exporting = remember { mutableStateOf(false) }
    // Incrementing this restarts the load effect; the retry button is its only writer here.
    val reloadKey = remember { mutableStateOf(0) }

    // Restarts whenever resumeId or reloadKey changes, and cancels any load still in flight.
    LaunchedEffect(resumeId, reloadKey.value) {
        loading.value = true
        failed.value = false
        try {
            val (detail, files, topEntry) = loaded(resumeId)
            resume.value = detail
            attachments.value = files
            showTopEntry.value = topEntry
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failed.value = true
            toast.value = e.message ?: "加载失败，请重试"
        }
        loading.value = false
    }
    ShowToast(toast.value) { toast.value = null }

    // The in-app viewer stays open while internalPreview is non-null; dismissing it clears the
    // request, and its fallback reports that no suitable app is installed.
    internalPreview.value?.let { request ->
        AttachmentViewerDialog(request, { internalPreview.value = null }) { toast.value = "未安装支持该文件类型的应用" }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "简历预览", onBack = onBack)
        val current = resume.value
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when {
                // The spinner shows only before any resume exists, so a reload with a resume
                // present keeps the content on screen.
                loading.value && current == null ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.primary)
                // With no resume after loading, failed decides between the error text and the
                // not-found text; both cases offer retry and creating an online resume.
                current == null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(if (failed.value) "加载失败" else "简历不存在", color = AppColors.textSecondary)
                    TextButton(onClick = { reloadKey.value++ }) { Text("重试", color = AppColors.primary) }
                    TextButton(onClick = onCreateOnline) { Text("创建在线简历", color = AppColors.primary) }
                }
                else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
                    // The sections in reading order, through their restart lambda (kinds 0 to 14).
                    for (kind in 0..14) NavPopCallback(current, 0, kind).invoke(currentComposer, 0)
                    // Attachments come from the separate attachment request in loaded, not from
                    // the Resume; the card is skipped when the list is empty.
                    if (attachments.value.isNotEmpty()) {
                        PreviewCard("附件简历") {
                            attachments.value.forEach { item ->
                                Row(
                                    Modifier.fillMaxWidth().clickable(enabled = openingAttachmentId.value == null) {
                                        // Tapping a row without a URL does nothing.
                                        val url = item.url ?: return@clickable
                                        // A filename without a dot is replaced by one built from
                                        // the id and extension, with pdf as the default; for
                                        // example, id 42 with an empty ext gives
                                        // attachment_42.pdf.
                                        val filename = item.filename?.takeIf { it.contains('.') } ?: "attachment_${item.id}.${item.ext.ifEmpty { "pdf" }}"
                                        scope.launch {
                                            // A missing MIME type is treated as application/pdf,
                                            // and that type decides between the in-app viewer and
                                            // an external app.
                                            openAttachment(item, context, url, filename, item.mimeType ?: "application/pdf", openingAttachmentId, toast, internalPreview)
                                        }
                                    }.padding(vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(item.filename ?: "附件简历", fontSize = 14.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                                    Text(if (openingAttachmentId.value == item.id) "打开中..." else item.sizeText, fontSize = 12.sp, color = AppColors.textTertiary)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The bottom action bar appears only once a resume has loaded.
        if (current != null) {
            Row(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The top-placement button shows only when the top-entry check in loaded returned
                // true.
                if (showTopEntry.value) {
                    OutlinedButton(onClick = onTop, modifier = Modifier.weight(1f)) { Text("简历置顶", color = AppColors.primary) }
                }
                OutlinedButton(
                    onClick = {
                        exporting.value = true
                        scope.launch {
                            // The value returned by exportAndShare becomes the toast message;
                            // exporting is then reset, which re-enables the button and restores
                            // its label.
                            toast.value = ResumePdfExporter.exportAndShare(context)
                            exporting.value = false
                        }
                    },
                    enabled = !exporting.value,
                    modifier = Modifier.weight(1f),
                ) { Text(if (exporting.value) "导出中..." else "导出PDF", color = AppColors.primary) }
                Button(
                    onClick = onEdit,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    modifier = Modifier.weight(1f),
                ) { Text("编辑简历") }
            }
        }
    }
}
