package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors

/** Gold text on the pale gold tint of the seeker VIP cards. */
val SvGoldInkOnTint = Color(0xFF8A5A12)

/** A seeker VIP page: its title bar, the scrolling [content] and, when given, a [bottomBar] fixed below. */
@Composable
fun SvPage(title: String, onBack: () -> Unit, bottomBar: (@Composable () -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title, onBack)
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()), content = content)
        bottomBar?.invoke()
    }
}

/** A white card of the seeker VIP pages; tappable with [onClick]. */
@Composable
fun SvCard(onClick: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(14.dp),
        content = content,
    )
}

@Composable
fun SvCardTitle(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun SvCardSub(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = AppColors.textTertiary, fontSize = 13.sp, lineHeight = 19.sp)
}

/** One line of text, cut with an ellipsis. */
@Composable
fun SvOneLine(text: String, fontSize: Int, color: Color, modifier: Modifier = Modifier) {
    Text(text, modifier, color = color, fontSize = fontSize.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** A bar filled to [percent] (0–100) of its width. */
@Composable
fun SvProgressBar(percent: Int, height: Int, color: Color, modifier: Modifier = Modifier, radius: Int = height / 2, trackColor: Color = AppColors.bgInput) {
    val shape = RoundedCornerShape(radius.dp)
    Box(modifier.fillMaxWidth().height(height.dp).clip(shape).background(trackColor)) {
        Box(Modifier.fillMaxHeight().fillMaxWidth(percent.coerceIn(0, 100) / 100f).clip(shape).background(color))
    }
}

/** The bar fixed at the bottom of a seeker VIP page (an offer, a buy button). */
@Composable
fun SvBottomBar(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 16.dp, vertical = 12.dp), content = content)
}

/** A setting of a seeker VIP card: its [label] and a switch, off while [enabled] is false (saving). */
@Composable
fun SvSwitchRow(label: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp)
        Switch(checked = checked, onCheckedChange = onChange, enabled = enabled)
    }
}

/** The index the seeker VIP pages' Java callbacks start from. */
const val DEFAULT_INDEX = 0

/** A page's state in a card: loading, empty, failed or locked; with [onClick] the card is tapped to retry or go on. */
@Composable
fun SvStateCard(title: String, modifier: Modifier = Modifier, subtitle: String? = null, onClick: (() -> Unit)? = null) {
    Column(modifier) {
        SvCard(onClick) {
            Text(title, Modifier.fillMaxWidth(), color = AppColors.textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
            if (subtitle != null) {
                Text(subtitle, Modifier.fillMaxWidth().padding(top = 6.dp), color = AppColors.brandAction, fontSize = 13.sp, textAlign = TextAlign.Center)
            }
        }
    }
}
