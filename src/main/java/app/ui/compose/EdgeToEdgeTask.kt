/*
 * Runs one of several small jobs as a no-argument function returning Any, chosen by the mode fixed
 * at construction. Modes 0 and 1 set whether the system bars look light through WindowCompat's
 * insets controller, mode 2 measures a list, and any other mode calls a Boolean callback. Each
 * mode casts target to the type it expects (Window, View, List or callback), so a mismatched pair
 * fails with ClassCastException only when invoke runs.
 */
package app.ui.compose

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import com.valdano.app.ui.screens.jobs.DEFAULT_INDEX

/**
 * 按 mode 分派的无参任务：0、1 配置窗口的系统栏，2 计算列表大小，其余把 flag 交给回调。
 */
class EdgeToEdgeTask : () -> Any {
    /**
     * Every value other than 0, 1 and 2 goes to the callback branch of invoke.
     */
    @JvmField val mode: Int
    @JvmField val target: Any
    @JvmField val flag: Boolean

    constructor(mode: Int, flag: Boolean, target: Any) {
        this.mode = mode
        this.target = target
        this.flag = flag
    }

    /** mode 2：按 flag 返回列表大小或其 1000 倍。 */
    constructor(flag: Boolean, list: List<*>) {
        // Example: flag true with a 3-element list makes invoke return 3000.
        mode = 2
        this.flag = flag
        target = list
    }

    override fun invoke(): Any = when (mode) {
        // 0：让窗口内容延伸到系统栏和刘海区域下，再用 flag 配置系统栏控制器。
        0 -> {
            val win = target as Window
            val wa = win.attributes
            // Records whether any attribute differed, so the attributes are written back only when
            // something changed.
            var changed = false
            if (Build.VERSION.SDK_INT >= 30) {
                if (wa.fitInsetsTypes != 0) {
                    wa.fitInsetsTypes = 0
                    changed = true
                }
            } else {
                if (wa.flags and 0x10100 != 0x10100) {
                    wa.flags = wa.flags or 0x10100
                    changed = true
                }
            }
            if (Build.VERSION.SDK_INT >= 28) {
                val desired = if (Build.VERSION.SDK_INT >= 30) 3 else 1
                if (wa.layoutInDisplayCutoutMode != desired) {
                    wa.layoutInDisplayCutoutMode = desired
                    changed = true
                }
            }
            // Assigning the attributes back is what applies the edits to the window.
            if (changed) win.attributes = wa
            val decor = win.decorView
            WindowCompat.getInsetsController(win, decor).run {
                isAppearanceLightStatusBars = flag
                isAppearanceLightNavigationBars = flag
            }
            Unit
        }
        // 1：取视图所在 Activity 的窗口，用 !flag 配置系统栏控制器。
        1 -> {
            val ctx = target as View
            val activity = ctx.context as Activity
            val win = activity.window
            // Mode 1 inverts flag, unlike mode 0, so the same flag gives the opposite bar
            // appearance.
            WindowCompat.getInsetsController(win, ctx).isAppearanceLightStatusBars = !flag
            WindowCompat.getInsetsController(win, ctx).isAppearanceLightNavigationBars = !flag
            Unit
        }
        // 2：返回列表大小，flag 为 true 时乘以 1000。
        2 -> {
            val list = target as List<*>
            if (flag) list.size * 1000 else list.size
        }
        // 其余：把 flag 交给回调。
        else -> {
            // 仅读取，值未使用
            DEFAULT_INDEX
            @Suppress("UNCHECKED_CAST")
            val cb = target as (Boolean) -> Any?
            cb(flag)
            Unit
        }
    }
}
