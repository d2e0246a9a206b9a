/*
 * Answers questions over a fixed list, chosen by kind. It can test whether a pending item is in
 * the list by identity, or test membership where null asks whether the list is empty. It can also
 * return a banner id by index, falling back to the index when absent.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.MiniProgramHomeBanner

// List lookups; kind selects which one runs.
class JobListLookup(@JvmField val items: List<*>, @JvmField val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val candidate = p1 as JobExposureBatcher.Pending
      items.any { it === candidate }
    }
    1 -> { if (p1 == null) items.isEmpty() else items.contains(p1) }
    else -> { (items.getOrNull(p1 as Int) as MiniProgramHomeBanner?)?.id ?: p1 }
  }
}
