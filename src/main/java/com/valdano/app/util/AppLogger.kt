/*
 * Writes log lines under one tag and offers small screen helpers: copying text to the clipboard,
 * opening the dialer or a browser, and sharing a bitmap. Several members of the object are
 * @JvmStatic wrappers that forward to the top-level functions below (dial, openUrl,
 * copyToClipboard) or to PosterSharer, so Java and Kotlin callers reach the same code. copyText is
 * the one clipboard write that both copy paths end in. dial and openUrl catch
 * ActivityNotFoundException and log it through e instead of throwing.
 */
package com.valdano.app.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast

/**
 * 应用日志，连同几处界面常用的小工具（复制、拨号、打开链接、分享图片）。
 */
object AppLogger {
    /**
     * Every line logged by this object goes out under this one tag, so filtering by it shows all
     * of them.
     */
    private const val TAG = "Valdano"

    /** 记一条错误日志，可带异常 */
    @JvmStatic
    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    /** 按指定级别（[Log.INFO]、[Log.ERROR] …）记一条日志，可带异常 */
    @JvmStatic
    fun e(message: String, priority: Int, throwable: Throwable?) {
        // Log.println takes no Throwable, so the stack trace is appended to the message after a
        // newline; a null throwable leaves the message as it is.
        Log.println(priority, TAG, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }

    /** 按指定级别记一条日志 */
    @JvmStatic
    fun log(priority: Int, message: String) {
        Log.println(priority, TAG, message)
    }

    /** 记一条列表项显示的日志：第 [position] 项，[expanded] 为列表所在页面的展开标记 */
    @JvmStatic
    fun flatten(context: Context, position: Int, expanded: Boolean) {
        // The context is used only for its class's simple name; an activity class MainActivity
        // with position 3 logs "MainActivity: item 3 shown (expanded=false)".
        Log.d(TAG, "${context.javaClass.simpleName}: item $position shown (expanded=$expanded)")
    }

    /** 复制链接：空链接不复制 */
    @JvmStatic
    fun log(context: Context, link: String?) {
        // Null, empty or whitespace-only links are dropped; anything else is copied, with no
        // toast.
        if (!link.isNullOrBlank()) copyText(context, link)
    }

    /** 去掉空白和 "-"，没有数字时返回 null */
    @JvmStatic
    fun normalizePhoneNumber(raw: String?): String? =
        raw?.filter { !it.isWhitespace() && it != '-' }?.takeIf { s -> s.any { it.isDigit() } }

    /**
     * Forwards to the top-level dial; the full package name is needed because inside this object a
     * bare dial would resolve to this member and call itself.
     */
    @JvmStatic
    fun dial(context: Context, phone: String) {
        com.valdano.app.util.dial(context, phone)
    }

    /**
     * Like dial but accepts null and skips null or blank numbers; unlike PhoneUtils.dial the
     * number is not trimmed.
     */
    @JvmStatic
    fun callPhone(context: Context, phone: String?) {
        if (!phone.isNullOrBlank()) com.valdano.app.util.dial(context, phone)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        com.valdano.app.util.openUrl(context, url)
    }

    @JvmStatic
    fun copyText(context: Context, text: String) {
        // The clip label is the fixed string "text"; setPrimaryClip replaces whatever the
        // clipboard held.
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * This and copyTextWithMessage end in the same top-level function: copy first, then a short
     * toast showing message.
     */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String, message: String) {
        com.valdano.app.util.copyToClipboard(context, text, message)
    }

    @JvmStatic
    fun copyTextWithMessage(context: Context, text: String, message: String) {
        com.valdano.app.util.copyToClipboard(context, text, message)
    }

    /** Android 10 起保存到相册不需要存储权限 */
    @JvmStatic
    fun canSaveDirectly(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Must run in a coroutine; the optional share text is not passed, and false comes back when
     * saving or opening the share sheet fails.
     */
    @JvmStatic
    suspend fun shareImage(context: Context, image: Bitmap, prefix: String, errorLabel: String): Boolean =
        PosterSharer.saveAndSharePosterBitmap(context, image, prefix, errorLabel)
}

/** 复制文字并提示 [message] */
fun copyToClipboard(context: Context, text: String, message: String) {
    AppLogger.copyText(context, text)
    // Toast.show needs a thread with a looper, normally the main thread.
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** 打开拨号盘并填入号码，不直接呼出 */
fun dial(context: Context, phone: String) {
    try {
        // ACTION_DIAL only fills in the number, so no call permission is needed;
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        AppLogger.e("dial failed", e)
    }
}

/**
 * Extension form of dial for call sites that already hold a Context.
 */
fun Context.dialPhone(phone: String) = dial(this, phone)

/** 用外部浏览器打开链接；空链接不做事 */
fun openUrl(context: Context, url: String?) {
    // Null or blank urls return before Uri.parse, so nothing is started or logged for them.
    if (url.isNullOrBlank()) return
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        AppLogger.e("openUrl failed: $url", e)
    }
}

/** 占位的分类名（"不限"、"其他职位"…） */
fun String?.isPlaceholder(): Boolean = PositionUtils.isPlaceholder(this)

fun String?.isPositionPlaceholder(): Boolean = PositionUtils.isPlaceholder(this)
