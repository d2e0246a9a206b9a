/*
 * Draws a modal overlay as a dimmed full-screen backdrop with a panel on top. The panel holds a
 * header, one tappable row per contact that copies its phone number to the clipboard, up to five
 * similar jobs and a full-width button. Every way of closing the overlay (backdrop tap, close
 * glyph, button, or picking a job) writes false to `ui.showApplySuccess`, so the caller must
 * decide visibility from that flag. The function is an extension on `BoxWithConstraintsScope`
 * because it reads `maxHeight` to limit the panel's height.
 */
package com.valdano.app.ui.screens.jobs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.JobContactItem
import app.ui.theme.AppColors

/**
 * `successContacts` becomes one row each and `similar` feeds the recommendation list. `context` is
 * used only to get the clipboard service. `onBack` and `onJobClick` run only when a job is picked.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BoxWithConstraintsScope.JobDetailSuccessContent(
    ui: JobDetailUiState,
    successContacts: List<JobContactItem>,
    similar: List<Job>,
    context: Context,
    onBack: () -> Unit,
    onJobClick: (Job) -> Unit,
) {
    // Dimmed backdrop; tapping it dismisses the sheet
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable { ui.showApplySuccess = false }
    )
    // Declared after the backdrop, so it is drawn above it. The height cap is 90% of the available
    // height, so a 800dp container allows at most 720dp. The navigation bar inset is applied
    // before the 16dp padding, which keeps the content clear of the system bar.
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight * 0.9f)
            .background(AppColors.bgWhite, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The badge fill switches between two theme colors depending on whether dark theme is
            // on.
            Box(
                Modifier
                    .size(24.dp)
                    .background(
                        if (AppColors.isDarkThemeEnabled()) AppColors.brandAction else AppColors.successBadgeColor,
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text("\u2713", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(8.dp))
            Text(
                "\u6295\u9012\u6210\u529f",
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes the leftover width, which pushes the close glyph to the
            // right edge.
            Spacer(Modifier.weight(1f))
            // `clickable` comes before `padding`, so the 6dp padding counts as part of the touch
            // target.
            Text(
                "\u2715",
                modifier = Modifier
                    .clickable { ui.showApplySuccess = false }
                    .padding(6.dp),
                color = AppColors.textTertiary,
                fontSize = 16.sp
            )
        }
        // An empty contact list draws no rows at all, not even a placeholder.
        for (item in successContacts) {
            // A null phone becomes an empty string, so both the clipboard copy and `formatPhone`
            // receive a non-null value.
            val phone = item.phone ?: ""
            Spacer(Modifier.height(12.dp))
            // Tapping a contact row copies its phone number
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(AppColors.brandContainer, RoundedCornerShape(8.dp))
                    .clickable {
                        // The whole row handles the tap, and the service is looked up on each tap
                        // from the `context` passed in.
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone))
                    }
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With more than one contact, each row shows its own name, or an empty string if
                // the name is null. With exactly one contact, a fixed label is shown instead. For
                // example, size 1 gives the fixed label and size 2 gives each contact's name.
                val name = if (successContacts.size > 1) item.name ?: "" else "HR \u8054\u7cfb\u65b9\u5f0f"
                Text(name, color = AppColors.textSecondary, fontSize = 13.sp)
                Spacer(Modifier.weight(1f))
                // Only the displayed text is formatted; the clipboard receives the raw `phone`
                // value.
                Text(
                    formatPhone(phone),
                    color = AppColors.brandOnContainer,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.width(8.dp))
                // This pill is decoration only, since the tap is handled by the row. A 999dp
                // corner radius makes both ends fully round.
                Text(
                    "\u590d\u5236",
                    modifier = Modifier
                        .background(AppColors.brandAction, RoundedCornerShape(999.dp))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // The count comes from the full list, but at most five jobs are drawn below. With 8
        // similar jobs the heading says 8 while five rows appear.
        Text(
            "\u4e3a\u4f60\u63a8\u8350 ${similar.size} \u4e2a\u76f8\u4f3c\u5c97\u4f4d",
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(8.dp))
        // An empty list shows centred placeholder text instead of the scroll area.
        if (similar.isEmpty()) {
            Text(
                "\u6682\u65e0\u76f8\u4f3c\u5c97\u4f4d\u63a8\u8350",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                color = AppColors.textTertiary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        } else {
            // `weight(1f, fill = false)` lets the list shrink so the button below still fits
            // inside the 90% cap, without forcing the list to fill the space. The list is also
            // capped at 400dp and scrolls past that height.
            Column(
                Modifier
                    .weight(1f, fill = false)
                    .heightIn(max = 400.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                for (job in similar.take(5)) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The steps run in this order: hide the overlay, call `onBack`,
                                // then call `onJobClick` with the chosen job.
                                ui.showApplySuccess = false
                                onBack()
                                onJobClick(job)
                            }
                            .padding(horizontal = 10.dp, vertical = 12.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                job.title ?: "",
                                modifier = Modifier.weight(1f),
                                color = AppColors.textPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                job.getSalaryText(),
                                color = AppColors.salaryColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        // The company line appears only when the company is non-null and its
                        // display name is not blank.
                        val companyName = job.company?.let { companyDisplayName(it) }?.takeIf { !it.isBlank() }
                        if (companyName != null) {
                            Spacer(Modifier.height(4.dp))
                            Text(companyName, color = AppColors.textTertiary, fontSize = 12.sp)
                        }
                        // Tags skip any null or blank value. For example, a blank region with
                        // experience and education present gives two tags.
                        val experience = job.getExperienceText()?.takeIf { !it.isBlank() }
                        val education = job.getEducationText()?.takeIf { !it.isBlank() }
                        val region = job.getRegionLabel().takeIf { !it.isBlank() }
                        val tags = listOfNotNull(experience, education, region)
                        if (tags.isNotEmpty()) {
                            Spacer(Modifier.height(5.dp))
                            // `FlowRow` wraps tags onto further lines when they do not fit in one
                            // row.
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                tags.forEach { tag ->
                                    Text(tag, color = AppColors.textTertiary, fontSize = 12.sp)
                                }
                            }
                        }
                    }
                    // A divider follows every job row, including the last one.
                    HorizontalDivider(thickness = 0.5.dp, color = AppColors.adaptiveColor(Color(0xFFF0F0F0)))
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // This button closes the overlay the same way as the backdrop and the close glyph.
        Button(
            onClick = { ui.showApplySuccess = false },
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            shape = RoundedCornerShape(22.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandAction)
        ) {
            Text("知道了")
        }
    }
}
