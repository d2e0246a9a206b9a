/*
 * Draws one application as a card in the apply inbox. It shows the candidate's name and the status
 * label, a line of resume facts, the job applied to, label chips and a one-line note, then the
 * action buttons. The whole card opens the resume, while the pass and unfit buttons appear only
 * for applications still undecided. The typealias gives ReturnFromDialerObserver the name the
 * received list builds it by.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.util.DateFormatUtils
import com.valdano.app.util.ResumeUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.Application
import com.valdano.app.data.model.CandidateLabel
import com.valdano.app.data.model.CandidateNote

/** The received list's back-from-the-dialer observer, under the name ScreenEffectLambda builds it by. */
typealias ApplicationsReceivedLifecycleObserver = ReturnFromDialerObserver

/**
 * One application in the apply inbox: the candidate, the job applied to, the candidate's labels
 * ([tags]) and the company's note; a tap opens the resume ([onDetail]). A new application can be
 * passed ([onAccept]) or marked unfit ([onReject]); [onMessage] starts a chat with the candidate.
 */
@Composable
fun ApplyInboxApplicationCard(
    application: Application,
    candidateName: String,
    tags: List<CandidateLabel>,
    note: CandidateNote?,
    onAccept: () -> Unit,
    onReject: () -> Unit,
    onMessage: () -> Unit,
    onNote: () -> Unit,
    onDetail: () -> Unit,
) {
    // The resume may be null; every fact read from it is then skipped.
    val resume = application.resume
    Column(Modifier.fillMaxWidth().clickable(onClick = onDetail)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                candidateName,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f),
            )
            Text(receivedStatusLabel(application.status), fontSize = 12.sp, color = AppColors.brandAction)
        }
        // Facts that are missing are left out, and an experience code with no label shows as the
        // raw value. For example, age 28 alone gives "28岁"; the facts are joined with " · ".
        val facts = listOfNotNull(resume?.age?.let { "${it}岁" }, resume?.education?.let(DateFormatUtils::degreeLabel), resume?.workExperience?.let { ResumeUtils.EXPERIENCE_LABELS[it] ?: it })
        if (facts.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            Text(facts.joinToString(" · "), fontSize = 13.sp, color = AppColors.textSecondary)
        }
        application.job?.title?.let {
            Spacer(Modifier.height(4.dp))
            Text("应聘：$it", fontSize = 13.sp, color = AppColors.textSecondary)
        }
        // Chips show only when the candidate has labels.
        if (tags.isNotEmpty()) {
            Spacer(Modifier.height(6.dp))
            CandidateLabelChips(tags)
        }
        note?.let {
            Spacer(Modifier.height(4.dp))
            // Only the note's content is shown, cut to one line.
            Text("备注：${it.content}", fontSize = 12.sp, color = AppColors.textTertiary, maxLines = 1)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onNote) { Text("备注", color = AppColors.textSecondary) }
            TextButton(onClick = onMessage) { Text("沟通", color = AppColors.textSecondary) }
            // Pass and unfit show only for a null, "pending" or "viewed" status, which are exactly
            // the undecided states. Once shortlisted, interviewed, approved or rejected, only the
            // note and chat buttons stay.
            if (application.status == null || application.status == "pending" || application.status == "viewed") {
                TextButton(onClick = onReject) { Text("不合适", color = AppColors.textSecondary) }
                TextButton(onClick = onAccept) { Text("通过初筛", color = AppColors.brandAction) }
            }
        }
    }
}
