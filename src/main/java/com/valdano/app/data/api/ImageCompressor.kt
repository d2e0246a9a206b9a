/*
 * Shrinks image bytes to a JPEG of roughly 1MB or less. It first reads only the bounds, then does
 * a power-of-two sampled decode to cap the long edge at 3840, scales the long edge down to 1920,
 * and steps the JPEG quality down. As a last resort it scales the image down once more. Bytes that
 * cannot be decoded are returned unchanged.
 */
package com.valdano.app.data.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import kotlin.math.sqrt

/**
 * 图片压缩：先把长边降到 1920 再做质量迭代
 * 长边 > 1920 → 等比缩至 1920；输出 JPEG 质量从 85 起逐档 -10 直到 ≤ 1MB（下限 50）。
 * 解码失败返回原始字节。
 */
object ImageCompressor {

    /**
     * 第一步：开启 inJustDecodeBounds 只读尺寸计算 inSampleSize，
     * 确保 longEdge / inSampleSize ≤ 3840（4K 上限）
     */
    fun compress(bytes: ByteArray): ByteArray {
        val boundsOpt = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, boundsOpt)
        val origW = boundsOpt.outWidth
        val origH = boundsOpt.outHeight
        // Non-positive bounds mean the bytes were not decodable as an image.
        if (origW <= 0 || origH <= 0) return bytes

        val longEdge = maxOf(origW, origH)
        val maxLongEdge = 3840f  // 4K 上限
        var sampleSize = 1
        // For a 6000px long edge, 6000/1 > 3840 gives a sample size of 2, and 6000/2 = 3000 stops
        // the loop.
        while (longEdge / sampleSize > maxLongEdge) sampleSize *= 2

        // 第二步：用 inSampleSize 做 2 的幂降采样解码
        val sampledOpt = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, sampledOpt) ?: return bytes

        val maxEdge = 1920f
        val longSide = maxOf(bitmap.width, bitmap.height).toFloat()
        if (longSide > maxEdge) {
            // For example, 3000x2000 gives a ratio of 0.64, which produces 1920x1280.
            val ratio = maxEdge / longSide
            val newW = (bitmap.width * ratio).toInt()
            val newH = (bitmap.height * ratio).toInt()
            val scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true)
            // createScaledBitmap can return the same instance, so the bitmap is recycled only when
            // a new one was made.
            if (scaled != bitmap) bitmap.recycle()
            bitmap = scaled
        }

        val maxBytes = 1_000_000
        var quality = 85
        var out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // The qualities tried are 85, 75, 65, 55 and 45, because 55 still passes the quality > 50
        // check.
        while (out.size() > maxBytes && quality > 50) {
            quality -= 10
            out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        // 质量压到下限仍超 1MB：按面积比例回退缩放后最后压一次
        if (out.size() > maxBytes) {
            // Byte size tracks area, so the side ratio is the square root of the byte ratio. For
            // example, 1,440,000 bytes gives about 0.833, which turns 1920x1280 into 1600x1066.
            val ratio = sqrt(maxBytes.toDouble() / out.size())
            val newW = (bitmap.width * ratio).toInt().coerceAtLeast(1)
            val newH = (bitmap.height * ratio).toInt().coerceAtLeast(1)
            val scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true)
            out = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, 70, out)
            scaled.recycle()
        }
        bitmap.recycle()
        return out.toByteArray()
    }
}
