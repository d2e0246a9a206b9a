/*
 * Shows whether a resume is currently pinned to the top and lists past pinning service records.
 * The data comes from two API calls made when the screen opens or when resumeId changes.
 * ResumeTopScreen only applies BaselineTheme, and the content composable keeps four remembered
 * state values. A LaunchedEffect fills that state, and the layout reads it on every recomposition.
 * Each record row also converts a timestamp of uncertain layout into a local date and maps a
 * status code to a label.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.R
import com.valdano.app.data.api.APIClient
import app.ui.compose.ValdanoTopBar
import app.ui.compose.ShowToast
import app.ui.theme.AppColors.bgWhite
import app.paywall.BaselineTheme
import app.ui.theme.AppColors as HengpinColors
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException

/**
 * Public entry point; it adds nothing but the theme wrapper, so the nested content picks up
 * BaselineTheme.
 */
@Composable
fun ResumeTopScreen(resumeId: Int, onBack: () -> Unit) {
    BaselineTheme {
        ResumeTopScreenContent(resumeId, onBack)
    }
}

@Composable
private fun ResumeTopScreenContent(resumeId: Int, onBack: () -> Unit) {
    // Stays null until a load succeeds; every check below uses == true, so null renders the same
    // as "not pinned".
    var status by remember { mutableStateOf<ResumeTopStatus?>(null) }
    var records by remember { mutableStateOf<List<ResumeTopRecord>>(emptyList()) }
    // Starts as true so the first frame shows the loading text before the effect has run.
    var loading by remember { mutableStateOf(true) }
    var toast by remember { mutableStateOf<String?>(null) }

    // The callback clears the message to null, so a later failure with the same text is still a
    // state change and shows again.
    ShowToast(toast) { toast = null }

    // Keyed on resumeId: a new id cancels the running load and starts another. The records request
    // carries no resumeId.
    LaunchedEffect(resumeId) {
        loading = true
        try {
            // Both requests must succeed before the state is updated
            val fetchedStatus = APIClient.get<ResumeTopStatus>("/resume-top/status", mapOf("resumeId" to resumeId.toString()))
            // The two calls run one after the other, so if the status call throws, the records
            // call is never made.
            val fetchedRecords = APIClient.get<List<ResumeTopRecord>>("/resume-top/records")
            status = fetchedStatus
            records = fetchedRecords
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure, status and records keep whatever values they had before.
            toast = "加载失败，请重试"
        }
        // Reached after success or an ordinary failure; after a cancellation it is skipped, and a
        // restarted effect sets loading to true again anyway.
        loading = false
    }

    Column(modifier = Modifier.fillMaxSize().background(HengpinColors.bgPrimary)) {
        ValdanoTopBar(title = "简历置顶", onBack = onBack)
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bgWhite, RoundedCornerShape(10.dp))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (status?.isTop == true) {
                    Icon(painter = painterResource(2131165371), contentDescription = null, modifier = Modifier.size(28.dp), tint = Color.Unspecified)
                } else {
                    Icon(painter = painterResource(R.drawable.ic_building), contentDescription = null, tint = Color.Unspecified)
                }
                Column(
                    modifier = Modifier.padding(start = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Text(if (status?.isTop == true) "简历置顶中" else "简历未置顶", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                        if (status?.isTop == true) {
                            // The == true check above guarantees status is non-null here. The !!
                            // is needed because a delegated var cannot be smart-cast.
                            val remaining = status!!.remainingSeconds
                            // When remainingSeconds is an integer type, division truncates. For
                            // example, 90061 gives 1天1小时 (minutes are dropped once a day remains),
                            // and 3700 gives 1小时1分. Zero or less leaves the text empty, but the
                            // surrounding sentence is still shown.
                            val text = when {
                                remaining <= 0 -> ""
                                remaining >= 86400 -> "${remaining / 86400}天${(remaining % 86400) / 3600}小时"
                                else -> "${remaining / 3600}小时${(remaining % 3600) / 60}分"
                            }
                            "剩余 $text，到期后自动取消"
                        } else {
                            "置顶期间，企业搜索简历时，你的简历在同一地区范围内排序靠前"
                        },
                        color = HengpinColors.textTertiary,
                        fontSize = 13.sp
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bgWhite, RoundedCornerShape(10.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Fixed benefit lines that do not depend on the loaded data.
                benefit("企业搜索简历时，同一地区范围内排序靠前")
                benefit("是否联系由企业决定")
                benefit("已生效置顶服务会持续到当前有效期结束")
            }
            // The same card shows either the loading text or a fixed notice that purchase and
            // renewal are not offered.
            Text(
                text = if (loading) "加载中..." else "当前版本仅支持查看和使用已生效的简历置顶服务，不提供购买或续费功能。",
                color = HengpinColors.textTertiary,
                fontSize = 13.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bgWhite, RoundedCornerShape(10.dp))
                    .padding(16.dp)
            )

            // The whole records section, heading included, is left out while the list is empty,
            // including when loading failed before any success.
            if (records.isNotEmpty()) {
                Text("服务记录", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                records.forEach { r ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(bgWhite, RoundedCornerShape(8.dp))
                            .padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            // When packageName is null, the label is built from days instead; if
                            // both are null, it reads 0天置顶.
                            Text(r.packageName ?: "${r.days ?: 0}天置顶", fontSize = 14.sp, fontWeight = FontWeight.Medium)
                            val createdAt = r.createdAt
                            // Tries several timestamp layouts, falls back to an empty date
                            val dateText = if (!createdAt.isNullOrBlank()) {
                                val zone = ZoneId.systemDefault()
                                val formatter = DateTimeFormatter.ISO_LOCAL_DATE
                                // The parsers are tried in order. An offset timestamp is converted
                                // to the device zone before its date is taken. An Instant is read
                                // in the device zone. A local date-time with a space separator has
                                // the space turned into T, and its date is kept unchanged. The
                                // last attempt parses only the first ten characters as a plain
                                // date, and if every attempt throws, the result is empty.
                                runCatching { OffsetDateTime.parse(createdAt).atZoneSameInstant(zone).format(formatter) }
                                    .recoverCatching { Instant.parse(createdAt).atZone(zone).format(formatter) }
                                    .recoverCatching { LocalDateTime.parse(createdAt.replace(' ', 'T')).atZone(zone).format(formatter) }
                                    .recoverCatching { LocalDate.parse(createdAt.take(10)).format(formatter) }
                                    .getOrDefault("")
                            } else {
                                ""
                            }
                            Text(
                                dateText,
                                color = HengpinColors.textTertiary,
                                fontSize = 11.sp
                            )
                        }
                        Spacer(Modifier.weight(1f))
                        Column(horizontalAlignment = Alignment.End) {
                            // String.format uses the default locale, so the decimal separator may
                            // vary; a null price prints as 0.00.
                            Text("¥%.2f".format(r.price ?: 0.0), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            // Known status codes map to fixed labels, an unknown code is shown as
                            // is, and null shows nothing.
                            val statusText = when (r.status ?: "") {
                                "active" -> "置顶中"
                                "expired" -> "已到期"
                                "refunded" -> "已退款"
                                "pending" -> "待支付"
                                else -> r.status ?: ""
                            }
                            // The label colour is the same for every status.
                            Text(statusText, color = Color(0xFFFF9500), fontSize = 11.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a check mark before the text. Top alignment keeps the mark beside the first line when the
 * text wraps.
 */
@Composable
private fun benefit(text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        Text("✓", color = Color(0xFFFF9500))
        Text(text, color = HengpinColors.textSecondary, fontSize = 13.sp)
    }
}
