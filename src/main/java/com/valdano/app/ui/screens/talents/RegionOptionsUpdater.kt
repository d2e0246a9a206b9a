/*
 * Applies one of two edits to a region option list state, chosen by which constructor built the
 * instance.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState

class RegionOptionsUpdater : (() -> Unit) {
    /**
     * Mode is 0 from the (option, listState) constructor and 1 from (listState, option), so
     * argument order alone picks the edit.
     */
    val mode: Int
    val listState: MutableState<List<TalentRegionOption>>
    val option: TalentRegionOption?

    constructor(option: TalentRegionOption?, listState: MutableState<List<TalentRegionOption>>) {
        mode = 0
        this.option = option
        this.listState = listState
    }

    constructor(listState: MutableState<List<TalentRegionOption>>, option: TalentRegionOption) {
        mode = 1
        this.listState = listState
        this.option = option
    }

    override fun invoke() {
        when (mode) {
            // Replace the list with a single "all of" entry for the option
            0 -> {
                // A null option empties the list instead.
                listState.value = option?.let { listOf(it.copy(it.id, "全${it.name}", null)) } ?: emptyList()
            }

            // Remove every entry with the option's id
            1 -> {
                // option is non-null here because mode 1 only comes from the constructor that
                // takes a non-null option.
                listState.value = listState.value.filter { item -> item.id != option!!.id }
            }
        }
    }
}
