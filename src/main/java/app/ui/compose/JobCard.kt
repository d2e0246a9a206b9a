/*
 * Renders one job as a rounded white card in a list, in four rows. The rows are: promotion label
 * with title and salary; tags; company with recruiter activity; and place with an optional dislike
 * control. Each optional part is drawn only when its input is present and non-blank, and the whole
 * card is one click target.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.model.ActivityStatusPresentation
import com.valdano.app.data.model.Job

/**
 * A job in a list: title and salary, up to [maxTags] tags, the company (with its logo when
 * [showCompanyLogo]), place and [distanceText] after [distanceAnchorLabel], the site's top/super-top
 * label for promoted jobs and the recruiter's activity. [onDislike], when given, adds a "×" that
 * hides the job. [allowParagraphWrap] lets the title take two lines; [compactLayout] tightens the padding.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun JobCard(
    job: Job,
    distanceText: String? = null,
    distanceAnchorLabel: String? = null,
    maxTags: Int = 3,
    showCompanyLogo: Boolean = false,
    allowParagraphWrap: Boolean = false,
    compactLayout: Boolean = false,
    siteTopLabel: String? = null,
    siteSuperTopLabel: String? = null,
    activityText: String? = null,
    activityStatus: ActivityStatusPresentation? = null,
    onDislike: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The outer padding sets the gap between cards, and pad sets the inner inset. With
    // compactLayout that is 12 dp inside and 4 dp vertical gap, otherwise 16 dp and 6 dp. Clipping
    // comes before background and clickable, so the ripple stays inside the rounded corners.
    val pad = if (compactLayout) 12.dp else 16.dp
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = if (compactLayout) 4.dp else 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .clickable(onClick = onClick)
            .padding(pad),
        verticalArrangement = Arrangement.spacedBy(if (compactLayout) 6.dp else 8.dp),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // promotedTier decides first: super_top uses the super label and top the normal one.
            // Any other tier falls back to isTop, and a null or false isTop shows no badge. A
            // chosen label that is blank also shows nothing, e.g. tier top with siteTopLabel null.
            val promoLabel = when (job.promotedTier) {
                "super_top" -> siteSuperTopLabel
                "top" -> siteTopLabel
                else -> if (job.isTop == true) siteTopLabel else null
            }
            if (!promoLabel.isNullOrBlank()) {
                Text(
                    promoLabel,
                    modifier = Modifier.padding(top = 2.dp, end = 6.dp)
                        .background(AppColors.warningContainer, RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = AppColors.WarningStrongText,
                    fontSize = 11.sp,
                )
            }
            // weight(1f) lets the title shrink and ellipsize, so the salary text beside it keeps
            // its full width.
            Text(
                job.title.orEmpty(),
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = if (allowParagraphWrap) 2 else 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(8.dp))
            Text(job.getSalaryText(), color = AppColors.salaryColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
        // Blank tags are dropped before the maxTags limit. For example, tags "", 全职, 五险, 双休, 包吃
        // with maxTags 3 show 全职, 五险 and 双休.
        val tags = job.tags.orEmpty().filter { it.isNotBlank() }.take(maxTags)
        if (tags.isNotEmpty()) {
            // Keyed on tags, so the flow content is built again only when the visible tag list
            // changes.
            val tagContent = remember(tags) { JobTagsFlowContent(tags.mapTo(ArrayList()) { RenderJobTag(it, "") }) }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                tagContent(this)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            val logo = job.company?.logo
            if (showCompanyLogo && !logo.isNullOrBlank()) {
                AsyncImage(
                    model = logo,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(20.dp).clip(RoundedCornerShape(4.dp)).background(AppColors.bgInput),
                )
                Spacer(Modifier.width(6.dp))
            }
            Text(
                job.company?.name.orEmpty(),
                modifier = Modifier.weight(1f),
                color = AppColors.textSecondary,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The dot and text appear only with non-blank activityText. The tone online picks the
            // online colours; any other tone, or a null status, uses the tertiary grey.
            if (!activityText.isNullOrBlank()) {
                Box(
                    Modifier.size(6.dp).background(
                        if (activityStatus?.tone == "online") AppColors.onlineDot else AppColors.textTertiary,
                        CircleShape,
                    ),
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    activityText,
                    color = if (activityStatus?.tone == "online") AppColors.onlineText else AppColors.textTertiary,
                    fontSize = 12.sp,
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Region and distance are joined by " · ", and each is left out when missing. The
            // anchor label is joined to the distance with no space. For example, region 朝阳区,
            // anchor 距你 and distance 1.2km give 朝阳区 · 距你1.2km. Without distanceText the anchor is
            // dropped too.
            val place = listOfNotNull(
                job.getRegionLabel().takeIf { it.isNotBlank() },
                distanceText?.let { listOfNotNull(distanceAnchorLabel, it).joinToString("") },
            ).joinToString(" · ")
            Text(place, modifier = Modifier.weight(1f), color = AppColors.textTertiary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The × has its own clickable inside the card's, so a tap on it runs onDislike without
            // also opening the job.
            if (onDislike != null) {
                Text(
                    "×",
                    modifier = Modifier.clip(CircleShape).clickable(onClick = onDislike).padding(horizontal = 6.dp),
                    color = AppColors.textPlaceholder,
                    fontSize = 18.sp,
                )
            }
        }
    }
}
