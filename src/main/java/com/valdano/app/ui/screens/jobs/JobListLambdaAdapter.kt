/*
 * Adapts one-argument callbacks for the job list, and kind chooses which runs: forwarding a
 * string, building a dispose handler, an equality test, reporting a bottom edge, or reporting a
 * load-more failure.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import com.valdano.app.util.AppLogger

// Job list callbacks; kind selects which one runs.
class JobListLambdaAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      (target as (String, String) -> Any?).invoke("other", p1 as String)
      Unit
    }
    1 -> {
      p1 as DisposableEffectScope
      `JobListScreenKt$JobExposureTracker$lambda$286$lambda$285$$inlined$onDispose$1`(target as JobExposureBatcher)
    }
    2 -> p1 == target
    3 -> {
      (target as (Float) -> Any?).invoke((p1 as LayoutCoordinates).positionInParent().y + p1.size.height)
      Unit
    }
    else -> {
      AppLogger.e("JobList load more failed", throwable = p1 as Throwable)
      // The toast text is cut to at most 60 characters.
      Toast.makeText(target as Context, userMessageOf(p1, "加载失败，请重试").take(60), Toast.LENGTH_SHORT).show()
      Unit
    }
  }
}
