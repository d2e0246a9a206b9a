package com.valdano.app.data.region

/**
 * One entry of a city's region list in a region picker: a district, a district group or one of
 * a group's member districts. [key] is unique within the list (type and id); [selected] says
 * whether the entry is among the picked regions.
 */
data class RegionPickerItem(
    val type: RegionPickerItemType,
    val id: Int,
    val name: String,
    val memberIds: List<Int> = emptyList(),
    val selected: Boolean = false,
) {
    val key: String get() = "${type.name}-$id"
}
