/*
 * Reports the chosen province, city and district with their names and codes through onSelected.
 * The callback's argument is ignored.
 */
package com.valdano.app.ui.screens.location

import androidx.compose.runtime.MutableIntState

class RegionSelectionCallback(
    private val provinces: List<*>,
    private val cityIndex: Int,
    private val districtIndex: Int,
    private val onSelected: (AddressRegionSelection) -> Unit,
    private val selectedProvinceIndex: MutableIntState
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The province index is read when invoke runs, while cityIndex and districtIndex were
        // fixed at construction. Any index outside its list throws IndexOutOfBoundsException.
        val currentProvince = provinces[selectedProvinceIndex.intValue] as AddressProvince
        val currentCity = currentProvince.cities[cityIndex] as AddressCity
        val selected = currentCity.districts[districtIndex] as AddressDistrict
        onSelected.invoke(
            AddressRegionSelection(
                provinceCode = currentProvince.code,
                province = currentProvince.name,
                city = currentCity.name,
                cityCode = currentCity.code,
                district = selected.name,
                districtCode = selected.code
            )
        )
        return Unit
    }
}
