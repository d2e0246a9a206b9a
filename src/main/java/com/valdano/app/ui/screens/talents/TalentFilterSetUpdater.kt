/*
 * Updates one filter state from a picked value according to kind. Kind 0 stores a nullable Int.
 * Every other kind treats the value as a String key that toggles membership in a Set<String>, and
 * an empty key clears the selection. For kinds other than 0, 1 and 2, the toggled set is also
 * compared with defaultTalentFilterSet(). The return value is always Unit.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState

/** Writes a picked filter value into [filterState]; [kind] selects which filter this instance serves. */
class TalentFilterSetUpdater(
    @JvmField val kind: Int,
    @JvmField val filterState: MutableState<Any?>,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                filterState.value = value as Int?
            }
            1 -> {
                val key = value as String
                filterState.value = if (key.isEmpty()) {
                    emptySet<String>()
                } else {
                    // Assumes filterState already holds a Set<String>; any other value throws
                    // ClassCastException here. Example: {a} with key b gives {a, b}, and key a
                    // then gives {b}.
                    val current = filterState.value as Set<String>
                    if (current.contains(key)) current - key else current + key
                }
            }
            2 -> {
                val key = value as String
                filterState.value = if (key.isEmpty()) {
                    emptySet<String>()
                } else {
                    val current = filterState.value as Set<String>
                    if (current.contains(key)) current - key else current + key
                }
            }
            else -> {
                val key = value as String
                val toggled: Set<String> = if (key.isEmpty()) {
                    emptySet()
                } else {
                    val current = filterState.value as Set<String>
                    if (current.contains(key)) current - key else current + key
                }
                // A selection equal to the default set is stored as no selection.
                filterState.value = if (toggled != defaultTalentFilterSet()) toggled else emptySet<String>()
            }
        }
        return Unit
    }
}
