/*
 * Draws a 750×1280 company recruiting poster into a new bitmap and returns it. The local helpers
 * work in a half-scale 375×640 layout space and double every coordinate and text size when
 * drawing. They share one Paint, so each helper resets the properties it relies on. If the
 * template's background image loads, it is cover-cropped, and an info card with headline, tags, QR
 * code and up to four jobs is laid out from the template's layout settings. Otherwise a fixed
 * branded layout is drawn and returned early. Images are fetched with blocking reads with 8-second
 * timeouts, and any failure yields null, so that element falls back or is skipped.
 */
package com.valdano.app.ui.screens.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import androidx.compose.ui.graphics.toArgb
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.BrandManager
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import app.ui.compose.RegionBadgeHelper
import app.ui.theme.AppColors
import java.net.URL
import kotlin.math.min

suspend fun renderCompanyPoster(
    template: DetailPosterTemplate?,
    jobs: List<Job>,
    company: Company,
    qrUrl: String?,
    jobCount: Int
): Bitmap {
    // Pixel size of the output; the helpers address it as 375×640 logical units.
    val w = 750; val h = 1280
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Falls back to default for null or malformed color strings, since parseColor throws on both.
    fun parseColorOr(hex: String?, default: Int): Int = runCatching { Color.parseColor(hex) }.getOrDefault(default)
    // Draws at doubled coordinates and size, and resets style, shader and alignment on the shared
    // paint on every call because other code leaves them changed.
    fun text(s: String, x: Float, y: Float, size: Float, color: Int, bold: Boolean = false, align: Paint.Align = Paint.Align.LEFT) {
        paint.apply { style = Paint.Style.FILL; shader = null; this.color = color; textSize = size * 2f; typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT; textAlign = align }
        canvas.drawText(s, x * 2f, y * 2f, paint)
    }
    // Drops characters from the end until the text plus an ellipsis fits maxWidth logical units;
    // if nothing fits, it returns the ellipsis alone. It leaves the paint's size and typeface set
    // for the caller.
    fun ellipsize(value: String, maxWidth: Float, size: Float, bold: Boolean = false): String {
        paint.textSize = size * 2f; paint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        if (paint.measureText(value) <= maxWidth * 2f) return value
        var clipped = value
        while (clipped.isNotEmpty() && paint.measureText("$clipped…") > maxWidth * 2f) clipped = clipped.dropLast(1)
        return "$clipped…"
    }
    fun roundRect(x: Float, y: Float, width: Float, height: Float, radius: Float, color: Int) {
        paint.style = Paint.Style.FILL; paint.shader = null; paint.color = color
        canvas.drawRoundRect(RectF(x * 2f, y * 2f, (x + width) * 2f, (y + height) * 2f), radius * 2f, radius * 2f, paint)
    }
    // A URL that does not resolve returns null from loadBitmap, and runCatching turns connection,
    // timeout or decode failures into null too.
    fun loadBitmap(url: String?): Bitmap? {
        return runCatching {
            val resolved = AppEnv.resolveUrl(url) ?: return null
            URL(resolved).openConnection().run { connectTimeout = 8000; readTimeout = 8000; getInputStream().use(BitmapFactory::decodeStream) }
        }.getOrNull()
    }
    // Uses fallback when text is null or blank, then replaces each {key} placeholder with company
    // data or the first job's title and salary; with no jobs those two become empty.
    fun formatTemplate(text: String?, fallback: String): String {
        val c = company
        val base = text?.takeIf { it.isNotBlank() } ?: fallback
        val first = jobs.firstOrNull()
        return mapOf(
            "企业名" to getCompanyDisplayName(c),
            "岗位" to (first?.title ?: ""),
            "薪资" to (first?.salaryText ?: ""),
            "地区" to c.locationText,
            "行业" to (c.industry ?: ""),
            "规模" to c.scaleText
        ).entries.fold(base) { acc, e -> acc.replace("{${e.key}}", e.value) }
    }
    // A field counts as enabled unless the template explicitly sets it to false, so a missing
    // template, layout or key enables it.
    fun layoutEnabled(key: String): Boolean = template?.layout?.fields?.get(key) != false

    // background image, cover-cropped to the poster ratio; without one the default branded poster is drawn
    val bgBmp = loadBitmap(template?.backgroundImage)
    // Without a usable background, the fixed branded layout below is drawn and returned. Some
    // calls here take raw pixel coordinates rather than logical ones; for example, the gradient
    // header covers pixel rows 0 to 160.
    if (bgBmp == null) {
        val brand = BrandManager.getBrand().value
        val brandName = brand?.brandName?.takeUnless { it.isBlank() } ?: "蓝海人才"
        val slogan = brand?.slogan?.takeUnless { it.isBlank() } ?: "好工作在身边，好人才找得到"
        val primary = parseColorOr(brand?.primaryColor, AppColors.Primary.toArgb())
        val badge = RegionBadgeHelper.loadCurrentBadge()
        canvas.drawColor(Color.WHITE)
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, primary, Color.rgb(229, 82, 72), Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w.toFloat(), 160f, paint)
        // Clears the gradient so that the plain-color fills below, such as the job-count label
        // box, are not painted with it.
        paint.shader = null
        text("企业推荐", 24f, 35f, 20f, Color.WHITE)
        RegionBadgeHelper.drawRegionRow(canvas, badge, 60f, 13f, Color.argb(217, 255, 255, 255), 2f)
        text(ellipsize(getCompanyDisplayName(company), 327f, 22f, true), 24f, 110f, 22f, Color.rgb(21, 24, 28), true)
        val info = listOf(company.industry, if (company.scaleText.isBlank()) null else company.scaleText).filterNotNull().joinToString(" | ")
        // Running baseline in logical units; each optional row advances it only when that row is
        // drawn.
        var cursor = 146f
        if (info.isNotBlank()) { text(ellipsize(info, 327f, 15f), 24f, cursor, 15f, Color.rgb(78, 85, 98)); cursor += 26f }
        if (company.locationText.isNotBlank()) { text(ellipsize(company.locationText, 327f, 14f), 24f, cursor, 14f, Color.rgb(106, 112, 124)); cursor += 24f }
        if (jobCount > 0) {
            val label = "在招 $jobCount 个职位"
            // 24 px equals the 12-unit label size, so halving the measurement gives the logical
            // width, and 16 adds 8 units of padding on each side.
            paint.textSize = 24f
            val labelW = paint.measureText(label) / 2f + 16f
            cursor += 6f
            paint.color = AppColors.PrimaryLight.toArgb()
            canvas.drawRect(24f * 2f, (cursor - 14f) * 2f, (labelW + 24f) * 2f, (cursor + 8f) * 2f, paint)
            text(label, 24f + 8f, cursor + 1f, 12f, primary)
            cursor += 24f
        }
        val introSource = company.description.orEmpty()
        val introNormalized = introSource.replace(Regex("\\s+"), " ").trim()
        if (introNormalized.isNotEmpty()) {
            cursor += 10f
            paint.textSize = 26f
            paint.typeface = Typeface.DEFAULT
            // Wraps character by character against 654 px (the width less 48 px margins) and keeps
            // at most two lines; when text was cut, the second line gets an ellipsis and is
            // re-fitted to 327 units.
            val lines = buildList {
                var line = ""
                for (ch in introNormalized) {
                    if (paint.measureText(line + ch) > (w - 48f * 2f) && line.isNotEmpty()) {
                        add(line); line = ch.toString()
                        if (size == 2) break
                    } else line += ch
                }
                if (size < 2 && line.isNotEmpty()) add(line)
                if (size == 2 && joinToString("").length < introNormalized.length) {
                    this[1] = ellipsize(this[1] + "…", 327f, 13f)
                }
            }
            lines.forEach { line ->
                text(line, 24f, cursor, 13f, Color.rgb(78, 85, 98))
                cursor += 20f
            }
        }
        cursor += 10f
        paint.color = Color.rgb(241, 243, 246)
        paint.strokeWidth = 2f
        canvas.drawLine(48f, cursor * 2f, w - 48f, cursor * 2f, paint)
        val qrTop = cursor + 20f
        val qrBmp = loadBitmap(qrUrl)
        // The code image spans pixels 542 to 702 across and 160 px down; the fallback square's
        // letter is centered at logical x 311, which is pixel 622, its middle.
        if (qrBmp != null) { canvas.drawBitmap(qrBmp, null, RectF(w - 48f - 160f, qrTop * 2f, w - 48f, (qrTop + 80f) * 2f), paint); qrBmp.recycle() }
        else { paint.color = primary; canvas.drawRect(w - 48f - 160f, qrTop * 2f, w - 48f, (qrTop + 80f) * 2f, paint); text("蓝".ifBlank { "才" }, (w - 48f - 80f) / 2f, qrTop + 49f, 28f, Color.WHITE, true, Paint.Align.CENTER) }
        text("长按识别小程序码", 24f, qrTop + 28f, 14f, Color.rgb(21, 24, 28))
        text("查看企业详情", 24f, qrTop + 48f, 14f, Color.rgb(21, 24, 28))
        paint.color = Color.rgb(248, 249, 250)
        // Footer band over the last 100 pixel rows; the footer text below is centered at logical
        // (187.5, 616), which is pixel (375, 1232), inside it.
        canvas.drawRect(0f, (h - 100).toFloat(), w.toFloat(), h.toFloat(), paint)
        // Uses the region slogan when formatSlogan returns one, otherwise the brand name and
        // slogan joined by a dot.
        val footer = RegionBadgeHelper.formatSlogan(badge, slogan) ?: listOf(brandName, slogan).joinToString(" · ")
        text(ellipsize(footer, 327f, 12f), 187.5f, 616f, 12f, Color.rgb(106, 112, 124), false, Paint.Align.CENTER)
        return bmp
    }

    val targetRatio = w.toFloat() / h
    val imgRatio = bgBmp.width.toFloat() / bgBmp.height
    // Cover crop keeps the centered part of the image that has the poster's aspect. For a
    // 1000×1000 image, ratio 1 exceeds 0.586, so newW is 585 and columns 207 to 792 are kept.
    val src = if (imgRatio > targetRatio) {
        val newW = (bgBmp.height * targetRatio).toInt()
        Rect((bgBmp.width - newW) / 2, 0, (bgBmp.width + newW) / 2, bgBmp.height)
    } else {
        val newH = (bgBmp.width / targetRatio).toInt()
        Rect(0, (bgBmp.height - newH) / 2, bgBmp.width, (bgBmp.height + newH) / 2)
    }
    canvas.drawBitmap(bgBmp, src, Rect(0, 0, w, h), paint)
    bgBmp.recycle()

    val layout = template?.layout
    val accent = parseColorOr(layout?.themeColor, Color.rgb(43, 192, 187))

    // logo
    val logoBmp = loadBitmap(layout?.logoImage)
    if (logoBmp != null) {
        // The logo is 44 units square at y 18; 165.5 centers it in the 375-wide space and 313
        // leaves an 18-unit right margin.
        val logoX = when (layout?.logoPos) { "top-center" -> 165.5f; "top-right" -> 313f; else -> 18f }
        // save and restore limit the rounded clip to the logo draw only.
        canvas.save()
        val logoPath = Path().apply { addRoundRect(RectF(logoX * 2f, 18f * 2f, (logoX + 44f) * 2f, (18f + 44f) * 2f), 16f, 16f, Path.Direction.CW) }
        canvas.clipPath(logoPath)
        canvas.drawBitmap(logoBmp, null, RectF(logoX * 2f, 18f * 2f, (logoX + 44f) * 2f, (18f + 44f) * 2f), paint)
        canvas.restore()
        logoBmp.recycle()
    }

    // info card, sized by the visible job count
    val visibleJobs = if (layoutEnabled("jobs")) jobs else emptyList()
    val visibleJobCount = min(visibleJobs.size, 4)
    // Card height grows with the listed jobs: 186 for the header area, 26 per row, 18 for the
    // more-jobs hint and 14 padding. Two jobs give 252; no jobs give 152.
    val cardH = if (visibleJobCount > 0) Math.max(152f, 186f + visibleJobCount * 26f + (if (visibleJobs.size > 4) 18f else 0f) + 14f) else 152f
    // Centers the card vertically, or anchors it so it ends 16 units above the 640-unit bottom.
    val cardY = if (layout?.cardPos == "center") (640f - cardH) / 2f else 624f - cardH
    // The shadow is cleared right after the card, since the text and fills that follow reuse this
    // paint and would otherwise get it too.
    paint.setShadowLayer(40f, 0f, 12f, Color.argb(46, 0, 0, 0))
    roundRect(16f, cardY, 343f, cardH, 18f, Color.argb(242, 255, 255, 255))
    paint.clearShadowLayer()

    // Places the QR code and the text column side by side; on the left variant the text runs from
    // 150 to 337, clear of the QR code at 38 to 134.
    val qrLeft = layout?.qrPos == "bottom-left"
    val nameX = if (qrLeft) 150f else 38f
    val qrX = if (qrLeft) 38f else 257f
    val textW = if (qrLeft) 187f else 203f

    var curY = cardY + 40f
    val headline = formatTemplate(layout?.texts?.get("headline"), getCompanyDisplayName(company))
    if (headline.isNotEmpty()) {
        paint.textSize = 42f; paint.typeface = Typeface.DEFAULT_BOLD; paint.textAlign = Paint.Align.LEFT
        val lines = mutableListOf<String>(); var line = ""
        // Wraps the bold headline by character into at most two lines of textW; an overflowing
        // second line loses its last character to make room for an ellipsis.
        for (ch in headline) {
            if (paint.measureText(line + ch) > textW * 2f && line.isNotEmpty()) { lines += line; line = ch.toString(); if (lines.size == 2) break }
            else line += ch
        }
        if (lines.size < 2 && line.isNotEmpty()) lines += line
        if (lines.size == 2 && lines.joinToString("").length < headline.length) lines[1] = lines[1].dropLast(1) + "…"
        lines.forEachIndexed { index, v -> text(v, nameX, curY + index * 29f, 21f, Color.rgb(21, 24, 28), true) }
        curY += lines.size * 29f + 2f
    }

    val typeLine = formatTemplate(layout?.texts?.get("subtitle"), listOf(company.industry, company.scaleText.takeIf { it.isNotBlank() }).filterNotNull().joinToString(" · "))
    if (layoutEnabled("industry") && typeLine.isNotBlank()) { text(ellipsize(typeLine, textW, 14f), nameX, curY, 14f, Color.rgb(78, 85, 98)); curY += 24f }
    if (layoutEnabled("region") && company.locationText.isNotBlank()) { text(ellipsize(company.locationText, textW, 13f), nameX, curY, 13f, Color.rgb(106, 112, 124)); curY += 22f }
    // The call-to-action is drawn in the accent color on the current row without advancing curY.
    formatTemplate(layout?.texts?.get("cta"), "").takeIf { it.isNotBlank() }?.let { text(ellipsize(it, textW, 13f), nameX, curY, 13f, accent) }

    // Draws the QR code, or an accent square with one letter when it fails to load, 96 units
    // square at cardY + 30, with a caption below.
    if (layoutEnabled("qr")) {
        val qrBmp = loadBitmap(qrUrl)
        if (qrBmp != null) { canvas.drawBitmap(qrBmp, null, RectF(qrX * 2f, (cardY + 30f) * 2f, (qrX + 96f) * 2f, (cardY + 30f + 96f) * 2f), paint); qrBmp.recycle() }
        else { roundRect(qrX, cardY + 30f, 96f, 96f, 8f, accent); text("蓝".ifBlank { "才" }, qrX + 48f, cardY + 89f, 30f, Color.WHITE, true, Paint.Align.CENTER) }
        text("长按识别", qrX + 48f, cardY + 142f, 11f, Color.rgb(106, 112, 124), false, Paint.Align.CENTER)
    }

    if (visibleJobs.isNotEmpty()) {
        // The job list starts below the card header, with the divider at cardY + 144, the heading
        // at + 162 and the first row at + 186, which matches the cardH formula.
        var jobY = cardY + 164f
        paint.color = Color.rgb(241, 243, 246); paint.strokeWidth = 2f; canvas.drawLine(38f * 2f, (jobY - 20f) * 2f, 337f * 2f, (jobY - 20f) * 2f, paint)
        text("在招岗位", 38f, jobY - 2f, 13f, Color.rgb(21, 24, 28))
        jobY += 22f
        visibleJobs.take(4).forEach {
            // Salary is right-aligned at x 337; its width, measured at 28 px and halved, is
            // reserved so the title ellipsizes into the remaining space minus 16 units.
            paint.textSize = 28f; val salaryW = paint.measureText(it.salaryText) / 2f
            text(it.salaryText, (38f + 299f), jobY, 14f, Color.rgb(220, 53, 69), align = Paint.Align.RIGHT)
            text(ellipsize(it.title ?: "", 299f - salaryW - 16f, 14f), 38f, jobY, 14f, Color.rgb(21, 24, 28))
            jobY += 26f
        }
        // Shown when more than four jobs exist, in the 18 units that cardH reserves.
        if (visibleJobs.size > 4) text("更多岗位扫码查看", 38f, jobY + 2f, 12f, Color.rgb(106, 112, 124))
    }

    formatTemplate(layout?.texts?.get("footer"), "").takeIf { it.isNotBlank() }?.let {
        // The footer sits 14 units below the card but is capped at 634 so it stays on the 640-unit
        // poster.
        text(ellipsize(it, 299f, 11f), 187.5f, min(cardY + cardH + 14f, 634f), 11f, Color.rgb(156, 163, 175), false, Paint.Align.CENTER)
    }

    return bmp
}
