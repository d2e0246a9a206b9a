/*
 * Picks a regional co-brand for the browse region the user has selected and draws it beside the
 * app's own brand on an Android canvas. `loadCurrentBadge` reads the current selection, gets the
 * region tree from `fetchRegions` (live load with a cache fallback) and hands both to `pickBadge`,
 * which reduces the selection to one normalised city name and looks it up in `REGION_BADGES`. The
 * resulting `BrandInfo` (or null) feeds `drawRegionRow` and `formatSlogan`. `drawRegionRow` lays
 * items out left to right, using a shared float cursor that `drawBadge` also advances.
 */
package app.ui.compose

import com.valdano.app.R
import com.valdano.app.data.region.RegionGroups
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.BrowseRegionMode
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RegionTreeNode
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

object RegionBadgeHelper {
    /**
     * Keys are bare city names without the trailing "市", which is the form `pickBadge` normalises
     * to before its lookup.
     */
    val REGION_BADGES = mapOf(
        "衡水" to BrandInfo("北辰人才站", R.drawable.badge_hengshui),
        "德州" to BrandInfo("南岭人才汇", R.drawable.badge_dezhou),
        "秦皇岛" to BrandInfo("东湖职介所", R.drawable.badge_qinhuangdao)
    )

    /**
     * Suspends for up to the region-load timeout; returns null whenever the selection has no
     * matching brand.
     */
    suspend fun loadCurrentBadge(): BrandInfo? {
        val selected = BrowseRegionStore.state.value
        val allRegions = fetchRegions()
        return pickBadge(selected, allRegions)
    }

    suspend fun fetchRegions(): List<RegionTreeNode> {
        return try {
            // A load that exceeds 2000 ms yields null from `withTimeoutOrNull` and falls through
            // to the cached list, so the caller never waits longer than that on the live source.
            withTimeoutOrNull(2000L) { RegionDataStore.loadRegions() }
                ?: RegionDataStore.cachedRegions()
        } catch (e: CancellationException) {
            // On the JVM this is the same type as coroutine cancellation, so cancelling the caller
            // still propagates instead of silently returning the cache.
            throw e
        } catch (_: Exception) {
            RegionDataStore.cachedRegions()
        }
    }

    fun pickBadge(region: BrowseRegion, regions: List<RegionTreeNode>): BrandInfo? {
        val isGlobal = region.mode == BrowseRegionMode.ALL
        if (isGlobal) return null

        val ids = region.regionIds
        if (ids.isEmpty()) return null

        // With a region tree, names come from the resolved nodes; without one, the stored display
        // names are cleaned up instead.
        val pickName: String? = if (regions.isNotEmpty()) {
            // Every selected id has to resolve to a node, otherwise there is no badge
            ids.map { id ->
                regions.firstOrNull { RegionGroups.matches(it, id) } ?: return null
            }.distinctBy { it.id }.firstOrNull()?.name
        } else {
            // Strips a leading "全" and a trailing "市" so that entries naming the same city
            // collapse under `distinct` to a single name.
            region.regionNames.map { it.removePrefix("全").trim().removeSuffix("市") }.distinct().firstOrNull()
        }

        // The name is trimmed and stripped of "市" once more, so a node named "X市" still matches a
        // key "X"; a null or unknown name gives no badge.
        return REGION_BADGES[(pickName ?: return null).trim().removeSuffix("市")]
    }

