/*
 * Receives the two results of a selection callback and writes them into three states, with kind
 * choosing the shapes, and every branch finishes by setting the loading state to false. The states
 * are untyped, so the caller must pass states whose types match the branch used.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState

class ResumeSelectionHandler(
    private val idsState: MutableState<*>,
    private val namesState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val ids = p1 as List<Int>
                val names = p2 as List<String>
                @Suppress("UNCHECKED_CAST")
                (idsState as MutableState<List<Int>>).value = ids
                @Suppress("UNCHECKED_CAST")
                (namesState as MutableState<List<String>>).value = names
                @Suppress("UNCHECKED_CAST")
                (loadingState as MutableState<Boolean>).value = false
            }

            // p2 is ignored here; the second state must hold a Boolean and is set to true.
            1 -> {
                val rawIds = p1 as List<*>
                // Only positive ids count as a selection
                val ids = rawIds
                    .filter { (it as Number).toInt() > 0 }
                // For example, [3, 0, -1, 3, 5] keeps [3, 3, 5], which is stored as [3, 5] in its
                // original order.
                @Suppress("UNCHECKED_CAST")
                (idsState as MutableState<Any?>).value = ids.distinct()
                @Suppress("UNCHECKED_CAST")
                (namesState as MutableState<Boolean>).value = true
                @Suppress("UNCHECKED_CAST")
                (loadingState as MutableState<Boolean>).value = false
            }

            else -> {
                // Two Ints are stored as decimal strings, so 7 and 12 become "7" and "12".
                val first = p1 as Int
                val second = p2 as Int
                @Suppress("UNCHECKED_CAST")
                (idsState as MutableState<String>).value = first.toString()
                @Suppress("UNCHECKED_CAST")
                (namesState as MutableState<String>).value = second.toString()
                @Suppress("UNCHECKED_CAST")
                (loadingState as MutableState<Boolean>).value = false
            }
        }
    }
}
