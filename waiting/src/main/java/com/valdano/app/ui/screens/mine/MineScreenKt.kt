package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.AvatarView
import app.ui.compose.CapFontScale
import app.ui.theme.AppColors
import app.util.clamp
import com.valdano.app.R
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.model.VipQuota
import com.valdano.app.data.store.UserStore

const val MineListAnchor: Int = 0

private val MineGutter = 0.dp
@Composable private fun MineHeader(
    store: UserStore, user: User?, displayName: String,
    isRecruiter: Boolean, isLoggedIn: Boolean, isBusy: Boolean,
    resume: Resume?, quota: VipQuota?, company: Company?,
    onNavigate: (String) -> Unit, onLoginClick: () -> Unit
) {
    val context = LocalContext.current
    val isDark = AppColors.isDarkThemeEnabled()
    val titleColor = mineInk()
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(AppColors.brandHeaderTop)
            .padding(horizontal = MineGutter)
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ─── 顶部角色切换药丸 ───
        Box(modifier = Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.CenterStart) {
        // Clicks are ignored while isBusy is true, so a new role switch cannot start on top of one
        // still running.
        Row(modifier = Modifier.height(28.dp).clip(RoundedCornerShape(14.dp)).background(Color.White.copy(alpha = 0.18f), RoundedCornerShape(14.dp)).border(0.5.dp, Color.White.copy(alpha = 0.28f), RoundedCornerShape(14.dp)).clickable(enabled = !isBusy) {
            // A recruiter switches back to job seeker. Anyone else goes through finding or
            // creating a company.
            if (isRecruiter) store.switchToJobSeekerAsync(context) else store.findOrCreateCompanyAsync(context)
        }.padding(start = 9.dp, end = 11.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically
    ) {
    Icon(painterResource(R.drawable.ic_arrow_switch), null, modifier = Modifier.size(15.dp), tint = Color.White)
    Text(if (isRecruiter) "我要求职" else "我要招聘", color = Color.White, fontSize = 12.sp, lineHeight = 12.sp)
    }
    }
        Spacer(Modifier.height(8.dp))
        // ─── 头像+名字+简历分 水平排列 ───
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // 头像（已登录进入个人页，未登录进入登录）
            Box(modifier = Modifier.size(64.dp).clip(CircleShape).clickable { if (isLoggedIn) onNavigate("profile") else onLoginClick() }.border(2.dp, Color.White.copy(alpha = 0.6f), CircleShape), contentAlignment = Alignment.Center) {
                // When user is null, the avatar gets userId 0.
                if (isLoggedIn) AvatarView(user?.avatarUrl, displayName, 64.dp, userId = user?.id ?: 0, gender = user?.gender, isSelf = true)
                else Box(modifier = Modifier.size(64.dp).background(Color.White.copy(alpha = 0.2f), CircleShape), contentAlignment = Alignment.Center) { Text("?", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold) }
            }
            // 名字+徽章 + 公司名/求职状态（一组整体可点）
            Spacer(Modifier.width(14.dp))
            // Like the avatar, this whole column opens the profile when logged in and the login
            // flow otherwise.
            Column(modifier = Modifier.weight(1f).clickable { if (isLoggedIn) onNavigate("profile") else onLoginClick() }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (!isLoggedIn) {
                    Text("点击登录", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 23.sp)
                    Spacer(Modifier.height(4.dp))
                    Text("登录后享受更多服务", color = Color.White, fontSize = 13.sp)
                } else {
                    // The badge shows only when the VIP is not paused, the level is above 0, the
                    // VIP has not expired and the badge name is not blank. A null paused or
                    // expired flag counts as false, and a null level counts as 0.
                    val vipBadge = quota?.let { q -> q.badgeName?.takeIf { q.vipPaused != true && (q.vipLevel ?: 0) > 0 && q.isExpired != true && it.isNotBlank() } }
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // With fill = false the name takes only the width it needs but can shrink
                        // and ellipsize, so the VIP badge stays visible beside a long name.
                        Text(displayName, modifier = Modifier.weight(1f, fill = false), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 26.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        if (isRecruiter && vipBadge != null) {
                            Spacer(Modifier.width(6.dp))
                            Text(vipBadge, modifier = Modifier.background(Color(0xFFFFF8E1), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 1.dp), color = Color(0xFF8B5E00), fontSize = 11.sp, fontWeight = FontWeight.Bold, lineHeight = 16.5.sp)
                        }
                    }
                    if (isRecruiter) {
                        // The full company name is preferred and the short name is the fallback.
                        // Blank names count as missing, and if both are missing the line is left
                        // out.
                        val cName = company?.name?.takeIf { it.isNotBlank() } ?: company?.shortName?.takeIf { it.isNotBlank() }
                        if (cName != null) {
                            Spacer(Modifier.height(4.dp))
                            Text(cName, color = Color.White, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        }
                    } else {
                        val resumeStatus = resume?.seekingStatus
                        // The employed_closed status gets a dimmer pill and secondary text colour.
                        // Every other status, including null, uses the normal style.
                        val isEmployedClosed = resumeStatus == "employed_closed"
                        Spacer(Modifier.height(6.dp))
                        val pillBg = if (isDark) { if (isEmployedClosed) AppColors.darkAccent() else AppColors.darkMuted() } else { Color.White.copy(alpha = if (isEmployedClosed) 0.7f else 1.0f) }
                        Text(employmentStatusLabel(resume?.seekingStatus), modifier = Modifier.background(pillBg, RoundedCornerShape(4.dp)).padding(horizontal = 7.dp, vertical = 1.dp), color = if (isEmployedClosed) AppColors.textSecondary else titleColor, fontSize = 12.sp, lineHeight = 18.sp)
                    }
                }
            }
            // 简历完成度圆环（仅求职端显示）
            if (isLoggedIn && !isRecruiter) {
            val completeness = resume?.completeness ?: 0
            // Clamping keeps the label and the arc sweep in range. For example, a completeness of
            // 130 shows 100 and draws a full circle, and a negative value shows 0.
            val pct = completeness.clamp(0, 100)
            // A score of 80 or more is white, 60 to 79 is yellow, and anything below 60 uses the
            // third colour.
            val arcColor = when {
                pct >= 80 -> Color.White
                pct >= 60 -> Color(0xFFFFD666)
                else -> Color(0xFFFFA39E)
            }
            Spacer(Modifier.width(12.dp))
            // The clamped score is exposed to accessibility services as progress in the range 0 to
            // 100.
            Box(modifier = Modifier.size(64.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.1f), CircleShape).clickable { onNavigate("resume") }.semantics(mergeDescendants = false) { progressBarRangeInfo = ProgressBarRangeInfo(pct.toFloat(), 0f..100f) }, contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize()) {
                    val sw = 2.5.dp.toPx()
                    // Insetting by half the stroke width keeps the stroke inside the canvas so it
                    // is not clipped. In the 64dp box the 2.5dp stroke gives a 1.25dp inset and a
                    // 61.5dp arc.
                    val pad = sw / 2f
                    val arcSize = Size(size.width - pad * 2, size.height - pad * 2)
                    val arcTopLeft = Offset(pad, pad)
                    // The full faint track is drawn first so the progress arc drawn next paints
                    // over it. Swapping the two calls would hide the progress.
                    drawArc(color = Color.White.copy(alpha = 0.15f), startAngle = -90f, sweepAngle = 360f, useCenter = false, topLeft = arcTopLeft, size = arcSize, style = Stroke(sw, cap = StrokeCap.Round))
                    // The arc starts at -90°, the top of the circle. A pct of 45 sweeps 360 × 45 /
                    // 100 = 162°.
                    drawArc(color = arcColor, startAngle = -90f, sweepAngle = 360f * pct / 100f, useCenter = false, topLeft = arcTopLeft, size = arcSize, style = Stroke(sw, cap = StrokeCap.Round))
                }
                CapFontScale(fontScale = 1f) { Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        // Baseline alignment lines up the 18sp score and the 10sp unit despite
                        // their different sizes.
                        Text("$pct", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White, lineHeight = 18.sp, modifier = Modifier.alignByBaseline())
                        Text("分", fontSize = 10.sp, color = Color.White, lineHeight = 10.sp, modifier = Modifier.alignByBaseline().padding(start = 1.dp))
                    }
                    Text("简历分", fontSize = 10.sp, color = Color.White, lineHeight = 10.sp, modifier = Modifier.padding(top = 3.dp))
                } }
            }
            }
        }
    }
}