    /**
     * Draws the regional brand logo and name, a × separator, then the app brand logo and name onto the canvas.
     */
    fun drawRegionRow(
        canvas: android.graphics.Canvas,
        region: BrandInfo?,
        cy: Float,
        h: Float,
        color: Int,
        ms: Float
    ) {
        // Coordinates are kept in unscaled units and multiplied by `ms` only when drawing, while
        // text size is already scaled, so measured widths are divided by `ms` before they are
        // added to the cursor.
        val textPaint = android.graphics.Paint(
            android.graphics.Paint.ANTI_ALIAS_FLAG
        ).apply {
            this.color = color
            this.textSize = h * ms
            this.typeface = android.graphics.Typeface.DEFAULT
            this.textAlign = android.graphics.Paint.Align.LEFT
        }
        val badgePaint = android.graphics.Paint(
            android.graphics.Paint.ANTI_ALIAS_FLAG or android.graphics.Paint.FILTER_BITMAP_FLAG
        )
        val strokePaint = android.graphics.Paint(
            android.graphics.Paint.ANTI_ALIAS_FLAG
        ).apply {
            this.color = color
            this.style = android.graphics.Paint.Style.STROKE
        }

        // Worked example with h = 20: logo slot 26 high, each badge advances the cursor by 26 + 6
        // = 32 units.
        val logoH = h * 1.3f // slightly larger than text
        val logoMaxW = h * 0.3f

        // Logos and the separator are centred vertically on this line, which sits 0.38·h above the
        // text baseline `cy`.
        val textBaseline = cy - h * 0.38f
        // Horizontal cursor shared with drawBadge, which advances it
        val cx = Ref.FloatRef()
        // Left margin of 24 units before the first item.
        cx.element = 24f

        if (region != null) {
            drawBadge(logoH, cx, textBaseline, canvas, ms, badgePaint, strokePaint, textPaint, logoMaxW, region.iconRes, region.name.take(1))

            canvas.drawText(region.name, (cx.element * ms), (cy * ms), textPaint)
            cx.element = textPaint.measureText(region.name) / ms + cx.element + h * 0.45f

            // × separator
            val sep = h * 0.42f
            // The cross occupies a square of side `sep` whose left edge is at the cursor; with h =
            // 20 it is 8.4 units wide, and the cursor then moves on by 8.4 + 9 units.
            val sepX = cx.element + sep / 2f
            strokePaint.strokeWidth = max(1f, h * 0.08f) * ms
            canvas.drawLine((sepX - sep / 2f) * ms, (textBaseline - sep / 2f) * ms, (sepX + sep / 2f) * ms, (textBaseline + sep / 2f) * ms, strokePaint)
            canvas.drawLine((sepX + sep / 2f) * ms, (textBaseline - sep / 2f) * ms, (sepX - sep / 2f) * ms, (textBaseline + sep / 2f) * ms, strokePaint)
            cx.element += sep + h * 0.45f
        }

        // App brand logo and text
        drawBadge(logoH, cx, textBaseline, canvas, ms, badgePaint, strokePaint, textPaint, logoMaxW, R.drawable.badge_qiyu, "蓝海求职".take(1))
        canvas.drawText("蓝海求职", (cx.element * ms), (cy * ms), textPaint)
        cx.element += textPaint.measureText("蓝海求职") / ms
    }

    /**
     * Draws either the bitmap logo or an outlined placeholder in a slot `logoH` wide at the
     * cursor, then advances the cursor past the slot plus `logoMaxW` of spacing.
     */
    fun drawBadge(
        logoH: Float, cx: Ref.FloatRef, textBaseline: Float,
        canvas: android.graphics.Canvas, ms: Float,
        badgePaint: android.graphics.Paint, strokePaint: android.graphics.Paint,
        textPaint: android.graphics.Paint, logoMaxW: Float,
        iconRes: Int?, name: String
    ) {
        val bitmap = loadBitmap(iconRes!!)
        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            // The bitmap is scaled to `logoH` high with its aspect ratio kept, then centred in the
            // slot; a logo wider than `logoH` spills equally to both sides.
            val lw = bitmap.width * logoH / bitmap.height
            val lx = cx.element + (logoH - lw) / 2f
            val ly = textBaseline - logoH / 2f
            canvas.drawBitmap(bitmap, null, android.graphics.RectF(lx * ms, ly * ms, (lx + lw) * ms, (ly + logoH) * ms), badgePaint)
        } else {
            // Placeholder square is 92% of the slot with a 4% inset, so it stays centred in the
            // same slot a bitmap would occupy.
            val lx = cx.element + logoH * 0.04f
            val ly = textBaseline - logoH / 2f + logoH * 0.04f
            val ll = logoH * 0.92f
            // Fallback: outlined rounded rect with the first character of the name
            val cr = logoH * 0.16f * ms
            strokePaint.strokeWidth = max(1f, logoH * 0.07f) * ms
            canvas.drawRoundRect(android.graphics.RectF(lx * ms, ly * ms, (lx + ll) * ms, (ly + ll) * ms), cr, cr, strokePaint)
            val fallbackTextPaint = android.graphics.Paint(textPaint).apply {
                this.textSize = (logoH * 0.54f).roundToInt() * ms
                this.textAlign = android.graphics.Paint.Align.CENTER
            }
            // Centred on the slot; the baseline sits 0.2·logoH below the logo's centre line so the
            // glyph appears vertically centred.
            canvas.drawText(name, ((cx.element + logoH / 2f) * ms), (logoH * 0.2f + textBaseline) * ms, fallbackTextPaint)
        }
        cx.element += logoH + logoMaxW
    }

    fun loadBitmap(resId: Int): android.graphics.Bitmap? {
        // `decodeResource` returns null for resources it cannot decode as a bitmap; any exception,
        // e.g. from a missing resource or app instance, also becomes null and triggers the
        // placeholder.
        return runCatching {
            android.graphics.BitmapFactory.decodeResource(com.valdano.app.ValdanoApp.requireApp().resources, resId)
        }.getOrNull()
    }

    fun formatSlogan(region: BrandInfo?, slogan: String): String? {
        // No regional brand means no combined slogan, rather than a slogan with only the app name.
        if (region == null) return null
        return "${region.name} × 蓝海求职 · $slogan"
    }
}
