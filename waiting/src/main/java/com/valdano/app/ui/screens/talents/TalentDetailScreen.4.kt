package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AvatarView
import components.SeekerVipMark
import app.ui.theme.AppColors
import com.valdano.app.data.model.Resume
import com.valdano.app.util.DateFormatUtils

// Profile header of the talent detail screen: the avatar, name, vip and verification
// marks, gender, age, education and work experience chips, and the status section.
@Composable
private fun ProfileHero(resume: Resume) {
    // The shadow is applied before the clip so it draws outside the rounded card instead of being
    // clipped away.
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, shape)
            .clip(shape)
            .background(AppColors.bgWhite)
    ) {
        // Avatar + name row (VIP · ✓)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The 76dp white circle behind the 68dp avatar leaves a 4dp white ring around it.
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .clip(CircleShape)
                    .background(AppColors.bgWhite),
                contentAlignment = Alignment.Center,
            ) {
                // The id falls back from the nested user to the resume's userId, then to the
                // resume id.
                AvatarView(
                    url = resume.avatarUrl,
                    name = resume.displayName,
                    size = 68.dp,
                    genderFallback = true,
                    userId = resume.user?.id ?: resume.userId ?: resume.id,
                    gender = resume.gender,
                    isWhaleUser = !resume.photoUrl.isNullOrBlank(),
                    showFrameOnCard = true,
                )
            }
            Spacer(Modifier.width(14.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        resume.displayName,
                        color = AppColors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Each spacer is added only with its mark, so the name never has a trailing
                    // gap.
                    if (resume.seekerVip == true) {
                        Spacer(Modifier.width(6.dp))
                        SeekerVipMark()
                    }
                    if (resume.user?.realNameAuth == true) {
                        Spacer(Modifier.width(8.dp))
                        VerifiedBadge()
                    }
                }

                // Facet chips: gender · age · education · experience.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Stated age when plausible, else derived from the birthday.
                    val age = resume.age?.takeIf { it in 1..99 } ?: resume.birthday?.let {
                        // A birthday that fails to parse yields no age rather than an error.
                        val birth = try {
                            // Only the first 10 characters are parsed, so a date-time value keeps
                            // just its date part.
                            java.time.LocalDate.parse(it.take(10))
                        } catch (_: Throwable) {
                            null
                        }
                        // The derived age must also fall in 1..99. Otherwise age becomes 0 and no
                        // age chip is shown.
                        birth?.let { d ->
                            java.time.Period.between(d, java.time.LocalDate.now()).years.takeIf { y -> y in 1..99 }
                        }
                    } ?: 0
                    // Only gender codes 1 and 2 get a chip. Any other value shows none.
                    if (resume.gender == 1 || resume.gender == 2) {
                        ChipDefault(if (resume.gender == 1) "男" else "女")
                    }
                    if (age > 0) ChipDefault("${age}岁")
                    // An empty education string is skipped.
                    resume.education?.let { if (it.isNotEmpty()) ChipDefault(DateFormatUtils.eduCn(it)) }
                    // A blank experience value is skipped. An unrecognised code is shown as its
                    // raw text.
                    resume.workExperience?.takeIf { it.isNotBlank() }?.let { e ->
                        val expLabel = when (e) {
                            "any" -> "不限"
                            "less_than_1" -> "1年以下"
                            "1_to_3" -> "1-3年"
                            "3_to_5" -> "3-5年"
                            "5_to_10" -> "5-10年"
                            "more_than_10" -> "10年以上"
                            "fresh" -> "应届毕业生"
                            else -> e
                        }
                        ChipDefault(expLabel)
                    }
                }
            }
        }

        StatusRow(resume)
    }
}
