/*
 * Holds the work-area options and the picked city and district as an immutable value. select
 * returns a copy, and the getters derive ids and codes from the pick.
 */
package com.valdano.app.data.region

/**
 * 工作区域的选择：站点开通的区域数据，以及选中的城市与区县。未开通时（默认）不参与发布校验。
 */
data class WorkAreaPickerState(
    val options: WorkAreaOptions = WorkAreaOptions.disabled,
    val city: WorkAreaNode? = null,
    val selectedDistrict: WorkAreaNode? = null,
) {
    val isEnabled: Boolean get() = options.enabled

    fun hasSelectedArea(): Boolean = city != null

    /** 开通工作区域时按区县选择 */
    val hasDistrict: Boolean get() = isEnabled

    /** 只选到城市、还没选区县 */
    val isCityOnly: Boolean get() = city != null && selectedDistrict == null

    val districtId: Int? get() = findLocalRegionId(selectedDistrict?.code, options.localRegions)

    val districtName: String get() = selectedDistrict?.name.orEmpty()

    /**
     * The district's code wins over the city's; a blank or non-numeric code gives null.
     */
    val workAreaCode: Int? get() = (selectedDistrict ?: city)?.code?.trim()?.toIntOrNull()

    fun select(city: WorkAreaNode, district: WorkAreaNode?): WorkAreaPickerState = copy(city = city, selectedDistrict = district)
}
