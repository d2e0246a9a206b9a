/*
 * Converts a raw work-area response into WorkAreaOptions and answers queries on its province, city
 * and district tree. toOptions trims and validates the response, or falls back to the shared
 * disabled instance. findPath searches the tree for a code, treating a childless city as its own
 * district through childrenOrSelf. displayName then picks the name to show for a found path.
 * findLocalRegionId maps a district code to a local region id, and it relies on the codes that
 * toOptions has already trimmed.
 */
package com.valdano.app.data.region

import java.util.regex.Pattern

// Province codes whose display name is the province itself rather than a city.
private val MUNICIPALITY_PROVINCE_CODES = setOf("110000", "120000", "310000", "500000")

// A node without children stands in as its own single child.
fun childrenOrSelf(node: WorkAreaNode?): List<WorkAreaNode> {
    if (node == null) {
        return emptyList()
    }
    // Null and empty children are handled the same way: a city with no children yields one copy of
    // itself with children left null, so callers always get at least one entry.
    val children = node.children.orEmpty()
    return if (children.isEmpty()) listOf(WorkAreaNode(code = node.code, name = node.name)) else children
}

fun String?.trimOrEmpty(): String = this?.trim().orEmpty()

/**
 * The search is depth-first and returns the first match: a province is checked before its cities,
 * and a city before its districts. An index of -1 means that level is not selected.
 */
fun findPath(cityCode: String?, provinces: List<WorkAreaNode>?): WorkAreaPath? {
    val targetCode = cityCode.trimOrEmpty()
    // A blank code returns null at once, so a node whose code is blank can never match.
    if (targetCode.isEmpty() || provinces == null) {
        return null
    }

    provinces.forEachIndexed { provinceIndex, province ->
        if (province.code.trimOrEmpty() == targetCode) {
            return WorkAreaPath(
                provinceIndex = provinceIndex,
                cityIndex = -1,
                districtIndex = -1,
                province = province,
                city = null,
                district = null,
            )
        }

        val children = province.children.orEmpty()
        children.forEachIndexed { cityIndex, city ->
            val districts = childrenOrSelf(city)
            if (city.code.trimOrEmpty() == targetCode) {
                return WorkAreaPath(
                    provinceIndex = provinceIndex,
                    cityIndex = cityIndex,
                    districtIndex = if (city.children.isNullOrEmpty()) 0 else -1,
                    province = province,
                    city = city,
                    district = if (city.children.isNullOrEmpty()) districts.firstOrNull() else null,
                )
            }

            // For a childless city this list holds only the self copy, which shares the city's
            // code, so it can never match here once the city check has failed.
            districts.forEachIndexed { districtIndex, district ->
                if (district.code.trimOrEmpty() == targetCode) {
                    return WorkAreaPath(
                        provinceIndex = provinceIndex,
                        cityIndex = cityIndex,
                        districtIndex = districtIndex,
                        province = province,
                        city = city,
                        district = district,
                    )
                }
            }
        }
    }

    return null
}

// Trimmed value, or the trimmed fallback when the value is blank.
fun trimmedOrFallback(value: String?, fallback: String?): String {
    val trimmed = value.trimOrEmpty()
    // For example, value "  " with fallback " A " gives "A".
    return trimmed.ifEmpty { fallback.trimOrEmpty() }
}

fun findLocalRegionId(districtCode: String?, localRegions: List<WorkAreaLocalRegion>?): Int? {
    val code = districtCode.trimOrEmpty()
    if (code.isEmpty()) {
        return null
    }
    // Only the input is trimmed; stored codes are compared as they are, which works because
    // toOptions trims them. A null list gives null.
    return localRegions.orEmpty().firstOrNull { it.code == code }?.id
}

// Drops a leading "\u5168" and a trailing "\u5e02", "\u5730\u533a" or "\u81ea\u6cbb\u5dde".
fun simplifyCityName(name: String?): String {
    val trimmed = (name ?: "").trim().removePrefix("\u5168")
    // The $ anchor removes only a trailing suffix, and removePrefix strips at most one leading
    // character.
    return Pattern.compile("(\u5e02|\u5730\u533a|\u81ea\u6cbb\u5dde)\$").matcher(trimmed).replaceAll("")
}

fun WorkAreaOptionsResponse?.toOptions(): WorkAreaOptions {
    val provinces = this?.provinces.orEmpty()
    // An enabled flag that is null or false, or an empty province list, gives the shared disabled
    // instance. Provinces are passed through without trimming.
    if (this?.enabled != true || provinces.isEmpty()) {
        return WorkAreaOptions.disabled
    }

    return WorkAreaOptions(
        enabled = true,
        version = this.version.trimOrEmpty(),
        defaultCityCode = this.defaultCityCode.trimOrEmpty().ifEmpty { null },
        localRegions = this.localRegions.orEmpty().mapNotNull { region ->
            val id = region.id
            val code = region.code.trimOrEmpty()
            // Regions with a missing or non-positive id, or a blank code, are dropped; parentId is
            // copied unchecked and may be null.
            if (id == null || id <= 0 || code.isEmpty()) {
                null
            } else {
                WorkAreaLocalRegion(
                    id = id,
                    code = code,
                    parentId = region.parentId,
                )
            }
        },
        provinces = provinces,
    )
}

internal fun WorkAreaPath.displayName(): String {
    return when {
        // Province codes in the set always show the province name, even when a city is selected.
        province.code.trimOrEmpty() in MUNICIPALITY_PROVINCE_CODES -> province.name
        city != null -> city.name
        else -> province.name
    }
}
