package com.valdano.app.ui.screens.talents

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.google.gson.reflect.TypeToken

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Resume
import com.valdano.app.util.ResumeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.math.max

/**
 * Missing templates, codes or images never fail the poster. A plain fill or placeholder is drawn
 * instead, and the result is always 750x1280.
 */
internal suspend fun generateTalentPoster(resume: Resume): Bitmap = withContext(Dispatchers.IO) {
    val template = try {
        val response = APIClient.requestOn<TalentPosterTemplatePage?>(
            method = "GET",
            path = "/share-posters",
            query = mapOf("templateType" to "resume", "page" to "1", "pageSize" to "20"),
            type = object : TypeToken<TalentPosterTemplatePage>() {}.type,
        )
        response?.items?.firstOrNull()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    val code = try {
        APIClient.requestOn<TalentPosterCodeResponse?>(
            method = "GET",
            path = "/wxa-code/unlimit",
            query = mapOf("page" to "pages-sub/recruiter/talent-detail", "scene" to "r=${resume.id}"),
            type = object : TypeToken<TalentPosterCodeResponse>() {}.type,
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    val background = downloadBitmap(template?.backgroundImage)
    val qr = downloadBitmap(code?.url)
    val width = 750
    val height = 1280
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    if (background != null) {
        // Scale to cover the whole poster, centred
        val scale = max(width / background.width.toFloat(), height / background.height.toFloat())
        // For example, a 1080x1920 background gives scale max(0.694, 0.667) = 0.694, so it draws
        // at 750x1333 and starts at y = -26.7, cropping the top and bottom.
        val drawWidth = background.width * scale
        val drawHeight = background.height * scale
        canvas.drawBitmap(
            background,
            null,
            RectF((width - drawWidth) / 2f, (height - drawHeight) / 2f, (width + drawWidth) / 2f, (height + drawHeight) / 2f),
            paint,
        )
    } else {
        canvas.drawColor(android.graphics.Color.rgb(36, 194, 194))
    }

    // The paint is shared, and drawStyledText changes its colour, size and typeface, so each fill
    // sets its colour first.
    paint.color = android.graphics.Color.argb(244, 255, 255, 255)
    canvas.drawRoundRect(32f, 856f, 718f, 1248f, 36f, 36f, paint)
    drawStyledText(paint, canvas, resume.displayName, 76f, 962f, 44f, android.graphics.Color.BLACK, true)
    // Blank parts are dropped so no separator is left dangling. Gender values other than 1 or 2
    // are left out.
    val subtitle = listOf(
        resume.gender?.let { if (it == 1) "男" else if (it == 2) "女" else "" }.orEmpty(),
        resume.age?.let { "$it岁" }.orEmpty(),
        resume.education?.let(ResumeFormatter::getEducationName).orEmpty(),
    ).filter { it.isNotBlank() }.joinToString(" · ")
    drawStyledText(paint, canvas, subtitle, 76f, 1018f, 25f, android.graphics.Color.DKGRAY, false)
    resume.expectedPositionText?.let { drawStyledText(paint, canvas, "期望：$it", 76f, 1070f, 25f, android.graphics.Color.GRAY, false) }
    // "面议" is kept as it is. Only formatted ranges get "/月".
    val salary = ResumeFormatter.formatSalaryRange(resume.expectedSalaryMin, resume.expectedSalaryMax).let { if (it == "面议") it else "$it/月" }
    drawStyledText(paint, canvas, salary, 76f, 1124f, 32f, android.graphics.Color.rgb(36, 194, 194), true)

    if (qr != null) {
        canvas.drawBitmap(qr, null, RectF(514f, 930f, 674f, 1090f), paint)
    } else {
        paint.color = android.graphics.Color.rgb(36, 194, 194)
        canvas.drawRoundRect(514f, 930f, 674f, 1090f, 16f, 16f, paint)
        drawStyledText(paint, canvas, "鲸".ifBlank { "聘" }, 565f, 1032f, 60f, android.graphics.Color.WHITE, true)
    }
    drawStyledText(paint, canvas, "长按识别", 535f, 1130f, 22f, android.graphics.Color.GRAY, false)
    bitmap
}

/**
 * Any failure, including a failed insert, a null stream or a compress that returns false, comes
 * back as false rather than throwing.
 */
internal suspend fun saveTalentPoster(context: Context, bitmap: Bitmap): Boolean = withContext(Dispatchers.IO) {
    runCatching {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "talent_poster_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH is only available from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/PosterStudio")
            }
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: error("insert failed")
        context.contentResolver.openOutputStream(uri)?.use { stream -> check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) }
            ?: error("open failed")
        true
    }.getOrDefault(false)
}

/**
 * Returns null for a null or unresolved URL, a network error or undecodable data. Each download
 * can wait up to 4 s to connect and 4 s per read.
 */
private fun downloadBitmap(url: String?): Bitmap? {
    val fullUrl = AppEnv.resolveUrl(url) ?: return null
    return runCatching {
        val connection = URL(fullUrl).openConnection()
        connection.connectTimeout = 4000
        connection.readTimeout = 4000
        connection.inputStream.use(BitmapFactory::decodeStream)
    }.getOrNull()
}

private fun drawStyledText(
    paint: Paint,
    canvas: Canvas,
    text: String,
    x: Float,
    y: Float,
    size: Float,
    color: Int,
    bold: Boolean,
) {
    paint.color = color
    paint.textSize = size
    paint.typeface = if (bold) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT
    canvas.drawText(text, x, y, paint)
}
