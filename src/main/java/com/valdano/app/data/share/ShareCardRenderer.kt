package com.valdano.app.data.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.valdano.app.data.model.Company

/**
 * Draws the cover of a card shared to WeChat (5:4, as WeChat shows a shared card): a background in the card's
 * colour and the card's lines on it, painted by [ShareCardPainterAction] (kind 0 a job, any other a company).
 */
object ShareCardRenderer {
    const val WIDTH = 500
    const val HEIGHT = 400

    /** The canvas a card is painted on, with the pen its lines take. */
    class Painter(val canvas: Canvas, val width: Int, val height: Int) {
        private val pen = Paint(Paint.ANTI_ALIAS_FLAG)

        /** A line of text at [y] from the left margin, cut with "…" where it is wider than the card. */
        fun text(value: String, y: Float, size: Float, color: Int, bold: Boolean = false) {
            pen.color = color
            pen.textSize = size
            pen.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            val room = width - 2 * MARGIN
            var line = value
            while (line.isNotEmpty() && pen.measureText(line) > room) line = line.dropLast(2) + "…"
            canvas.drawText(line, MARGIN, y, pen)
        }

        /** A white panel over the lower part of the card. */
        fun panel(top: Float) {
            pen.color = Color.WHITE
            canvas.drawRoundRect(MARGIN / 2, top, width - MARGIN / 2, height - MARGIN / 2, 16f, 16f, pen)
        }
    }

    class JobCard(val title: String, val salary: String, val companyName: String)

    class CompanyCard(val name: String, val facts: String, val location: String, val jobCount: Int) {
        companion object {
            fun of(company: Company) = CompanyCard(
                company.displayName,
                listOfNotNull(company.industry, company.scaleText).filter { it.isNotBlank() }.joinToString(" · "),
                company.locationText,
                company.jobCount ?: 0,
            )
        }
    }

    /** A card of [WIDTH]×[HEIGHT] in [background], painted by [paint]. */
    fun render(background: Int, paint: (Painter) -> Any?): Bitmap {
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        paint(Painter(canvas, WIDTH, HEIGHT))
        return bitmap
    }

    @JvmStatic
    fun paintJobCard(card: JobCard, accent: Int, painter: Painter) {
        painter.text(card.title, 90f, 40f, Color.WHITE, bold = true)
        painter.panel(150f)
        painter.text(card.salary, 230f, 36f, accent, bold = true)
        painter.text(card.companyName, 300f, 26f, Color.DKGRAY)
    }

    @JvmStatic
    fun paintCompanyCard(card: CompanyCard, accent: Int, painter: Painter) {
        painter.text(card.name, 90f, 40f, Color.WHITE, bold = true)
        painter.panel(150f)
        if (card.facts.isNotEmpty()) painter.text(card.facts, 220f, 26f, Color.DKGRAY)
        if (card.location.isNotEmpty()) painter.text(card.location, 270f, 24f, Color.GRAY)
        painter.text(if (card.jobCount > 0) "${card.jobCount}个职位在招" else "查看企业主页", 340f, 30f, accent, bold = true)
    }

    private const val MARGIN = 32f
}
