/*
 * Writes an incoming value into one state holder, and kind decides how the value is cast or merged
 * with the current one. A value of the wrong type throws ClassCastException.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job

// State setters; kind selects which one runs.
class JobStateSetter(@JvmField val kind: Int, @JvmField val state: MutableState<*>) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    val target = state as MutableState<Any?>
    when (kind) {
      0 -> { target.value = p1 as Job }
      1 -> { target.value = p1 as Float }
      // Kinds 2 and 4 both replace the list with the result of toggleSelection.
      2 -> { target.value = toggleSelection(target.value as List<*>, p1 as String) }
      3 -> { target.value = p1 as String? }
      4 -> { target.value = toggleSelection(target.value as List<*>, p1 as String) }
      else -> { target.value = (target.value as Set<*>) + (p1 as String) }
    }
    return Unit
  }
}
